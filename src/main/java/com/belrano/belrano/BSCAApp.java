/*
 * Sets up analytics, logging and crash reporting once per process start: onCreate builds the
 * analytics tracker eagerly, plants a Timber tree and turns Crashlytics collection on, and
 * getTracker then hands out the one shared tracker.
 */
package com.belrano.belrano;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class BSCAApp extends Application {
    Tracker tracker;

    public void onCreate() {
        super.onCreate();
        getTracker();

        Timber.plant(new CrashReportingTree());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Synchronized so two threads calling at once cannot each build a tracker; the first call
     * creates it from the app_tracker XML config and later calls return that same instance.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        return tracker;
    }

    private static class CrashReportingTree extends Timber.HollowTree {
        public void i(String message, Object... args) {}
        public void i(Throwable t, String message, Object... args) {
            i(message, args);
        }
        public void e(String message, Object... args) { i("ERROR: " + message, args); }
        public void e(Throwable t, String message, Object... args) { e(message, args); }
    }
}
