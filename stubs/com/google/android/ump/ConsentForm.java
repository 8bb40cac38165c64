// Stand-in for the User Messaging Platform consent SDK (not served here): called members only; no consent form is needed and ads are allowed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
