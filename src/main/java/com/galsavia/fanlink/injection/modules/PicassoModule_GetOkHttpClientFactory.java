/*
 * Produces the OkHttpClient that PicassoModule.getOkHttpClient builds from a Cache and an
 * HttpLoggingInterceptor; this is a different module method from the one NetworkModule uses. Calls
 * run get() → provideInstance(), which resolves both providers, → proxyGetOkHttpClient(), which
 * calls the module and rejects null. Its output is the client type the downloader factory below
 * consumes.
 */
package com.galsavia.fanlink.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class PicassoModule_GetOkHttpClientFactory implements Factory<OkHttpClient> {
  private final PicassoModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public PicassoModule_GetOkHttpClientFactory(
      PicassoModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      PicassoModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // The cache is resolved before the interceptor; no cookie jar or pinning helper is passed, so
    // the module gets only these two inputs for this client.
    return proxyGetOkHttpClient(
        module, cacheProvider.get(), loggingInterceptorProvider.get());
  }

  public static PicassoModule_GetOkHttpClientFactory create(
      PicassoModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new PicassoModule_GetOkHttpClientFactory(
        module, cacheProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient proxyGetOkHttpClient(
      PicassoModule instance, Cache cache, HttpLoggingInterceptor loggingInterceptor) {
    // A null client throws NullPointerException here, because the binding is not declared
    // @Nullable.
    return Preconditions.checkNotNull(
        instance.getOkHttpClient(cache, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
