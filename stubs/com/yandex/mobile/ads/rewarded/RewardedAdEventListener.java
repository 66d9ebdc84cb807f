// Stand-in for the Yandex Mobile Ads SDK: rewarded ad events.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Here RewardedAd calls only onAdLoaded, onAdFailedToLoad, onAdShown, onRewarded and
 * onAdDismissed.
 */
public interface RewardedAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdShown();

    void onAdDismissed();

    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onRewarded(Reward reward);

    void onImpression(ImpressionData impressionData);
}
