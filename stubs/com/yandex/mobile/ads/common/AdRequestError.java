// Stand-in for the Yandex Mobile Ads SDK: a load error (the Yandex stand-ins never fail).
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public String getDescription() {
        return "";
    }
}
