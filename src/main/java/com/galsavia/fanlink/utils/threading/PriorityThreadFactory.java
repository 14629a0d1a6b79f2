package com.galsavia.fanlink.utils.threading;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that set their own Android thread priority before running their task.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mThreadPriority;

    public PriorityThreadFactory(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(@NonNull final Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(mThreadPriority);
            runnable.run();
        });
    }
}
