// Stand-in for Play services: an access scope (the stand-in sign-in grants all of them).
package com.google.android.gms.common.api;

public class Scope {
}
