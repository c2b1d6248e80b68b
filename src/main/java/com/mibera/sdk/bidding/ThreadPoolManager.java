package com.mibera.sdk.bidding;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ThreadPoolManager {

    public static final ScheduledThreadPoolExecutor EXECUTOR = ThreadPoolHolder.executor;
}
