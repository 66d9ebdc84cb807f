// Stand-in for the Google consent SDK: the form loads at once; shown, it answers with the choice
// in `answer` (non-personalised unless changed), stores it and reports itself closed.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    /** The choice the form makes when shown. */
    public static ConsentStatus answer = ConsentStatus.NON_PERSONALIZED;

    private final ConsentFormListener listener;
    private boolean showing;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        showing = true;
        listener.onConsentFormOpened();
        ConsentInformation.status = answer;
        showing = false;
        listener.onConsentFormClosed(answer, false);
    }

    public boolean isShowing() {
        return showing;
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
