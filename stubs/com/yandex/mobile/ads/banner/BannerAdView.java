// Stand-in for the Yandex Mobile Ads SDK: an empty banner view; every load succeeds at once
// through its listener.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }
}
