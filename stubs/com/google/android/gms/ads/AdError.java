// Stand-in for the AdMob SDK: an ad error (given when a test turns an ad's fill off).
package com.google.android.gms.ads;

public class AdError {
}
