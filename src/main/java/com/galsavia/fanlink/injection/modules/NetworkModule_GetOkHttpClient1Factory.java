/*
 * Supplies an OkHttpClient by passing the interceptor from loggingInterceptorProvider to
 * NetworkModule.getOkHttpClient1 and refusing a null client. A
 * NetworkModule_GetLoggingInterceptorFactory, as a Provider<HttpLoggingInterceptor>, can supply
 * that argument, forming a two-step chain from interceptor to client.
 */
package com.galsavia.fanlink.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_GetOkHttpClient1Factory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_GetOkHttpClient1Factory(
      NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Every get() resolves the interceptor first and only then calls the module, so a failure in
    // the interceptor binding stops client creation.
    return proxyGetOkHttpClient1(module, loggingInterceptorProvider.get());
  }

  public static NetworkModule_GetOkHttpClient1Factory create(
      NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_GetOkHttpClient1Factory(module, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyGetOkHttpClient1(
      NetworkModule instance, HttpLoggingInterceptor loggingInterceptor) {
    // A null client from getOkHttpClient1 raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.getOkHttpClient1(loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
