// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached from here): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner. */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
