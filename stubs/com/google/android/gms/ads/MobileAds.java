// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached from here): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Completes later on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes with a status that holds no adapter states, unlike the SDK's.
        FullScreenAd.MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
