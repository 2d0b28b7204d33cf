/*
 * Helpers for Firebase Remote Config. One returns the shared config instance, and the other builds
 * settings by letting a caller-supplied function configure a fresh builder.
 */
package app.extensions;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SdkExtensionsKt {
    /**
     * The receiver is only null-checked. The result is always FirebaseRemoteConfig.getInstance().
     */
    public static final FirebaseRemoteConfig requireInstance(Firebase receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * init runs on a new builder before build, so any settings it leaves unset keep the builder's
     * defaults.
     */
    public static final FirebaseRemoteConfigSettings buildConfig(Function1<? super FirebaseRemoteConfigSettings.Builder, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // An exception thrown by init propagates, and no settings are built.
        init.invoke(builder);
        return builder.build();
    }
}
