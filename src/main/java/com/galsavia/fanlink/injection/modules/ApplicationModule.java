/*
 * Exposes the FanLink application object as the graph's single Context and pulls in
 * ViewModelModule's bindings.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.galsavia.fanlink.FanLink;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = ViewModelModule.class)
public class ApplicationModule {

    @Singleton
    @Provides
    public Context provideContext(FanLink app) {
        return app;
    }
}
