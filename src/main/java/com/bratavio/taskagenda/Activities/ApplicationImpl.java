/*
 * Application that publishes itself as a static singleton in onCreate. It lazily builds three
 * shared objects on first request: the Analytics session manager, the PreferenceStore and the
 * DatabaseHelper. Only the database getter is synchronized.
 */
package com.bratavio.taskagenda.Activities;

import android.app.Application;

import analytics.Analytics;

import app.data.dao.DatabaseHelper;

import app.events.PreferenceStore;

import theme.ThemeInitializer;
import theme.ThemeUtils;

public class ApplicationImpl extends Application {
    private static ApplicationImpl instance;
    private DatabaseHelper database;
    private PreferenceStore repository;
    private Analytics sessionManager;

    public static ApplicationImpl getInstance() {
        return instance;
    }

    public Analytics getSessionManager() {
        if (this.sessionManager == null) {
            this.sessionManager = new Analytics(this);
        }
        return this.sessionManager;
    }

    public PreferenceStore getRepository() {
        if (this.repository == null) {
            this.repository = new PreferenceStore();
        }
        return this.repository;
    }

    public synchronized DatabaseHelper getDatabase() {
        if (this.database == null) {
            // Opens taskagenda.db at schema version 5 with no cursor factory.
            this.database = new DatabaseHelper(this, "taskagenda.db", null, 5);
        }
        return this.database;
    }

    @Override
    public void onCreate() {
        // Assigned first, so getInstance is non-null for the theme setup below; before this point
        // it returns null.
        instance = this;
        super.onCreate();
        ThemeInitializer.install(this);
        ThemeUtils.init();
    }
}
