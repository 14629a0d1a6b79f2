/*
 * Creates the ExecutorSupplier through ThreadingModule.getExecutorSupplier, feeding it the
 * PriorityThreadFactory resolved from its provider. Calls run get() → provideInstance() →
 * proxyGetExecutorSupplier(). This class builds a new supplier on every get(), so the module's
 * @Singleton holds only through the scoping wrapper the component places around this factory.
 */
package com.galsavia.fanlink.injection.modules;

import com.galsavia.fanlink.utils.threading.ExecutorSupplier;
import com.galsavia.fanlink.utils.threading.PriorityThreadFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ThreadingModule_GetExecutorSupplierFactory
    implements Factory<ExecutorSupplier> {
  private final ThreadingModule module;

  private final Provider<PriorityThreadFactory> priorityThreadFactoryProvider;

  public ThreadingModule_GetExecutorSupplierFactory(
      ThreadingModule module,
      Provider<PriorityThreadFactory> priorityThreadFactoryProvider) {
    this.module = module;
    this.priorityThreadFactoryProvider = priorityThreadFactoryProvider;
  }

  @Override
  public ExecutorSupplier get() {
    return provideInstance(module, priorityThreadFactoryProvider);
  }

  public static ExecutorSupplier provideInstance(
      ThreadingModule module,
      Provider<PriorityThreadFactory> priorityThreadFactoryProvider) {
    // The thread factory is resolved first; when its provider is scoped, every supplier built here
    // shares that one factory.
    return proxyGetExecutorSupplier(module, priorityThreadFactoryProvider.get());
  }

  public static ThreadingModule_GetExecutorSupplierFactory create(
      ThreadingModule module,
      Provider<PriorityThreadFactory> priorityThreadFactoryProvider) {
    return new ThreadingModule_GetExecutorSupplierFactory(module, priorityThreadFactoryProvider);
  }

  public static ExecutorSupplier proxyGetExecutorSupplier(
      ThreadingModule instance, PriorityThreadFactory priorityThreadFactory) {
    // A null supplier is rejected with NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        instance.getExecutorSupplier(priorityThreadFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
