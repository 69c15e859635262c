/*
 * Builds ThreadFactory instances that name each new thread from the format and a count that starts
 * at 0 for each factory.
 */
package sdk.core.base.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories whose threads are named by a format with their number ("pool-%d").
 */
public class ThreadFactoryBuilder {

    private String nameFormat = "thread-%d";

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        // The format and the counter are captured here, so later setNameFormat calls never change
        // this factory's names; "pool-%d" gives pool-0, then pool-1.
        String format = nameFormat;
        AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, String.format(format, count.getAndIncrement()));
    }
}
