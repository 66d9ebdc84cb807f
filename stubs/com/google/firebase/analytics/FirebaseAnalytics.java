// Stand-in for Firebase Analytics: always available; events, user properties and screens are only
// written to the Android log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName);
    }
}
