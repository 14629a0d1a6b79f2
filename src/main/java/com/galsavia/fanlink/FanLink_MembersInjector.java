package com.galsavia.fanlink;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.galsavia.fanlink.model.AppDatabase;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.network.YouTubeChecker;
import com.galsavia.fanlink.utils.threading.ExecutorSupplier;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FanLink_MembersInjector implements MembersInjector<FanLink> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<YouTubeChecker> youTubeCheckerApiProvider;

  private final Provider<API> apiProvider;

  private final Provider<ExecutorSupplier> executorSupplierProvider;

  /**
   * Keeps the providers; get() is not called until injectMembers runs.
   */
  public FanLink_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityAndroidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider, Provider<AppDatabase> appDatabaseProvider, Provider<Picasso> picassoProvider, Provider<YouTubeChecker> youTubeCheckerApiProvider, Provider<API> apiProvider, Provider<ExecutorSupplier> executorSupplierProvider) {
    this.activityAndroidInjectorProvider = activityAndroidInjectorProvider;
    this.fragmentAndroidInjectorProvider = fragmentAndroidInjectorProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.picassoProvider = picassoProvider;
    this.youTubeCheckerApiProvider = youTubeCheckerApiProvider;
    this.apiProvider = apiProvider;
    this.executorSupplierProvider = executorSupplierProvider;
  }

  /**
   * Same as the constructor; Dagger components use it to build the injector.
   */
  public static MembersInjector<FanLink> create(Provider<DispatchingAndroidInjector<Activity>> activityAndroidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider, Provider<AppDatabase> appDatabaseProvider, Provider<Picasso> picassoProvider, Provider<YouTubeChecker> youTubeCheckerApiProvider, Provider<API> apiProvider, Provider<ExecutorSupplier> executorSupplierProvider) {
    return new FanLink_MembersInjector(activityAndroidInjectorProvider, fragmentAndroidInjectorProvider, appDatabaseProvider, picassoProvider, youTubeCheckerApiProvider, apiProvider, executorSupplierProvider);
  }

  /**
   * Calls each provider's get() once per injection, in field order. Whether the same instance
   * comes back each time depends on the component's scoping.
   */
  @Override
  public void injectMembers(FanLink instance) {
    injectActivityAndroidInjector(instance, activityAndroidInjectorProvider.get());
    injectFragmentAndroidInjector(instance, fragmentAndroidInjectorProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectYouTubeCheckerApi(instance, youTubeCheckerApiProvider.get());
    injectApi(instance, apiProvider.get());
    injectExecutorSupplier(instance, executorSupplierProvider.get());
  }

  /**
   * Each static setter does a plain field write, so callers can inject one field without the
   * others.
   */
  public static void injectActivityAndroidInjector(FanLink instance,
      DispatchingAndroidInjector<Activity> activityAndroidInjector) {
    instance.activityAndroidInjector = activityAndroidInjector;
  }

  public static void injectFragmentAndroidInjector(FanLink instance,
      DispatchingAndroidInjector<Fragment> fragmentAndroidInjector) {
    instance.fragmentAndroidInjector = fragmentAndroidInjector;
  }

  public static void injectAppDatabase(FanLink instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectPicasso(FanLink instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectYouTubeCheckerApi(FanLink instance, YouTubeChecker youTubeCheckerApi) {
    instance.youTubeCheckerApi = youTubeCheckerApi;
  }

  public static void injectApi(FanLink instance, API api) {
    instance.api = api;
  }

  public static void injectExecutorSupplier(FanLink instance, ExecutorSupplier executorSupplier) {
    instance.executorSupplier = executorSupplier;
  }
}
