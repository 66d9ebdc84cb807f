// Stand-in for the Google consent SDK: answers with the stored status (kept for the process) and
// counts the user as in the EEA; an info update answers at once with the stored status.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    /** The stored answer; the consent form stores the user's choice here. */
    public static ConsentStatus status = ConsentStatus.UNKNOWN;
    /** Whether consent is asked for at all. */
    public static boolean inEea = true;

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(status);
    }
}
