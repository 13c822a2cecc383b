/*
 * The application: keeps itself as the context for the static checks that have no activity.
 */
package com.mivorio.dev700274.app812674;

import android.app.Application;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
