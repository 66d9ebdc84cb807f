// Stand-in for the AdMob mediation adapter: only its class names the extras of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
