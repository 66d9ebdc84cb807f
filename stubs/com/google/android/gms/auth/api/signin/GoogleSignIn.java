// Stand-in for Google sign-in: holds the account of the explicit sign-in made in this process
// (null until the user signed in through the sign-in screen).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

public class GoogleSignIn {
    /** Set by a successful explicit sign-in (Auth.GoogleSignInApi.getSignInResultFromIntent). */
    public static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }
}
