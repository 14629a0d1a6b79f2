/*
 * Wires the app-wide object graph with Dagger: given the FanLink application, it builds shared
 * services (database, Picasso, three OkHttpClient setups, the API, the YouTube checker, executors)
 * and one ViewModelFactory. The Builder collects the application and default modules, and
 * initialize creates every provider in dependency order. Wrapping a provider in DoubleCheck makes
 * it build its object once, on first get(), and then reuse it. inject(FanLink) hands the
 * application two dispatching injectors and several of those shared services. Each screen is later
 * injected through its own small subcomponent, which at most sets the shared ViewModelFactory.
 */
package com.galsavia.fanlink.injection.components;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.FanLink_MembersInjector;
import com.galsavia.fanlink.data.repository.UserRepository_Factory;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindCategoriesActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindChatTabActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindCompleteProfileActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindCreatePostActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindDiscoverTabActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindFeedTabActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindLandingActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindLoginActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindPostsActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindProductTabActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindProfileabActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindSelectPhotoActivity;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule_BindSignUpActivity;
import com.galsavia.fanlink.injection.modules.ApplicationModule;
import com.galsavia.fanlink.injection.modules.ApplicationModule_ProvideContextFactory;
import com.galsavia.fanlink.injection.modules.DatabaseModule;
import com.galsavia.fanlink.injection.modules.DatabaseModule_GetDatabaseFactory;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindBadgesFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindChatFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindChatHomeFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindFeedFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindPostsFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindProfileFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindSettingsFragment;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule_BindTeamFragment;
import com.galsavia.fanlink.injection.modules.NetworkModule;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetCacheFileFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetCookieJarFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetCookiePersistorFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetLoggingInterceptorFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetOkHttpCacheFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetOkHttpClient1Factory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetOkHttpClientFactory;
import com.galsavia.fanlink.injection.modules.NetworkModule_GetSetCookieCacheFactory;
import com.galsavia.fanlink.injection.modules.PicassoModule;
import com.galsavia.fanlink.injection.modules.PicassoModule_GetOkHttpClientFactory;
import com.galsavia.fanlink.injection.modules.PicassoModule_GetOkHttpDownloaderFactory;
import com.galsavia.fanlink.injection.modules.PicassoModule_GetPicassoFactory;
import com.galsavia.fanlink.injection.modules.ThreadingModule;
import com.galsavia.fanlink.injection.modules.ThreadingModule_GetExecutorSupplierFactory;
import com.galsavia.fanlink.injection.modules.ThreadingModule_GetPriorityThreadFactoryFactory;
import com.galsavia.fanlink.model.AppDatabase;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.network.API_Factory;
import com.galsavia.fanlink.network.SelfSignedCertPinning;
import com.galsavia.fanlink.network.SelfSignedCertPinning_Factory;
import com.galsavia.fanlink.network.YouTubeChecker;
import com.galsavia.fanlink.network.YouTubeChecker_Factory;
import com.galsavia.fanlink.ui.activities.CategoriesActivity;
import com.galsavia.fanlink.ui.activities.ChatTabActivity;
import com.galsavia.fanlink.ui.activities.CompleteProfileActivity;
import com.galsavia.fanlink.ui.activities.CompleteProfileActivity_MembersInjector;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.CreatePostActivity_MembersInjector;
import com.galsavia.fanlink.ui.activities.DiscoverTabActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.LandingActivity;
import com.galsavia.fanlink.ui.activities.LoginActivity;
import com.galsavia.fanlink.ui.activities.PostsActivity;
import com.galsavia.fanlink.ui.activities.ProductTabActivity;
import com.galsavia.fanlink.ui.activities.ProfileTabActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.activities.SignUpActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity_MembersInjector;
import com.galsavia.fanlink.ui.fragments.BadgesFragment;
import com.galsavia.fanlink.ui.fragments.ChatFragment;
import com.galsavia.fanlink.ui.fragments.ChatRoomFragment;
import com.galsavia.fanlink.ui.fragments.ChatRoomFragment_MembersInjector;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.ui.fragments.FeedFragment_MembersInjector;
import com.galsavia.fanlink.ui.fragments.PostsFragment;
import com.galsavia.fanlink.ui.fragments.PostsFragment_MembersInjector;
import com.galsavia.fanlink.ui.fragments.ProductFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment_MembersInjector;
import com.galsavia.fanlink.ui.fragments.SettingsFragment;
import com.galsavia.fanlink.ui.fragments.SettingsFragment_MembersInjector;
import com.galsavia.fanlink.utils.threading.ExecutorSupplier;
import com.galsavia.fanlink.utils.threading.PriorityThreadFactory;
import com.galsavia.fanlink.viewModels.FeedViewModel;
import com.galsavia.fanlink.viewModels.FeedViewModel_Factory;
import com.galsavia.fanlink.viewModels.MessagesViewModel;
import com.galsavia.fanlink.viewModels.MessagesViewModel_Factory;
import com.galsavia.fanlink.viewModels.PostCreationViewModel;
import com.galsavia.fanlink.viewModels.PostCreationViewModel_Factory;
import com.galsavia.fanlink.viewModels.ProfileCreationViewModel;
import com.galsavia.fanlink.viewModels.ProfileCreationViewModel_Factory;
import com.galsavia.fanlink.viewModels.ProfileViewModel;
import com.galsavia.fanlink.viewModels.ProfileViewModel_Factory;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.SettingsViewModel_Factory;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel_Factory;
import com.galsavia.fanlink.viewModels.ViewModelFactory;
import com.galsavia.fanlink.viewModels.ViewModelFactory_Factory;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each instance owns its own cached services, so a second component built from a second Builder
 * would create a second database, HTTP clients and executor supplier rather than sharing the first
 * one's.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * The 21 fields from here to settingsFragmentSubcomponentBuilderProvider (13 activities, 8
     * fragments) return a new, unseeded subcomponent builder on every get(). They are not cached,
     * so one builder is never shared between two screens; they become the values of the activity
     * and fragment maps.
     */
    private Provider<ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent.Builder> completeProfileActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent.Builder> createPostActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent.Builder> discoverTabActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent.Builder> postsActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent.Builder> categoriesActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent.Builder> landingActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent.Builder> signUpActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent.Builder> selectPhotoActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent.Builder> feedTabActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent.Builder> chatTabActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent.Builder> productTabActivitySubcomponentBuilderProvider;
    private Provider<ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent.Builder> profileTabActivitySubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent.Builder> badgesFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent.Builder> postsFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent.Builder> productFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent.Builder> chatRoomFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent.Builder> feedFragmentSubcomponentBuilderProvider;
    private Provider<FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;
    /**
     * Holds the FanLink passed to Builder.application; get() always returns that same object, and
     * provideContextProvider derives the Context from it.
     */
    private Provider<FanLink> applicationProvider;
    /**
     * This Context goes to the database, cache file, cookie persistor, certificate pinning,
     * Picasso, the user repository and the settings view model; DoubleCheck makes them all receive
     * one shared value.
     */
    private Provider<Context> provideContextProvider;
    private Provider<AppDatabase> getDatabaseProvider;
    /**
     * The cache location feeds getOkHttpCacheProvider only; it is resolved once, on the first
     * request for the cache.
     */
    private Provider<File> getCacheFileProvider;
    /**
     * One Cache object, because of DoubleCheck, is passed to both the Picasso client and the
     * cookie client, so those two clients share the same OkHttp cache.
     */
    private Provider<Cache> getOkHttpCacheProvider;
    /**
     * A single logging interceptor instance is added to all three OkHttpClient bindings below.
     */
    private Provider<HttpLoggingInterceptor> getLoggingInterceptorProvider;
    /**
     * Client used only for image downloads: built from the shared cache and logging interceptor,
     * then wrapped by getOkHttpDownloaderProvider for Picasso.
     */
    private Provider<OkHttpClient> picassoOkHttpClientProvider;
    private Provider<OkHttp3Downloader> getOkHttpDownloaderProvider;
    private Provider<Picasso> getPicassoProvider;
    /**
     * Client built from the logging interceptor alone, with no cache or cookies; its only consumer
     * here is YouTubeChecker.
     */
    private Provider<OkHttpClient> loggingOkHttpClientProvider;
    /**
     * Shared YouTubeChecker placed into FanLink by injectFanLink.
     */
    private Provider<YouTubeChecker> youTubeCheckerProvider;
    /**
     * The in-memory cookie cache and the SharedPreferences persistor below are combined by
     * getCookieJarProvider into one PersistentCookieJar.
     */
    private Provider<SetCookieCache> getSetCookieCacheProvider;
    private Provider<SharedPrefsCookiePersistor> getCookiePersistorProvider;
    private Provider<PersistentCookieJar> getCookieJarProvider;
    /**
     * Built from the Context and passed only to the cookie client, so its effect applies to API
     * traffic and not to Picasso or YouTubeChecker requests.
     */
    private Provider<SelfSignedCertPinning> selfSignedCertPinningProvider;
    /**
     * Client with cache, logging, cookie jar and certificate pinning. A new consumer that needs
     * stored cookies must use this provider and not one of the other two OkHttpClient fields.
     */
    private Provider<OkHttpClient> cookieOkHttpClientProvider;
    /**
     * Shared API, built on the cookie client and used by FanLink, UserRepository and
     * ProfileViewModel.
     */
    private Provider<API> aPIProvider;
    /**
     * The thread factory exists only to build the executor supplier, which injectFanLink places
     * into FanLink.
     */
    private Provider<PriorityThreadFactory> getPriorityThreadFactoryProvider;
    private Provider<ExecutorSupplier> getExecutorSupplierProvider;
    /**
     * These three are plain factories, not DoubleCheck wrappers, so each get() creates a new
     * object. For example, every SettingsViewModel is given a newly built UserRepository, while
     * the API and Context inside it are the shared ones.
     */
    private UserRepository_Factory userRepositoryProvider;
    private SettingsViewModel_Factory settingsViewModelProvider;
    private ProfileViewModel_Factory profileViewModelProvider;
    /**
     * Maps each of the 7 ViewModel classes to the provider that creates it; ViewModelFactory
     * receives this map and creates view models through those providers.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    /**
     * One ViewModelFactory instance is shared by every fragment and activity that receives one,
     * because it is wrapped in DoubleCheck.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Private so the only path in is Builder.build, which has already ensured the application is
     * set before initialize reads it.
     */
    private DaggerApplicationComponent(DaggerApplicationComponent.Builder builder) {
        this.initialize(builder);
    }

    /**
     * Usual call order: builder(), then application(app), then build(), then inject(app) on the
     * result.
     */
    public static ApplicationComponent.Builder builder() {
        return new DaggerApplicationComponent.Builder();
    }

    /**
     * Builds a new map on every call; the 13 put calls match the 13 passed to newMapBuilder. Keys
     * are exact activity classes, and each value is the builder provider whose get() yields a
     * fresh subcomponent builder for that class.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getActivityFactoryMap() {
        return ((MapBuilder) MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(13)).put(CompleteProfileActivity.class, this.completeProfileActivitySubcomponentBuilderProvider).put(CreatePostActivity.class, this.createPostActivitySubcomponentBuilderProvider).put(DiscoverTabActivity.class, this.discoverTabActivitySubcomponentBuilderProvider).put(PostsActivity.class, this.postsActivitySubcomponentBuilderProvider).put(CategoriesActivity.class, this.categoriesActivitySubcomponentBuilderProvider).put(LandingActivity.class, this.landingActivitySubcomponentBuilderProvider).put(LoginActivity.class, this.loginActivitySubcomponentBuilderProvider).put(SignUpActivity.class, this.signUpActivitySubcomponentBuilderProvider).put(SelectPhotoActivity.class, this.selectPhotoActivitySubcomponentBuilderProvider).put(FeedTabActivity.class, this.feedTabActivitySubcomponentBuilderProvider).put(ChatTabActivity.class, this.chatTabActivitySubcomponentBuilderProvider).put(ProductTabActivity.class, this.productTabActivitySubcomponentBuilderProvider).put(ProfileTabActivity.class, this.profileTabActivitySubcomponentBuilderProvider).build();
    }

    /**
     * Each call creates a new dispatcher over a new map; injectFanLink calls it once per
     * inject(FanLink).
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getActivityFactoryMap());
    }

    /**
     * Same pattern for support-library fragments with 8 entries. A key's class and its binding
     * module's name do not always match (ChatRoomFragment uses the BindChatFragment subcomponent),
     * so match entries by the class key.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getFragmentFactoryMap() {
        return ((MapBuilder) MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(8)).put(BadgesFragment.class, this.badgesFragmentSubcomponentBuilderProvider).put(ChatFragment.class, this.chatFragmentSubcomponentBuilderProvider).put(ProfileFragment.class, this.profileFragmentSubcomponentBuilderProvider).put(PostsFragment.class, this.postsFragmentSubcomponentBuilderProvider).put(ProductFragment.class, this.productFragmentSubcomponentBuilderProvider).put(ChatRoomFragment.class, this.chatRoomFragmentSubcomponentBuilderProvider).put(FeedFragment.class, this.feedFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, this.settingsFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Returns a fresh fragment dispatcher; its lookups use the map built just above.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getFragmentFactoryMap());
    }

    /**
     * Order is required: each create call captures the provider objects passed to it, so a
     * provider must be assigned before any later line that passes it on. Moving, for example, the
     * getOkHttpCacheProvider line below picassoOkHttpClientProvider would hand a null provider to
     * the Picasso client factory.
     */
    private void initialize(final DaggerApplicationComponent.Builder builder) {
        // The activity builder providers come first; their get() methods only construct a builder,
        // so they depend on no other field and could run in any order among themselves.
        this.completeProfileActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent.Builder get() {
                // A new builder per get(): the dispatcher seeds it with one activity, builds the
                // subcomponent, and injects that activity.
                return new DaggerApplicationComponent.CompleteProfileActivitySubcomponentBuilder();
            }
        };
        this.createPostActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.CreatePostActivitySubcomponentBuilder();
            }
        };
        this.discoverTabActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.DiscoverTabActivitySubcomponentBuilder();
            }
        };
        this.postsActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.PostsActivitySubcomponentBuilder();
            }
        };
        this.categoriesActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.CategoriesActivitySubcomponentBuilder();
            }
        };
        this.landingActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.LandingActivitySubcomponentBuilder();
            }
        };
        this.loginActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.LoginActivitySubcomponentBuilder();
            }
        };
        this.signUpActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.SignUpActivitySubcomponentBuilder();
            }
        };
        this.selectPhotoActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.SelectPhotoActivitySubcomponentBuilder();
            }
        };
        this.feedTabActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.FeedTabActivitySubcomponentBuilder();
            }
        };
        this.chatTabActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.ChatTabActivitySubcomponentBuilder();
            }
        };
        this.productTabActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.ProductTabActivitySubcomponentBuilder();
            }
        };
        this.profileTabActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent.Builder>() {
            @Override
            public ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent.Builder get() {
                return new DaggerApplicationComponent.ProfileTabActivitySubcomponentBuilder();
            }
        };
        // Fragment builder providers follow the same pattern; each key in getFragmentFactoryMap
        // points at one of these.
        this.badgesFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.BadgesFragmentSubcomponentBuilder();
            }
        };
        this.chatFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.ChatFragmentSubcomponentBuilder();
            }
        };
        this.profileFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.ProfileFragmentSubcomponentBuilder();
            }
        };
        this.postsFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.PostsFragmentSubcomponentBuilder();
            }
        };
        this.productFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.ProductFragmentSubcomponentBuilder();
            }
        };
        this.chatRoomFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.ChatRoomFragmentSubcomponentBuilder();
            }
        };
        this.feedFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.FeedFragmentSubcomponentBuilder();
            }
        };
        this.settingsFragmentSubcomponentBuilderProvider = new Provider<FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent.Builder get() {
                return new DaggerApplicationComponent.SettingsFragmentSubcomponentBuilder();
            }
        };
        // Turns the already checked, non-null application into a provider, so the module factories
        // can take it like any other dependency.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // Context is the root shared dependency; it must be created before the database, cache
        // file, cookie persistor and pinning providers that take it.
        this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule, this.applicationProvider));
        // The database is created on the first get(), which injectFanLink performs; later calls
        // return the same AppDatabase.
        this.getDatabaseProvider = DoubleCheck.provider(DatabaseModule_GetDatabaseFactory.create(builder.databaseModule, this.provideContextProvider));
        this.getCacheFileProvider = DoubleCheck.provider(NetworkModule_GetCacheFileFactory.create(builder.networkModule, this.provideContextProvider));
        // Depends on the cache file provider just above, so that line must stay first.
        this.getOkHttpCacheProvider = DoubleCheck.provider(NetworkModule_GetOkHttpCacheFactory.create(builder.networkModule, this.getCacheFileProvider));
        this.getLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_GetLoggingInterceptorFactory.create(builder.networkModule));
        // Picasso's client: shared cache plus logging interceptor, with no cookie jar or pinning.
        this.picassoOkHttpClientProvider = DoubleCheck.provider(PicassoModule_GetOkHttpClientFactory.create(builder.picassoModule, this.getOkHttpCacheProvider, this.getLoggingInterceptorProvider));
        this.getOkHttpDownloaderProvider = DoubleCheck.provider(PicassoModule_GetOkHttpDownloaderFactory.create(builder.picassoModule, this.picassoOkHttpClientProvider));
        // The Picasso chain is Context and downloader, where downloader wraps the Picasso client,
        // which wraps the cache and interceptor. The first get() builds all of them once.
        this.getPicassoProvider = DoubleCheck.provider(PicassoModule_GetPicassoFactory.create(builder.picassoModule, this.provideContextProvider, this.getOkHttpDownloaderProvider));
        // This second NetworkModule client factory takes only the interceptor; the cache and
        // cookie state stay out of YouTubeChecker's requests.
        this.loggingOkHttpClientProvider = DoubleCheck.provider(NetworkModule_GetOkHttpClient1Factory.create(builder.networkModule, this.getLoggingInterceptorProvider));
        this.youTubeCheckerProvider = DoubleCheck.provider(YouTubeChecker_Factory.create(this.loggingOkHttpClientProvider));
        this.getSetCookieCacheProvider = DoubleCheck.provider(NetworkModule_GetSetCookieCacheFactory.create(builder.networkModule));
        this.getCookiePersistorProvider = DoubleCheck.provider(NetworkModule_GetCookiePersistorFactory.create(builder.networkModule, this.provideContextProvider));
        // The cookie jar combines the cache and persistor providers above, so both must already be
        // assigned here.
        this.getCookieJarProvider = DoubleCheck.provider(NetworkModule_GetCookieJarFactory.create(builder.networkModule, this.getSetCookieCacheProvider, this.getCookiePersistorProvider));
        this.selfSignedCertPinningProvider = DoubleCheck.provider(SelfSignedCertPinning_Factory.create(this.provideContextProvider));
        // The cookie client needs four earlier providers (cache, interceptor, cookie jar,
        // pinning); this line must stay below all four.
        this.cookieOkHttpClientProvider = DoubleCheck.provider(NetworkModule_GetOkHttpClientFactory.create(builder.networkModule, this.getOkHttpCacheProvider, this.getLoggingInterceptorProvider, this.getCookieJarProvider, this.selfSignedCertPinningProvider));
        // On the first get(), this API triggers construction of the whole cookie-client chain:
        // cache file, cache, interceptor, cookie cache, persistor, jar, pinning, then the client.
        this.aPIProvider = DoubleCheck.provider(API_Factory.create(this.cookieOkHttpClientProvider));
        this.getPriorityThreadFactoryProvider = DoubleCheck.provider(ThreadingModule_GetPriorityThreadFactoryFactory.create(builder.threadingModule));
        // The executor supplier is built from the shared thread factory; both are created once,
        // when injectFanLink first asks for the supplier.
        this.getExecutorSupplierProvider = DoubleCheck.provider(ThreadingModule_GetExecutorSupplierFactory.create(builder.threadingModule, this.getPriorityThreadFactoryProvider));
        // Not wrapped, so each SettingsViewModel creation builds a new UserRepository over the
        // shared Context and API.
        this.userRepositoryProvider = UserRepository_Factory.create(this.provideContextProvider, this.aPIProvider);
        this.settingsViewModelProvider = SettingsViewModel_Factory.create(this.provideContextProvider, this.userRepositoryProvider);
        // Also unscoped: every ProfileViewModel request creates a new instance holding the shared
        // API.
        this.profileViewModelProvider = ProfileViewModel_Factory.create(this.aPIProvider);
        // Seven entries, matching the 7 passed to builder. Five factories need no dependencies
        // (create() takes no arguments); only SettingsViewModel and ProfileViewModel draw on graph
        // providers. A new ViewModel needs a put here to be creatable through ViewModelFactory.
        this.viewModelMapProvider = ((MapProviderFactory.Builder) MapProviderFactory.builder(7)).put(ProfileCreationViewModel.class, ProfileCreationViewModel_Factory.create()).put(PostCreationViewModel.class, PostCreationViewModel_Factory.create()).put(TabBarViewModel.class, TabBarViewModel_Factory.create()).put(FeedViewModel.class, FeedViewModel_Factory.create()).put(MessagesViewModel.class, MessagesViewModel_Factory.create()).put(SettingsViewModel.class, this.settingsViewModelProvider).put(ProfileViewModel.class, this.profileViewModelProvider).build();
        // Must come after the map provider, which it captures; DoubleCheck then yields one factory
        // for all screens.
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    /**
     * Delegates to injectFanLink and drops its return value.
     */
    public void inject(FanLink instance) {
        this.injectFanLink(instance);
    }

    /**
     * Dispatchers are rebuilt on every call, while the five services come from DoubleCheck
     * providers, so a second inject gives FanLink the same database, Picasso, checker, API and
     * executor supplier objects as the first.
     */
    private FanLink injectFanLink(FanLink instance) {
        // The activity dispatcher set here later routes each listed activity to its subcomponent
        // by class lookup.
        FanLink_MembersInjector.injectActivityAndroidInjector(instance, this.getDispatchingAndroidInjectorOfActivity());
        FanLink_MembersInjector.injectFragmentAndroidInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
        // The first get() creates the database; this call and the four below it may set up much of
        // the graph at application start.
        FanLink_MembersInjector.injectAppDatabase(instance, this.getDatabaseProvider.get());
        FanLink_MembersInjector.injectPicasso(instance, this.getPicassoProvider.get());
        FanLink_MembersInjector.injectYouTubeCheckerApi(instance, this.youTubeCheckerProvider.get());
        // API construction runs the full cookie-client chain the first time.
        FanLink_MembersInjector.injectApi(instance, this.aPIProvider.get());
        FanLink_MembersInjector.injectExecutorSupplier(instance, this.getExecutorSupplierProvider.get());
        return instance;
    }

    /**
     * Holds the fragment between seedInstance and build, so build can check that a fragment was
     * given.
     */
    private final class SettingsFragmentSubcomponentBuilder extends FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent.Builder {
        private SettingsFragment seedInstance;

        private SettingsFragmentSubcomponentBuilder() {
        }

        /**
         * Throws IllegalStateException when seedInstance was never called, with a message built
         * from the canonical name of SettingsFragment followed by " must be set"; otherwise it
         * returns a new Impl.
         */
        public FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.SettingsFragmentSubcomponentImpl(this);
            }
        }

        /**
         * Preconditions.checkNotNull rejects a null fragment before it is stored, so build's null
         * check only catches a missing call.
         */
        public void seedInstance(SettingsFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Keeps no state: the constructor does not read the builder, so the seeded fragment is not
     * stored here.
     */
    private final class SettingsFragmentSubcomponentImpl implements FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent {
        private SettingsFragmentSubcomponentImpl(DaggerApplicationComponent.SettingsFragmentSubcomponentBuilder builder) {
        }

        public void inject(SettingsFragment fragment) {
            this.injectSettingsFragment(fragment);
        }

        /**
         * Sets the one shared ViewModelFactory; every SettingsFragment gets the same instance.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            SettingsFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FeedFragment, reached through the FeedFragment.class key in the fragment map.
     */
    private final class FeedFragmentSubcomponentBuilder extends FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent.Builder {
        private FeedFragment seedInstance;

        private FeedFragmentSubcomponentBuilder() {
        }

        /**
         * Same guard as the other builders: an unseeded builder fails with IllegalStateException
         * naming FeedFragment.
         */
        public FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(FeedFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.FeedFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(FeedFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Stateless subcomponent whose only job is the injection below.
     */
    private final class FeedFragmentSubcomponentImpl implements FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent {
        private FeedFragmentSubcomponentImpl(DaggerApplicationComponent.FeedFragmentSubcomponentBuilder builder) {
        }

        public void inject(FeedFragment fragment) {
            this.injectFeedFragment(fragment);
        }

        /**
         * The FeedFragment receives the shared ViewModelFactory, the same object the tab
         * activities get.
         */
        private FeedFragment injectFeedFragment(FeedFragment instance) {
            FeedFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Keyed by ChatRoomFragment.class but typed as the BindChatFragment subcomponent. ChatFragment
     * has its own separate builder from BindChatHomeFragment, so edits for the chat room belong
     * here.
     */
    private final class ChatRoomFragmentSubcomponentBuilder extends FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent.Builder {
        private ChatRoomFragment seedInstance;

        private ChatRoomFragmentSubcomponentBuilder() {
        }

        /**
         * Requires a prior seedInstance call; the message names ChatRoomFragment.
         */
        public FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ChatRoomFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ChatRoomFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(ChatRoomFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ChatRoomFragmentSubcomponentImpl implements FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent {
        private ChatRoomFragmentSubcomponentImpl(DaggerApplicationComponent.ChatRoomFragmentSubcomponentBuilder builder) {
        }

        public void inject(ChatRoomFragment fragment) {
            this.injectChatRoomFragment(fragment);
        }

        /**
         * ChatRoomFragment is one of the fragments that receives the ViewModelFactory.
         */
        private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
            ChatRoomFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * ProductFragment's builder comes from the BindTeamFragment module; the map key is
     * ProductFragment.class.
     */
    private final class ProductFragmentSubcomponentBuilder extends FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent.Builder {
        private ProductFragment seedInstance;

        private ProductFragmentSubcomponentBuilder() {
        }

        /**
         * An unseeded builder fails here with ProductFragment's canonical name in the message.
         */
        public FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ProductFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ProductFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(ProductFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent whose inject has no body.
     */
    private final class ProductFragmentSubcomponentImpl implements FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent {
        private ProductFragmentSubcomponentImpl(DaggerApplicationComponent.ProductFragmentSubcomponentBuilder builder) {
        }

        /**
         * Sets nothing: dispatch for a ProductFragment succeeds but no members are assigned from
         * this graph.
         */
        public void inject(ProductFragment fragment) {
        }
    }

    /**
     * Builder for PostsFragment, stored under PostsFragment.class.
     */
    private final class PostsFragmentSubcomponentBuilder extends FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent.Builder {
        private PostsFragment seedInstance;

        private PostsFragmentSubcomponentBuilder() {
        }

        /**
         * Fails with IllegalStateException when no PostsFragment was seeded.
         */
        public FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(PostsFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.PostsFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(PostsFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Stateless; the builder argument is not read.
     */
    private final class PostsFragmentSubcomponentImpl implements FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent {
        private PostsFragmentSubcomponentImpl(DaggerApplicationComponent.PostsFragmentSubcomponentBuilder builder) {
        }

        public void inject(PostsFragment fragment) {
            this.injectPostsFragment(fragment);
        }

        /**
         * PostsFragment's only injected member here is the shared ViewModelFactory.
         */
        private PostsFragment injectPostsFragment(PostsFragment instance) {
            PostsFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ProfileFragment; the seeded instance is checked non-null both on seeding and on
     * build.
     */
    private final class ProfileFragmentSubcomponentBuilder extends FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent.Builder {
        private ProfileFragment seedInstance;

        private ProfileFragmentSubcomponentBuilder() {
        }

        /**
         * Same unseeded-builder guard, naming ProfileFragment.
         */
        public FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ProfileFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(ProfileFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ProfileFragmentSubcomponentImpl implements FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent {
        private ProfileFragmentSubcomponentImpl(DaggerApplicationComponent.ProfileFragmentSubcomponentBuilder builder) {
        }

        public void inject(ProfileFragment fragment) {
            this.injectProfileFragment(fragment);
        }

        /**
         * ProfileFragment gets the shared factory, through which it can obtain ProfileViewModel
         * instances that each hold the shared API.
         */
        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * ChatFragment is paired with the BindChatHomeFragment module's subcomponent; this differs
     * from ChatRoomFragment's pairing above.
     */
    private final class ChatFragmentSubcomponentBuilder extends FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent.Builder {
        private ChatFragment seedInstance;

        private ChatFragmentSubcomponentBuilder() {
        }

        /**
         * Refuses to build without a seeded ChatFragment.
         */
        public FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ChatFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(ChatFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ChatFragmentSubcomponentImpl implements FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent {
        private ChatFragmentSubcomponentImpl(DaggerApplicationComponent.ChatFragmentSubcomponentBuilder builder) {
        }

        /**
         * No members are assigned to a ChatFragment by this component.
         */
        public void inject(ChatFragment fragment) {
        }
    }

    /**
     * Builder for BadgesFragment; the last of the 8 fragment entries.
     */
    private final class BadgesFragmentSubcomponentBuilder extends FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent.Builder {
        private BadgesFragment seedInstance;

        private BadgesFragmentSubcomponentBuilder() {
        }

        /**
         * Fails with BadgesFragment's canonical name when unseeded.
         */
        public FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(BadgesFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.BadgesFragmentSubcomponentImpl(this);
            }
        }

        public void seedInstance(BadgesFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class BadgesFragmentSubcomponentImpl implements FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent {
        private BadgesFragmentSubcomponentImpl(DaggerApplicationComponent.BadgesFragmentSubcomponentBuilder builder) {
        }

        /**
         * Injection for BadgesFragment sets nothing.
         */
        public void inject(BadgesFragment fragment) {
        }
    }

    /**
     * ProfileTabActivity's builder comes from the BindProfileabActivity module; the map key is
     * ProfileTabActivity.class.
     */
    private final class ProfileTabActivitySubcomponentBuilder extends ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent.Builder {
        private ProfileTabActivity seedInstance;

        private ProfileTabActivitySubcomponentBuilder() {
        }

        /**
         * Requires seedInstance first; the message names ProfileTabActivity.
         */
        public ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ProfileTabActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ProfileTabActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(ProfileTabActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ProfileTabActivitySubcomponentImpl implements ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent {
        private ProfileTabActivitySubcomponentImpl(DaggerApplicationComponent.ProfileTabActivitySubcomponentBuilder builder) {
        }

        public void inject(ProfileTabActivity activity) {
            this.injectProfileTabActivity(activity);
        }

        /**
         * Uses TabBarActivity_MembersInjector, the same call used for the Product, Chat, Feed and
         * Discover tab activities and for PostsActivity.
         */
        private ProfileTabActivity injectProfileTabActivity(ProfileTabActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ProductTabActivity, separate from the ProductFragment builder despite the
     * similar name.
     */
    private final class ProductTabActivitySubcomponentBuilder extends ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent.Builder {
        private ProductTabActivity seedInstance;

        private ProductTabActivitySubcomponentBuilder() {
        }

        /**
         * An unseeded builder fails with ProductTabActivity's canonical name.
         */
        public ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ProductTabActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ProductTabActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(ProductTabActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ProductTabActivitySubcomponentImpl implements ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent {
        private ProductTabActivitySubcomponentImpl(DaggerApplicationComponent.ProductTabActivitySubcomponentBuilder builder) {
        }

        public void inject(ProductTabActivity activity) {
            this.injectProductTabActivity(activity);
        }

        /**
         * Assigns the shared ViewModelFactory through the tab-bar members injector.
         */
        private ProductTabActivity injectProductTabActivity(ProductTabActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ChatTabActivity, keyed by ChatTabActivity.class.
     */
    private final class ChatTabActivitySubcomponentBuilder extends ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent.Builder {
        private ChatTabActivity seedInstance;

        private ChatTabActivitySubcomponentBuilder() {
        }

        /**
         * Same guard: no seeded activity means IllegalStateException.
         */
        public ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(ChatTabActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.ChatTabActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(ChatTabActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ChatTabActivitySubcomponentImpl implements ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent {
        private ChatTabActivitySubcomponentImpl(DaggerApplicationComponent.ChatTabActivitySubcomponentBuilder builder) {
        }

        public void inject(ChatTabActivity activity) {
            this.injectChatTabActivity(activity);
        }

        /**
         * The chat tab gets the same ViewModelFactory object as every other injected screen.
         */
        private ChatTabActivity injectChatTabActivity(ChatTabActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FeedTabActivity.
     */
    private final class FeedTabActivitySubcomponentBuilder extends ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent.Builder {
        private FeedTabActivity seedInstance;

        private FeedTabActivitySubcomponentBuilder() {
        }

        /**
         * Refuses to build until a FeedTabActivity has been seeded.
         */
        public ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(FeedTabActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.FeedTabActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(FeedTabActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class FeedTabActivitySubcomponentImpl implements ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent {
        private FeedTabActivitySubcomponentImpl(DaggerApplicationComponent.FeedTabActivitySubcomponentBuilder builder) {
        }

        public void inject(FeedTabActivity activity) {
            this.injectFeedTabActivity(activity);
        }

        /**
         * Tab-bar injection, identical in effect to the other tab activities.
         */
        private FeedTabActivity injectFeedTabActivity(FeedTabActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SelectPhotoActivity; seeding and the build check work as in every other builder.
     */
    private final class SelectPhotoActivitySubcomponentBuilder extends ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent.Builder {
        private SelectPhotoActivity seedInstance;

        private SelectPhotoActivitySubcomponentBuilder() {
        }

        /**
         * Fails with SelectPhotoActivity's name when unseeded.
         */
        public ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(SelectPhotoActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.SelectPhotoActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(SelectPhotoActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class SelectPhotoActivitySubcomponentImpl implements ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent {
        private SelectPhotoActivitySubcomponentImpl(DaggerApplicationComponent.SelectPhotoActivitySubcomponentBuilder builder) {
        }

        /**
         * SelectPhotoActivity receives no members from this component.
         */
        public void inject(SelectPhotoActivity activity) {
        }
    }

    /**
     * Builder for SignUpActivity.
     */
    private final class SignUpActivitySubcomponentBuilder extends ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent.Builder {
        private SignUpActivity seedInstance;

        private SignUpActivitySubcomponentBuilder() {
        }

        /**
         * Unseeded builds fail with an IllegalStateException naming SignUpActivity.
         */
        public ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(SignUpActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.SignUpActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(SignUpActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class SignUpActivitySubcomponentImpl implements ActivityBindingModule_BindSignUpActivity.SignUpActivitySubcomponent {
        private SignUpActivitySubcomponentImpl(DaggerApplicationComponent.SignUpActivitySubcomponentBuilder builder) {
        }

        /**
         * Injection sets nothing on SignUpActivity.
         */
        public void inject(SignUpActivity activity) {
        }
    }

    /**
     * Builder for LoginActivity.
     */
    private final class LoginActivitySubcomponentBuilder extends ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent.Builder {
        private LoginActivity seedInstance;

        private LoginActivitySubcomponentBuilder() {
        }

        /**
         * Requires a seeded LoginActivity before build.
         */
        public ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.LoginActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(LoginActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class LoginActivitySubcomponentImpl implements ActivityBindingModule_BindLoginActivity.LoginActivitySubcomponent {
        private LoginActivitySubcomponentImpl(DaggerApplicationComponent.LoginActivitySubcomponentBuilder builder) {
        }

        /**
         * LoginActivity gets no members from this graph.
         */
        public void inject(LoginActivity activity) {
        }
    }

    /**
     * Builder for LandingActivity.
     */
    private final class LandingActivitySubcomponentBuilder extends ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent.Builder {
        private LandingActivity seedInstance;

        private LandingActivitySubcomponentBuilder() {
        }

        /**
         * Same guard; the message names LandingActivity.
         */
        public ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(LandingActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.LandingActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(LandingActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class LandingActivitySubcomponentImpl implements ActivityBindingModule_BindLandingActivity.LandingActivitySubcomponent {
        private LandingActivitySubcomponentImpl(DaggerApplicationComponent.LandingActivitySubcomponentBuilder builder) {
        }

        /**
         * No fields are assigned to LandingActivity.
         */
        public void inject(LandingActivity activity) {
        }
    }

    /**
     * Builder for CategoriesActivity.
     */
    private final class CategoriesActivitySubcomponentBuilder extends ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent.Builder {
        private CategoriesActivity seedInstance;

        private CategoriesActivitySubcomponentBuilder() {
        }

        /**
         * An unseeded builder fails with CategoriesActivity's canonical name.
         */
        public ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CategoriesActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.CategoriesActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(CategoriesActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CategoriesActivitySubcomponentImpl implements ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent {
        private CategoriesActivitySubcomponentImpl(DaggerApplicationComponent.CategoriesActivitySubcomponentBuilder builder) {
        }

        /**
         * Injection for CategoriesActivity assigns nothing.
         */
        public void inject(CategoriesActivity activity) {
        }
    }

    /**
     * Builder for PostsActivity, separate from the PostsFragment builder.
     */
    private final class PostsActivitySubcomponentBuilder extends ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent.Builder {
        private PostsActivity seedInstance;

        private PostsActivitySubcomponentBuilder() {
        }

        /**
         * Refuses to build until a PostsActivity is seeded.
         */
        public ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(PostsActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.PostsActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(PostsActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class PostsActivitySubcomponentImpl implements ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent {
        private PostsActivitySubcomponentImpl(DaggerApplicationComponent.PostsActivitySubcomponentBuilder builder) {
        }

        public void inject(PostsActivity activity) {
            this.injectPostsActivity(activity);
        }

        /**
         * Although PostsActivity is not a tab screen by name, it is injected through
         * TabBarActivity_MembersInjector like the tab activities.
         */
        private PostsActivity injectPostsActivity(PostsActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for DiscoverTabActivity.
     */
    private final class DiscoverTabActivitySubcomponentBuilder extends ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent.Builder {
        private DiscoverTabActivity seedInstance;

        private DiscoverTabActivitySubcomponentBuilder() {
        }

        /**
         * Same guard, naming DiscoverTabActivity.
         */
        public ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(DiscoverTabActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.DiscoverTabActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(DiscoverTabActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class DiscoverTabActivitySubcomponentImpl implements ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent {
        private DiscoverTabActivitySubcomponentImpl(DaggerApplicationComponent.DiscoverTabActivitySubcomponentBuilder builder) {
        }

        public void inject(DiscoverTabActivity activity) {
            this.injectDiscoverTabActivity(activity);
        }

        /**
         * Tab-bar injection of the shared ViewModelFactory.
         */
        private DiscoverTabActivity injectDiscoverTabActivity(DiscoverTabActivity instance) {
            TabBarActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CreatePostActivity.
     */
    private final class CreatePostActivitySubcomponentBuilder extends ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent.Builder {
        private CreatePostActivity seedInstance;

        private CreatePostActivitySubcomponentBuilder() {
        }

        /**
         * Requires a seeded CreatePostActivity.
         */
        public ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CreatePostActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.CreatePostActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(CreatePostActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CreatePostActivitySubcomponentImpl implements ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent {
        private CreatePostActivitySubcomponentImpl(DaggerApplicationComponent.CreatePostActivitySubcomponentBuilder builder) {
        }

        public void inject(CreatePostActivity activity) {
            this.injectCreatePostActivity(activity);
        }

        /**
         * Uses CreatePostActivity's own members injector rather than the tab-bar one, though the
         * only value set is still the shared ViewModelFactory.
         */
        private CreatePostActivity injectCreatePostActivity(CreatePostActivity instance) {
            CreatePostActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CompleteProfileActivity, the first entry placed in the activity map.
     */
    private final class CompleteProfileActivitySubcomponentBuilder extends ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent.Builder {
        private CompleteProfileActivity seedInstance;

        private CompleteProfileActivitySubcomponentBuilder() {
        }

        /**
         * Fails with CompleteProfileActivity's canonical name if never seeded.
         */
        public ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(CompleteProfileActivity.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent.CompleteProfileActivitySubcomponentImpl(this);
            }
        }

        public void seedInstance(CompleteProfileActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CompleteProfileActivitySubcomponentImpl implements ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent {
        private CompleteProfileActivitySubcomponentImpl(DaggerApplicationComponent.CompleteProfileActivitySubcomponentBuilder builder) {
        }

        public void inject(CompleteProfileActivity activity) {
            this.injectCompleteProfileActivity(activity);
        }

        /**
         * Assigns the shared ViewModelFactory through CompleteProfileActivity's own members
         * injector.
         */
        private CompleteProfileActivity injectCompleteProfileActivity(CompleteProfileActivity instance) {
            CompleteProfileActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerApplicationComponent.this.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Collects the inputs for the component. Only the application has a setter, so the five module
     * fields are always filled with new default instances by build().
     */
    private static final class Builder implements ApplicationComponent.Builder {
        private ApplicationModule applicationModule;
        private DatabaseModule databaseModule;
        /**
         * The one required input; build fails without it.
         */
        private FanLink application;
        private NetworkModule networkModule;
        private PicassoModule picassoModule;
        private ThreadingModule threadingModule;

        private Builder() {
        }

        /**
         * Fills in the module defaults first and then checks the application. A missing
         * application therefore still throws, after the defaults have been created, and no
         * component is made.
         */
        public ApplicationComponent build() {
            if (this.applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }

            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }

            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.picassoModule == null) {
                this.picassoModule = new PicassoModule();
            }

            if (this.threadingModule == null) {
                this.threadingModule = new ThreadingModule();
            }

            // IllegalStateException, with a message made from FanLink's canonical name plus " must
            // be set", when application(...) was never called.
            if (this.application == null) {
                throw new IllegalStateException(FanLink.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerApplicationComponent(this);
            }
        }

        /**
         * Rejects null right away through checkNotNull and returns this, so calls can be chained
         * before build().
         */
        public DaggerApplicationComponent.Builder application(FanLink application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }
}
