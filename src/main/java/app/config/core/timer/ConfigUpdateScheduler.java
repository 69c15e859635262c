/*
 * Runs a periodic config refresh. The singleton's start() creates a single-thread scheduler whose
 * task waits 28,800 seconds, then repeats every 28,800 seconds, each time logging and calling the
 * two ConfigManager fetches in that order.
 */
package app.config.core.timer;

import app.config2.ConfigManager;

import com.device.base.common.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConfigUpdateScheduler {

    private final static String TAG = "ConfigUpdateTimer";
    private final static long INTERVAL_SECONDS = 28800; // 8小时

    public static ConfigUpdateScheduler getInstance() {
        return ConfigTimerHolder.INSTANCE;
    }
    private ConfigUpdateScheduler() {}


    /**
     * Each call builds its own executor and schedule, so a second call adds a second refresh per
     * period. With scheduleAtFixedRate, a run that throws stops all later runs.
     */
    public void start() {
        // 8小时后开始执行，之后每8小时执行一次
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "scheduleAtFixedRate", "run");
                ConfigManager.fetchConfigWithListener(null);
                ConfigManager.fetchRemoteConfig();
            }
        }, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);

    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance() call.
     */
    private static class ConfigTimerHolder {
        private static final ConfigUpdateScheduler INSTANCE = new ConfigUpdateScheduler();
    }
}
