/*
 * Settings screen for cloud sync: it shows the chosen provider, signs the user in to Google Drive
 * or Dropbox, and toggles the auto-sync and Wi-Fi-only preferences kept in AppSettings. onCreate
 * reads the stored provider index (0 for Google Drive, 1 for Dropbox, matching providerNames) and
 * calls selectProvider, which tries a silent sign-in; tapping the login row starts an interactive
 * one. A Google result returns through onActivityResult under request code 1012. A Dropbox result
 * returns when this activity resumes: onResume reads AuthActivity.result, saves the token and
 * loads the account. onResume needs dropboxSession to have been created by dropboxLogin, which the
 * call from onCreate does when the stored provider is 1.
 */
package com.evnozo.glab.voicerecorder.setting_screen.cloud;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import auth.GoogleCredential;
import auth.SessionStore;

import authconfig.RequestConfig;

import app.settings.DismissClickListener;
import app.sync.cloud.DropboxUploader;
import app.sync.cloud.LoginLabelListener;
import app.sync.cloud.ProviderChoiceListener;
import app.sync.cloud.SilentLoginListener;

import com.dropbox.client2.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import defaults.Defaults;

import client.DropboxClientConfig;

import drive.DriveClientConfig;

import dropbox.DropboxSession;

import errors.DropboxErrors;
import errors.GoogleErrors;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import timber.log.Timber;

import session.SessionHolder;

import storage.AppSettings;

import com.google.api.client.json.gson.GsonFactory;

import com.google.api.client.http.javanet.NetHttpTransport;

public class AutoSyncActivity extends Activity implements View.OnClickListener {

