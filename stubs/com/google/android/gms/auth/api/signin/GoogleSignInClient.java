// Stand-in for Google sign-in: the sign-in screen's Intent, and a silent sign-in that fails until
// the user has signed in explicitly once in this process.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.account;
        return new Task<>(account, account == null ? new Exception("Sign-in required") : null);
    }
}
