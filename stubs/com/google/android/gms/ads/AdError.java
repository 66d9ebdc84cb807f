// Stand-in for the AdMob SDK: an ad error (the AdMob stand-ins never fail).
package com.google.android.gms.ads;

public class AdError {
}
