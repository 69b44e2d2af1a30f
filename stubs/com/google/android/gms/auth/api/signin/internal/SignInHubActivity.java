/*
 * Stand-in for Google sign-in's screen: signs in the local account (system property "cloud.account", default
 * user@localhost), keeps it as the signed-in account and returns it to the caller (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("cloud.account", "user@localhost");
        getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("email", email).apply();
        setResult(RESULT_OK, new Intent().putExtra("email", email));
        finish();
    }
}
