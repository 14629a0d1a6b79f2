/*
 * Root singleton-scoped Dagger component that combines the listed modules into one object graph
 * and injects the FanLink application object. Its builder takes the FanLink instance through
 * application(), and that call is required before build() because the instance becomes the graph's
 * FanLink binding. ApplicationModule turns that binding into the Context used by the database and
 * other modules.
 */
package com.galsavia.fanlink.injection.components;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.injection.modules.ActivityBindingModule;
import com.galsavia.fanlink.injection.modules.ApplicationModule;
import com.galsavia.fanlink.injection.modules.DatabaseModule;
import com.galsavia.fanlink.injection.modules.FragmentBindingModule;
import com.galsavia.fanlink.injection.modules.NetworkModule;
import com.galsavia.fanlink.injection.modules.PicassoModule;
import com.galsavia.fanlink.injection.modules.ThreadingModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        ApplicationModule.class,
        DatabaseModule.class,
        NetworkModule.class,
        PicassoModule.class,
        ThreadingModule.class,
        ActivityBindingModule.class,
        FragmentBindingModule.class
})
public interface ApplicationComponent {

    void inject(FanLink target);

    // build() throws IllegalStateException if application() was not called first.
    @Component.Builder
    interface Builder {
        ApplicationComponent build();

        @BindsInstance
        Builder application(FanLink app);
    }
}
