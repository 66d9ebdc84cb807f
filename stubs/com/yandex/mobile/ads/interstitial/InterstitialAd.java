// Stand-in for the Yandex Mobile Ads SDK: an interstitial that loads at once; show() reports it
// shown and then dismissed through its listener. For tests: `shown` counts the shows; with `fill`
// off, loads fail (no ad).
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    public static boolean fill = true;
    public static int shown;

    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (fill) listener.onAdLoaded();
        else listener.onAdFailedToLoad(new AdRequestError());
    }

    public void show() {
        shown++;
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
