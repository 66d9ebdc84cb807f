// Stand-in for the Yandex Mobile Ads SDK: a rewarded ad that loads at once; show() reports it
// shown, rewards and then reports it dismissed through its listener. Tests may turn `fill` off:
// loads then fail (no ad).
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAd {
    public static boolean fill = true;

    private RewardedAdEventListener listener;

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (fill) listener.onAdLoaded();
        else listener.onAdFailedToLoad(new AdRequestError());
    }

    public void show() {
        listener.onAdShown();
        listener.onRewarded(new Reward());
        listener.onAdDismissed();
    }
}
