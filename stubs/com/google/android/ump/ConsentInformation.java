// Stand-in for the consent SDK (User Messaging Platform, not served): the update succeeds, no form is required, and ads may be requested unless a test refuses them.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    /** May ads be requested; a test may set it to false (refused). */
    public static boolean canRequestAds = true;

    ConsentInformation() {
    }

    /** Requests a consent information update: here it always succeeds. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Calls back at once on the calling thread and ignores params, whereas the SDK answers
        // asynchronously after a network request.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
