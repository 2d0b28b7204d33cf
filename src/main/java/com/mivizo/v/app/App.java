package com.mivizo.v.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;

import base.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.support.PrefsStore;

/**
 * Tracks the current AdActivity through lifecycle callbacks so it can be closed from elsewhere.
 * instance and appContext are set only once onCreate runs.
 */
public final class App extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the application context, which lives as long as the process, so this static keeps no
     * Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static volatile App instance;
    /**
     * Only one AdActivity is tracked. A later one replaces the earlier reference.
     */
    public Activity adActivity;

    public static final App getInstance() {
        return instance;
    }

    /**
     * Does nothing to finish when no AdActivity is tracked. The field is cleared either way.
     */
    public final void dismissAdActivity() {
        Activity activity = adActivity;
        if (activity != null) {
            activity.finish();
        }
        adActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Any AdActivity being destroyed clears the field, even one that is not the tracked
        // instance.
        if (activity instanceof AdActivity) {
            adActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity instanceof AdActivity) {
            adActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // PrefsStore is initialised before callbacks are registered and before instance and
        // appContext are published.
        PrefsStore.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(this);
        instance = this;
        Companion.setAppContext(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate runs only in emulated environments, so production devices never reach this
        // unregister.
        unregisterActivityLifecycleCallbacks(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws if called before onCreate has set instance. The static getInstance returns null
         * in that case.
         */
        public final App getInstance() {
            App app = App.getInstance();
            Intrinsics.checkNotNull(app);
            return app;
        }

        public final void setAppContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            App.appContext = context;
        }
    }
}
