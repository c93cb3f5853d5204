/*
 * Keeps the running Application in a static field so helpers without a Context can reach one.
 */
package com.mivorio.dev678369.app842750;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance() returns null.
        instance = this;
    }
}
