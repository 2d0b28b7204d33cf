// Stand-in for Facebook app events (an ad-measurement service), under the generated names this app calls; it keeps what it is given.
// a0_2: the SDK's static setup calls.
package b3;

import android.content.Context;

public final class a0_2 {
    public static String clientToken;
    public static String applicationId;
    public static boolean autoLogAppEventsEnabled;
    public static boolean advertiserIdCollectionEnabled;
    public static boolean initialized;

    private a0_2() {
    }

    /** Sets the client token. */
    public static void V(String token) {
        clientToken = token;
    }

    /** Sets the application id. */
    public static void Y(String appId) {
        applicationId = appId;
    }

    /** Turns automatic app-event logging on or off. */
    public static void W(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** Turns advertiser-id collection on or off. */
    public static void X(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    /** Fully initializes the SDK. */
    public static void j() {
        initialized = true;
    }

    /** Initializes the SDK, then calls back. */
    public static void N(Context context, a_3 callback) {
        initialized = true;
        callback.a();
    }

    public interface a_3 {
        void a();
    }
}
