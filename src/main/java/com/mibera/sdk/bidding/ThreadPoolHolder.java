/*
 * Holds one shared scheduled executor with 12 core threads, created when the class loads. A
 * rejected task is only logged and never runs, so a submission after shutdown is dropped with just
 * a log line.
 */
package com.mibera.sdk.bidding;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolHolder {

    public static final ScheduledThreadPoolExecutor executor;

    static {
        executor = new ScheduledThreadPoolExecutor(12);
        executor.setKeepAliveTime(60, TimeUnit.SECONDS);
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor threadPoolExecutor) {
                SdkLogger.info("execute rejected");
            }
        });
    }
}
