// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached from here): only the members this app calls.
// This base of InterstitialAd and AppOpenAd is the stand-in's own: a load answers later on the main
// looper, and show(activity) starts AdActivity, which plays the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The ad that AdActivity shows next. */
    static FullScreenAd showing;

    FullScreenContentCallback callback;
    OnPaidEventListener paidListener;
    private final ResponseInfo responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");

    /** onAdLoaded for a well-formed unit id (ca-app-pub-N/N), else onAdFailedToLoad. */
    protected static <T> void load(String unitId, T ad, AdLoadCallback<T> callback) {
        MAIN.post(() -> {
            if (wellFormed(unitId)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
            }
        });
    }

    static boolean wellFormed(String unitId) {
        return unitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void show(Activity activity) {
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
