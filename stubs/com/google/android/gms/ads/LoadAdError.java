// Stand-in for the AdMob SDK: a load error (the AdMob stand-ins never fail).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
