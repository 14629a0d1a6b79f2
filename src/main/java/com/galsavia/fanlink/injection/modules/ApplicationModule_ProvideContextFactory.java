/*
 * Supplies the Context binding by reading the FanLink instance from its provider and passing it to
 * ApplicationModule.provideContext. The chain runs get() → provideInstance → proxyProvideContext.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.galsavia.fanlink.FanLink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<FanLink> applicationProvider;

  public ApplicationModule_ProvideContextFactory(
      ApplicationModule module, Provider<FanLink> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(
      ApplicationModule module, Provider<FanLink> applicationProvider) {
    // Nothing is cached here; the provider is read and the module is called again on every get().
    return proxyProvideContext(module, applicationProvider.get());
  }

  /**
   * A static creator equivalent to the constructor, for callers that assemble factories.
   */
  public static ApplicationModule_ProvideContextFactory create(
      ApplicationModule module, Provider<FanLink> applicationProvider) {
    return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(ApplicationModule instance, FanLink app) {
    // A null from provideContext throws NullPointerException with this message instead of passing
    // null into the graph.
    return Preconditions.checkNotNull(
        instance.provideContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
