/*
 * Builds two thread pools that share one thread factory: a fixed pool of twice the processor count
 * for general background work, and a single-thread pool for database work. Both queue surplus
 * tasks in an unbounded LinkedBlockingQueue, and their maximum size equals their core size, so
 * neither pool grows past its core size.
 */
package com.galsavia.fanlink.utils.threading;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private final ThreadPoolExecutor mForBackgroundTasks;
    private final ThreadPoolExecutor mForDbTasks;

    public ExecutorSupplier(PriorityThreadFactory factory) {
        mForBackgroundTasks = new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory
        );

        // One thread means database tasks run one at a time, in submission order.
        mForDbTasks = new ThreadPoolExecutor(
                1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory
        );
    }

    public ThreadPoolExecutor forBackgroundTasks() {
        return mForBackgroundTasks;
    }

    public ThreadPoolExecutor forDbTasks() {
        return mForDbTasks;
    }
}
