// Stand-in for the Yandex Mobile Ads SDK: initialisation completes at once; consent is ignored.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) {
    }
}
