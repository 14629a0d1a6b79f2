package com.galsavia.fanlink.viewModels;

import dagger.internal.Factory;

/**
 * Has no dependencies, so one shared factory instance is reused. Each get() returns a new view
 * model.
 */
public final class ProfileCreationViewModel_Factory implements Factory<ProfileCreationViewModel> {
  private static final ProfileCreationViewModel_Factory INSTANCE =
      new ProfileCreationViewModel_Factory();

  @Override
  public ProfileCreationViewModel get() {
    return provideInstance();
  }

  public static ProfileCreationViewModel provideInstance() {
    return new ProfileCreationViewModel();
  }

  public static ProfileCreationViewModel_Factory create() {
    return INSTANCE;
  }

  public static ProfileCreationViewModel newProfileCreationViewModel() {
    return new ProfileCreationViewModel();
  }
}
