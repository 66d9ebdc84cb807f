// Stand-in for the Yandex Mobile Ads SDK: interstitial events.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Here InterstitialAd calls only onAdLoaded, onAdFailedToLoad, onAdShown and onAdDismissed.
 */
public interface InterstitialAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdShown();

    void onAdDismissed();

    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(ImpressionData impressionData);
}
