/*
 * Runs network measurements one at a time on a single background thread and posts the results to
 * the main thread. startUploadTest measures the delay of one request into uploadSpeed, and
 * startDownloadTest measures the download rate into downloadSpeed. stopTest interrupts the latest
 * task and moves the stops counter on, so results from tasks started before a stop are dropped
 * even if they finish.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Measures the network against the speed-test address (a setting): the delay of a request, then
 * the download speed.
 */
public class SpeedTestViewModel extends AndroidViewModel {

    /** Longest download measured. */
    private static final long DOWNLOAD_NANOS = 3_000_000_000L;

    /** The delay in ms; 0 or less when the request failed. */
    public final MutableLiveData<Long> uploadSpeed = new MutableLiveData<>();
    /** The download speed in bytes per second; 0 or less when it failed. */
    public final MutableLiveData<Long> downloadSpeed = new MutableLiveData<>();

    /**
     * A single thread means a second test waits for the first to finish.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private Future<?> running;
    /** Counts the stops (on the main thread); a task started before the last stop posts nothing. */
    private int stops;

    public SpeedTestViewModel(@NonNull Application application) {
        super(application);
        url = application.getString(R.string.speed_test_url);
    }

    public void startUploadTest() {
        running = measureInto(uploadSpeed, 0);
    }

    public void startDownloadTest() {
        // Asks the server for 8 MiB (8,388,608 bytes), read for at most 3 s.
        running = measureInto(downloadSpeed, 8 * 1024 * 1024);
    }

    private Future<?> measureInto(MutableLiveData<Long> value, int size) {
        // Captures the stop count at submit time. The main-thread check against stops later tells
        // whether a stop came in between.
        int run = stops;
        return executor.submit(() -> {
            long measured = measure(size);
            main.post(() -> {
                // This read of stops happens on the main thread, the same thread stopTest is
                // expected to run on, so the two agree.
                if (run == stops) {
                    value.setValue(measured);
                }
            });
        });
    }

    public void stopTest() {
        // Moving the counter on drops the posts of every task submitted before this point, not
        // just the one in running.
        stops++;
        if (running != null) {
            // Cancelling with interrupt lets the read loop in measure see isInterrupted and return
            // -1.
            running.cancel(true);
        }
    }

    /**
     * With size 0 the ms a request takes; else the bytes per second of a download of up to size
     * bytes (3 s at most). -1 when it fails.
     */
    private long measure(int size) {
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "?size=" + size).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            long bytes = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[16 * 1024];
                // The loop ends on end of stream or once 3 s have passed since the request began.
                // Because the connect time counts toward the 3 s, a slow connect leaves less time
                // to read.
                for (int n; (n = in.read(chunk)) > 0 && System.nanoTime() - start < DOWNLOAD_NANOS; ) {
                    bytes += n;
                    if (Thread.currentThread().isInterrupted()) {
                        return -1;
                    }
                }
            }
            // At least 1 ms is used, so a very fast reply never divides by zero.
            long nanos = Math.max(1_000_000L, System.nanoTime() - start);
            // The time covers connecting and reading together. Example: 4,194,304 bytes in 2 s
            // gives 4,194,304 × 10⁹ / 2×10⁹ = 2,097,152 bytes per second.
            return size == 0 ? nanos / 1_000_000L : bytes * 1_000_000_000L / nanos;
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
