// Stand-in for the Yandex Mobile Ads SDK: a banner size (not used by the stand-in banner).
package com.yandex.mobile.ads.banner;

public class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize();

    public static AdSize flexibleSize(int widthDp, int heightDp) {
        return new AdSize();
    }
}
