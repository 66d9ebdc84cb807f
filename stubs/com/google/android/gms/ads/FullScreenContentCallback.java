// Stand-in for the AdMob SDK: events of a full-screen ad, called by the stand-in ads' show().
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
