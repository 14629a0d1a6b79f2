/*
 * Provides the SharedPrefsCookiePersistor binding by passing a Context from contextProvider to
 * NetworkModule.getCookiePersistor and rejecting a null result. Its output matches the persistor
 * parameter of NetworkModule_GetCookieJarFactory, so an instance of this class, being a Provider,
 * can be passed there.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetCookiePersistorFactory
    implements Factory<SharedPrefsCookiePersistor> {
  private final NetworkModule module;

  /**
   * The Context is looked up through this provider on each get(), not captured when the factory is
   * built.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_GetCookiePersistorFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsCookiePersistor get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPrefsCookiePersistor provideInstance(
      NetworkModule module, Provider<Context> contextProvider) {
    return proxyGetCookiePersistor(module, contextProvider.get());
  }

  public static NetworkModule_GetCookiePersistorFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_GetCookiePersistorFactory(module, contextProvider);
  }

  public static SharedPrefsCookiePersistor proxyGetCookiePersistor(
      NetworkModule instance, Context context) {
    // Throws NullPointerException with the message below if the module method returns null.
    return Preconditions.checkNotNull(
        instance.getCookiePersistor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
