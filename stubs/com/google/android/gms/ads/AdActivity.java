// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached from here): only the members this app calls.
// It stands for the full-screen ad: coming up it reports the show and a paid event, a click on its
// view reports the click, and finishing reports the dismissal, each to the shown ad's listeners.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class AdActivity extends Activity {
    /** The currency of the paid event; a test may set another. */
    public static String paidCurrency = "USD";
    private FullScreenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullScreenAd.showing;
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1a, 0x73, 0xe8));
        view.setOnClickListener(v -> {
            if (ad.callback != null) ad.callback.onAdClicked();
        });
        setContentView(view);
        if (ad.callback != null) ad.callback.onAdShowedFullScreenContent();
        if (ad.paidListener != null) ad.paidListener.onPaidEvent(new AdValue(1, paidCurrency, 1500L));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
    }
}
