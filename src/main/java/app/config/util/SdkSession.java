/*
 * init must run before the getters. It copies the app id and loads or creates the persisted
 * first-init time that isWithin24Hours measures from. The two public key fields are not set here.
 */
package app.config.util;

import com.device.base.common.SpStore;
import com.device.base.common.LogUtils;
import app.sdk.common.config.SdkConfig2;

/**
 * Process-wide SDK identity and WeChat keys, plus the first-init time, which persists across
 * launches.
 */
public class SdkSession {
    public static String wxAppKey;
    public static String wxAppId;
    private static String appKey;
    private static long firstInitTime;

    public static void init(SdkConfig2 config) {
        appKey = config.appId;
        SpStore sp = SpStore.getInstance("sp_name_sdk");
        firstInitTime = sp.getLong("sp_key_first_init_time");
        // A stored value of zero or below counts as unset. The current time is then written once
        // and reused on later launches.
        if (firstInitTime <= 0) {
            firstInitTime = System.currentTimeMillis();
            sp.putLong("sp_key_first_init_time", firstInitTime);
        }
    }
    public static long getFirstInitTime() {
        return firstInitTime;
    }
    public static boolean isWithin24Hours() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in int range. Before init, firstInitTime
        // is 0, so this returns false.
        boolean is24h = System.currentTimeMillis() - firstInitTime < 24 * 60 * 60 * 1000;
        LogUtils.i("dev_tag", "isIn24Hours", is24h);
        return is24h;
    }
    public static String getAppKey() {
        return appKey;
    }
}
