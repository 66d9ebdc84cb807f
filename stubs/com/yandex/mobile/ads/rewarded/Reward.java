// Stand-in for the Yandex Mobile Ads SDK: the reward of a watched rewarded ad (nothing is read from it).
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
