/*
 * Dagger factory that builds SelfSignedCertPinning from a Context supplied by a provider.
 */
package com.galsavia.fanlink.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Asks the Context provider on each get(); the component's DoubleCheck keeps one instance.
 */
public final class SelfSignedCertPinning_Factory implements Factory<SelfSignedCertPinning> {
  private final Provider<Context> contextProvider;

  public SelfSignedCertPinning_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfSignedCertPinning get() {
    return provideInstance(contextProvider);
  }

  /**
   * Building reads the certificates asset folder at once, so this can throw IllegalStateException
   * when a shipped certificate fails to load.
   */
  public static SelfSignedCertPinning provideInstance(Provider<Context> contextProvider) {
    return new SelfSignedCertPinning(contextProvider.get());
  }

  /**
   * Only stores the provider, and no Context is requested until get().
   */
  public static SelfSignedCertPinning_Factory create(Provider<Context> contextProvider) {
    return new SelfSignedCertPinning_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context the caller already holds.
   */
  public static SelfSignedCertPinning newSelfSignedCertPinning(Context context) {
    return new SelfSignedCertPinning(context);
  }
}
