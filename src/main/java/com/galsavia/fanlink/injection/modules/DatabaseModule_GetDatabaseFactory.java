/*
 * Dagger factory that produces the AppDatabase by asking DatabaseModule.getDatabase for it, with a
 * Context drawn from the context provider on each get call. The static create builds the factory,
 * provideInstance resolves the provider, and proxyGetDatabase makes the module call and rejects a
 * null result.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.galsavia.fanlink.model.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GetDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_GetDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(DatabaseModule module, Provider<Context> contextProvider) {
    return proxyGetDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_GetDatabaseFactory create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_GetDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyGetDatabase(DatabaseModule instance, Context context) {
    // Throws with this message when getDatabase returns null, since the binding is not marked
    // nullable.
    return Preconditions.checkNotNull(
        instance.getDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
