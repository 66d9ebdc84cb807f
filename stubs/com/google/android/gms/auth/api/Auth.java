// Stand-in for Google sign-in: reads the sign-in screen's result. Any returned data Intent means
// the user signed in (the local account is then kept for the process); no data means cancelled.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null);
            }
            if (GoogleSignIn.account == null) {
                GoogleSignIn.account = new GoogleSignInAccount();
            }
            return new GoogleSignInResult(GoogleSignIn.account);
        }
    }
}
