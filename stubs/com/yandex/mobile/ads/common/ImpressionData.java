// Stand-in for the Yandex Mobile Ads SDK: impression details (the stand-ins report no impressions).
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
