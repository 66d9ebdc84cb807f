// Stand-in for Google sign-in: sign-in options (no scopes are needed by the stand-in).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public Scope[] getScopeArray() {
        return new Scope[0];
    }
}
