/*
 * Stand-in for Google sign-in. There is no Google account on this machine: the sign-in screen
 * (internal.SignInHubActivity) signs in a local account, named by the system property "cloud.account"
 * (default user@localhost), and the signed-in account is kept in the app's preferences until sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in";
    static final String EMAIL = "email";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EMAIL);
        return email == null ? new Task<>(null, new Exception("Sign-in failed"))
                : new Task<>(new GoogleSignInAccount(email), null);
    }
}
