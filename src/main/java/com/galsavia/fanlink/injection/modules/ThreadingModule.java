/*
 * Provides a PriorityThreadFactory and an ExecutorSupplier, both @Singleton, so within one
 * component the supplier is built around that same single factory instance.
 */
package com.galsavia.fanlink.injection.modules;

import android.os.Process;

import com.galsavia.fanlink.utils.threading.ExecutorSupplier;
import com.galsavia.fanlink.utils.threading.PriorityThreadFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ThreadingModule {
    @Provides
    @Singleton
    public PriorityThreadFactory getPriorityThreadFactory() {
        // The factory receives Android's background thread priority constant.
        return new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Singleton
    @Provides
    public ExecutorSupplier getExecutorSupplier(PriorityThreadFactory priorityThreadFactory) {
        return new ExecutorSupplier(priorityThreadFactory);
    }
}
