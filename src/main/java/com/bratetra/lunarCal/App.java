/*
 * Stores the running Application in a static field, then runs app-wide startup from onCreate.
 */
package com.bratetra.lunarCal;

import android.app.Application;

import startup.AppInitializer;

public class App extends Application {
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.init(this);
    }
}
