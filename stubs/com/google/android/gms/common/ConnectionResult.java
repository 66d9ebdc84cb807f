// Stand-in for Play services: the availability code meaning "available".
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
