// Stand-in for the Yandex Mobile Ads SDK: a load error (given when a test turns an ad's fill off).
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public String getDescription() {
        return "";
    }
}
