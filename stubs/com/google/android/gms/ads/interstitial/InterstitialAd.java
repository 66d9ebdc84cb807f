// Stand-in for the AdMob SDK: an interstitial that loads at once; show() reports it shown and then
// dismissed through its FullScreenContentCallback. For tests: `shown` counts the shows; with
// `fill` off, loads fail (no ad).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static boolean fill = true;
    public static int shown;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (fill) loadCallback.onAdLoaded(new InterstitialAd());
        else loadCallback.onAdFailedToLoad(new LoadAdError());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        shown++;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
