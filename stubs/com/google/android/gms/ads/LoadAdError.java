// Stand-in for the AdMob SDK: a load error (given when a test turns fill off).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
