/*
 * Supplies okhttp3.Cache by passing the File from cacheFileProvider to
 * NetworkModule.getOkHttpCache, rejecting null. NetworkModule_GetCacheFileFactory is a
 * Factory<File>, so it can serve as that provider.
 */
package com.galsavia.fanlink.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_GetOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<File> cacheFileProvider;

  public NetworkModule_GetOkHttpCacheFactory(
      NetworkModule module, Provider<File> cacheFileProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, cacheFileProvider);
  }

  public static Cache provideInstance(NetworkModule module, Provider<File> cacheFileProvider) {
    // The file is requested from the provider on every call, then handed to getOkHttpCache.
    return proxyGetOkHttpCache(module, cacheFileProvider.get());
  }

  public static NetworkModule_GetOkHttpCacheFactory create(
      NetworkModule module, Provider<File> cacheFileProvider) {
    return new NetworkModule_GetOkHttpCacheFactory(module, cacheFileProvider);
  }

  public static Cache proxyGetOkHttpCache(NetworkModule instance, File cacheFile) {
    // Throws NullPointerException with the message below when getOkHttpCache returns null.
    return Preconditions.checkNotNull(
        instance.getOkHttpCache(cacheFile),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
