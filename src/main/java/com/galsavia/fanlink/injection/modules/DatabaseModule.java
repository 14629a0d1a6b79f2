/*
 * Builds the app's one Room database, in a file named fanlink-db, from the graph's Context.
 */
package com.galsavia.fanlink.injection.modules;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.galsavia.fanlink.model.AppDatabase;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = ApplicationModule.class)
public class DatabaseModule {

    @Singleton
    @Provides
    public AppDatabase getDatabase(Context context) {
        // Queries may run on the main thread, and a schema version change that has no migration
        // drops and recreates the tables, losing stored data.
        return Room.databaseBuilder(context, AppDatabase.class, "fanlink-db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
