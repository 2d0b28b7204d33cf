// Stand-in for Facebook app events (an ad-measurement service): the SDK's static setup calls, under their real names; it keeps what it is given.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static String clientToken;
    public static String applicationId;
    public static boolean autoInitEnabled;
    public static boolean autoLogAppEventsEnabled;
    public static boolean initialized;

    private FacebookSdk() {
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    /** Initializes the SDK, then calls back. */
    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        callback.onInitialized();
    }

    public interface InitializeCallback {
        void onInitialized();
    }
}
