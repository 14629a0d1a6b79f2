/*
 * Dagger factory for TabBarViewModel; the constructor needs no dependencies, so create() always
 * returns one shared factory, while get() and the static helpers each build a new ViewModel.
 */
package com.galsavia.fanlink.viewModels;

import dagger.internal.Factory;

public final class TabBarViewModel_Factory implements Factory<TabBarViewModel> {

  private static final TabBarViewModel_Factory INSTANCE = new TabBarViewModel_Factory();

  @Override
  public TabBarViewModel get() {
    return provideInstance();
  }

  public static TabBarViewModel provideInstance() {
    return new TabBarViewModel();
  }

  public static TabBarViewModel_Factory create() {
    return INSTANCE;
  }

  public static TabBarViewModel newTabBarViewModel() {
    return new TabBarViewModel();
  }
}
