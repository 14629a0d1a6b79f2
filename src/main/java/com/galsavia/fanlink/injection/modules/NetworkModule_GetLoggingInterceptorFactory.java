/*
 * Supplies the HttpLoggingInterceptor binding by calling NetworkModule.getLoggingInterceptor,
 * which takes no dependencies, so the factory holds only the module.
 */
package com.galsavia.fanlink.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_GetLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_GetLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    // Each call asks the module for an interceptor again; nothing is kept between calls.
    return proxyGetLoggingInterceptor(module);
  }

  public static NetworkModule_GetLoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_GetLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyGetLoggingInterceptor(NetworkModule instance) {
    // A null interceptor from the module triggers NullPointerException here.
    return Preconditions.checkNotNull(
        instance.getLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
