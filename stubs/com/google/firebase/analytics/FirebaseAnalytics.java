// Stand-in for Firebase Analytics: always available; events, properties and screens are dropped.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
