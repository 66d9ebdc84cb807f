// Stand-in for the Yandex Mobile Ads SDK: initialisation completes at once; the consent given for
// personalised ads is kept in `userConsent` (read by tests).
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static Boolean userConsent;

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