    public static final int DEFAULT_PROVIDER = 0;
    public RelativeLayout loginLayout, autoSyncLayout, cellularWarningLayout, wifiSyncLayout;
    public Switch wifiSyncSwitch, autoSyncSwitch;
    /**
     * cloudProvider shows the provider name, and loginSubText shows either the login prompt or,
     * after sign-in, the signed-in account.
     */
    public TextView loginSubText, cloudProvider;
    public AppSettings settings;
    /**
     * Indexed by the provider number stored in settings, so its order (Google Drive, then Dropbox)
     * must stay in step with the 0 and 1 checks in selectProvider, onResume and onClick.
     */
    public String[] providerNames;
    public GoogleSignInClient googleSignInClient;
    /**
     * Set only by dropboxLogin; onResume reads it when the provider is 1, so dropboxLogin must
     * have run first.
     */
    public SessionHolder<SessionStore> dropboxSession;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AutoSyncActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second copy of this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sync);
        // The application-wide preferences object is cast to AppSettings, which this screen uses
        // both for typed getters and for raw edits through settings.prefs.
        settings = (AppSettings) VRApplication.services.getPreferences();
        providerNames = new String[]{getString(R.string.google_drive), getString(R.string.dropbox)};

        loginLayout = (RelativeLayout) findViewById(R.id.relLogin);
        autoSyncLayout = (RelativeLayout) findViewById(R.id.relAutoSyncToCloud);
        cellularWarningLayout = (RelativeLayout) findViewById(R.id.relCellularDataWarning);
        wifiSyncLayout = (RelativeLayout) findViewById(R.id.relWifiSyncOnly);

        wifiSyncSwitch = (Switch) findViewById(R.id.switchWifiSyncOnly);
        autoSyncSwitch = (Switch) findViewById(R.id.switchAutoSyncToCloud);

        loginSubText = (TextView) findViewById(R.id.tvLoginSubText);
        cloudProvider = (TextView) findViewById(R.id.tvCloudProvider);

        // Runs after the views are found because selectProvider writes to cloudProvider and
        // loginSubText and may start a sign-in that updates them.
        selectProvider(settings.getCloudProvider());
        autoSyncSwitch.setChecked(settings.isAutoSyncToCloud());
        wifiSyncSwitch.setChecked(settings.isWifiSyncOnly());

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.ivSelectCloudProvider).setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        autoSyncLayout.setOnClickListener(this);
        cellularWarningLayout.setOnClickListener(this);
        wifiSyncLayout.setOnClickListener(this);
    }

    public final void googleLogin(boolean showDialog) {
        // Requests email, profile and both Drive scopes, and the options are rebuilt on each call
        // so silent and interactive sign-in share the same client configuration.
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(new Scope("profile"), new Scope("https://www.googleapis.com/auth/drive.file"), new Scope("https://www.googleapis.com/auth/drive")).build();
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        // Interactive path: signing out first clears the cached account so the sign-in intent
        // offers the account choice again; the result comes back to onActivityResult under request
        // code 1012.
        if (showDialog) {
            googleSignInClient.signOut();
            loginSubText.setText(getString(R.string.login_drive, getString(R.string.google_drive)));
            startActivityForResult(googleSignInClient.getSignInIntent(), 1012);
        } else {
            // Silent path: reuses an earlier Google sign-in without showing UI, passing the
            // account to SilentLoginListener on success and logging a failure through
            // GoogleErrors.
            Task<GoogleSignInAccount> task = googleSignInClient.silentSignIn();
            task.addOnSuccessListener(new SilentLoginListener(this)).addOnFailureListener(GoogleErrors.logFailure);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the Dropbox provider needs work here, because AuthActivity is started with
        // startActivity and leaves its result in a static field that is read when this activity
        // resumes.
        if (settings.getCloudProvider() == 1) {
            Objects.requireNonNull(dropboxSession.value);
            Intent auth = AuthActivity.result;
            // The login counts as complete only when a result exists and its token, secret and uid
            // extras are all non-null and non-empty; otherwise nothing is saved and the stored
            // token stays as it was.
            boolean loginComplete = true;
            if (auth != null) {
                String token = auth.getStringExtra("ACCESS_TOKEN");
                String secret = auth.getStringExtra("ACCESS_SECRET");
                String uid = auth.getStringExtra("UID");
                if (token == null || token.equals("") || secret == null || secret.equals("") || uid == null || uid.equals("")) {
                    loginComplete = false;
                }
            } else {
                loginComplete = false;
            }
            if (loginComplete) {
                try {
                    // finish() must run before accessToken is read; an IllegalStateException from
                    // it or from loadDropboxAccount is caught and logged, leaving the screen
                    // unchanged.
                    dropboxSession.value.finish();
                    String accToken = dropboxSession.value.accessToken;
                    SharedPreferences prefs = getSharedPreferences("dropbox", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Saved in the "dropbox" preferences file under the "access-token" key that
                    // dropboxLogin(false) reads on later visits; a null token removes the key,
                    // because SharedPreferences treats putString with null as remove.
                    editor.putString("access-token", accToken);
                    editor.apply();
                    // The Defaults token is used only for this load and is never written to
                    // preferences, because the save has already happened above.
                    if (accToken == null) {
                        accToken = Defaults.accessToken();
                    }
                    loadDropboxAccount(accToken);
                } catch (IllegalStateException e) {
                    Timber.e(e);
                }
            }
        }
    }

    public final void dropboxLogin(boolean showDialog) {
        // Each call replaces any earlier session holder with a fresh one, on both the interactive
        // path and the stored-token path.
        dropboxSession = new SessionHolder<>(new SessionStore(new RequestConfig()));
        boolean appVerified = false;
        if (showDialog) {
            Object authLock = AuthActivity.sSecurityProviderLock;
            String appKey = "YOUR_DROPBOX_APP_KEY";
            String scheme = "db-" + appKey;
            // The Dropbox callback scheme must be handled by exactly one activity of this app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme + "://1/connect"));
            // Resolves which activities would receive the Dropbox callback URI. None throws an
            // exception, more than one shows a warning dialog and stops, and a single handler must
            // belong to this package or an exception is thrown.
            List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(intent, 0);
            if (handlers == null || handlers.size() == 0) {
                throw new IllegalStateException("URI scheme in your app's manifest is not set up correctly. You should have a "
                        + AuthActivity.class.getName() + " with the " + "scheme: " + scheme);
            }
            // With several handlers appVerified stays false, so the dialog is the only outcome and
            // AuthActivity is not started.
            if (handlers.size() > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Security alert");
                builder.setMessage("Another app on your phone may be trying to pose as the app you are currently using. The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. Please contact support@dropbox.com.");
                builder.setPositiveButton("OK", new DismissClickListener());
                builder.show();
            } else {
                ResolveInfo handler = handlers.get(0);
                if (handler == null || handler.activityInfo == null || !getPackageName().equals(handler.activityInfo.packageName)) {
                    throw new IllegalStateException("There must be a " + AuthActivity.class.getName()
                            + " within your app's package " + "registered for your URI scheme (" + scheme
                            + "). However, " + "it appears that an activity in a different package is "
                            + "registered for that scheme instead. If you have "
                            + "multiple apps that all want to use the same access"
                            + "token pair, designate one of them to do "
                            + "authentication and have the other apps launch it "
                            + "and then retrieve the token pair from it.");
                }
                appVerified = true;
            }
            if (appVerified) {
                // The auth parameters are set just before AuthActivity is launched, and its result
                // is picked up later in onResume.
                AuthActivity.setAuthParams(appKey);
                startActivity(new Intent(this, AuthActivity.class));
            }
        } else {
            // Silent path: a token saved by onResume loads the account at once; without one
            // nothing happens and the login row keeps its prompt. The log records only whether a
            // token exists, not its value.
            SharedPreferences prefs = getSharedPreferences("dropbox", MODE_PRIVATE);
            String storedKey = prefs.getString("access-token", null);
            Timber.d("Access Token: " + (storedKey != null ? "stored" : "none"));
            if (storedKey != null) {
                loadDropboxAccount(storedKey);
            }
        }
    }

    public final void loadDropboxAccount(String token) {
        // The token is set on the shared DropboxSession before its client is read; a null client
        // throws IllegalStateException to the caller.
        DropboxSession.setAccessToken(token);
        DropboxClientConfig client = DropboxSession.client;
        if (client == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        // The account fetch runs asynchronously: LoginLabelListener receives this activity on
        // success, and DropboxErrors logs any failure.
        new DropboxUploader(client).fetchAccount().addOnSuccessListener(new LoginLabelListener(this)).addOnFailureListener(DropboxErrors.logFailure);
    }

    public final void setupGoogleDrive(GoogleSignInAccount googleSignInAccount) {
        // Builds a Drive credential limited to the drive.file scope and binds it to the signed-in
        // account's name, which is null when the sign-in account carries no Account.
        GoogleCredential credential = GoogleCredential.create(this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        Account account = googleSignInAccount.getAccount();
        credential.accountName = account == null ? null : account.name;
        // Switches the login row from the prompt to the signed-in email.
        loginSubText.setText(getString(R.string.login_as, googleSignInAccount.getEmail()));
        DriveClientConfig.DriveClientBuilder builder = new DriveClientConfig.DriveClientBuilder(new NetHttpTransport(), new GsonFactory(), credential);
        builder.appName = getString(R.string.app_name);
        new DriveClientConfig(builder);
        Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * provider must be 0 or 1 because it indexes providerNames directly; any other value throws
     * ArrayIndexOutOfBoundsException before the switch is reached. The label is reset to the login
     * prompt, and a silent sign-in may then replace it.
     */
    public final void selectProvider(int provider) {
        cloudProvider.setText(providerNames[provider]);
        loginSubText.setText(getString(R.string.login_drive, providerNames[provider]));
        switch (provider) {
            case 1:
                dropboxLogin(false);
                return;
            case 0:
                googleLogin(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1012 with RESULT_OK is handled; a cancelled or failed Google sign-in
        // falls through to the error log with the code, the result and the intent.
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            Timber.d("Cool.");
            // The returned account goes to the same SilentLoginListener that silent sign-in uses,
            // so both paths finish in one place.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            task.addOnSuccessListener(new SilentLoginListener(this));
            task.addOnFailureListener(GoogleErrors.logFailure);
            return;
        }
        Timber.e("Something is wrong " + requestCode + " | " + resultCode + " | " + data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relLogin:
                // Provider values other than 0 and 1 do nothing.
                if (settings.getCloudProvider() == 0) {
                    googleLogin(true);
                    return;
                } else if (settings.getCloudProvider() == 1) {
                    dropboxLogin(true);
                    return;
                } else {
                    return;
                }
            case R.id.relWifiSyncOnly:
                // Each toggle flips the stored boolean and then reads it back to set the switch,
                // so the switch always mirrors the stored value rather than its own previous
                // state.
                settings.prefs.edit().putBoolean("wifi_sync_only", !settings.isWifiSyncOnly()).apply();
                wifiSyncSwitch.setChecked(settings.isWifiSyncOnly());
                return;
            case R.id.relAutoSyncToCloud:
                settings.prefs.edit().putBoolean("auto_sync_to_cloud", !settings.isAutoSyncToCloud()).apply();
                autoSyncSwitch.setChecked(settings.isAutoSyncToCloud());
                return;
            case R.id.ivSelectCloudProvider:
                // The provider dialog preselects the stored provider, and ProviderChoiceListener
                // receives this activity to act on the choice.
                new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.cloud_provider).setSingleChoiceItems(providerNames, settings.getCloudProvider(), new ProviderChoiceListener(this)).show();
                return;
            case R.id.btnBack:
                finish();
                return;
            // Clicks on cellularWarningLayout, which onCreate registers, reach this default and do
            // nothing.
            default:
                return;
        }
    }
}
