/*
 * Dagger factory that yields the File from NetworkModule.getCacheFile, asking contextProvider for
 * a Context on each get() and rejecting a null result.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class NetworkModule_GetCacheFileFactory implements Factory<File> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_GetCacheFileFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // Nothing is cached here, so every get() calls the module method again with a freshly provided
    // Context.
    return provideInstance(module, contextProvider);
  }

  public static File provideInstance(NetworkModule module, Provider<Context> contextProvider) {
    return proxyGetCacheFile(module, contextProvider.get());
  }

  public static NetworkModule_GetCacheFileFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_GetCacheFileFactory(module, contextProvider);
  }

  public static File proxyGetCacheFile(NetworkModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if getCacheFile returns null,
    // since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.getCacheFile(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
