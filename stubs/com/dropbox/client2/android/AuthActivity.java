/*
 * Stand-in for the Dropbox Android SDK's AuthActivity (declared in the manifest for the scheme db-<app key>). There is
 * no Dropbox on this machine: started for a login, it links the local account (system property "cloud.account",
 * default user@localhost) at once and leaves the result where the SDK does, in `result`.
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    public static final Object sSecurityProviderLock = new Object();
    public static Intent result;
    public static String appKey;

    public static void setAuthParams(String appKey) {
        AuthActivity.appKey = appKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("cloud.account", "user@localhost");
        result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "local-" + appKey + "-" + account)
                .putExtra("UID", account);
        finish();
    }
}
