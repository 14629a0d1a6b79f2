/*
 * Supplies the PriorityThreadFactory from ThreadingModule.getPriorityThreadFactory. With no
 * inputs, it keeps only the module and calls it on every get() through provideInstance() and the
 * static proxy.
 */
package com.galsavia.fanlink.injection.modules;

import com.galsavia.fanlink.utils.threading.PriorityThreadFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadingModule_GetPriorityThreadFactoryFactory
    implements Factory<PriorityThreadFactory> {
  private final ThreadingModule module;

  public ThreadingModule_GetPriorityThreadFactoryFactory(ThreadingModule module) {
    this.module = module;
  }

  @Override
  public PriorityThreadFactory get() {
    return provideInstance(module);
  }

  public static PriorityThreadFactory provideInstance(ThreadingModule module) {
    return proxyGetPriorityThreadFactory(module);
  }

  public static ThreadingModule_GetPriorityThreadFactoryFactory create(ThreadingModule module) {
    return new ThreadingModule_GetPriorityThreadFactoryFactory(module);
  }

  public static PriorityThreadFactory proxyGetPriorityThreadFactory(ThreadingModule instance) {
    // A null result throws NullPointerException with this message; any single-instance behaviour
    // comes from scoping outside this class.
    return Preconditions.checkNotNull(
        instance.getPriorityThreadFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
