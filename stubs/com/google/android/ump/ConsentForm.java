// Stand-in for the consent SDK (User Messaging Platform, not served): the update succeeds, no form is required, and ads may be requested unless a test refuses them.
package com.google.android.ump;

/**
 * Has no show(), unlike the SDK's consent form.
 */
public final class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
