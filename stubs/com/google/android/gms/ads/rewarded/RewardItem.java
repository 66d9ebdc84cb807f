// Stand-in for the AdMob SDK: the reward of a watched rewarded ad (the game reads nothing from it).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
