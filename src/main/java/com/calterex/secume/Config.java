/*
 * Application class that sets process-wide state: it turns on AppCompat vector loading from
 * resources and enables the Firebase Realtime Database disk cache. Persistence has to be enabled
 * before any database reference is used, which doing it here in onCreate ensures.
 */
package com.calterex.secume;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.google.firebase.database.FirebaseDatabase;

public class Config extends Application {
    static {
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /* Enable disk persistence  */
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        // keepSynced on the root keeps every path cached locally, not just paths with active
        // listeners.
        FirebaseDatabase.getInstance().getReference().keepSynced(true);

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }
    }
}
