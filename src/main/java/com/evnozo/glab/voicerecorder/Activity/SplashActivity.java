/*
 * Runs at app start: it starts the ripple animation, updates launch bookkeeping and purchase flags
 * in AppSettings, and asks for an entitlement check. It also broadcasts a media scan of external
 * storage, starts a countdown timer and starts a background service. navigateNext chooses the next
 * screen. When LOGIN is "yes", it opens a paywall if premium dialogs are allowed and the user is
 * not premium, using the design_old flag to pick its design, and otherwise opens the home screen.
 * For any other value it configures and fetches remote config and leaves the next step to
 * InitialConfigFetchListener.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.qonversion.android.sdk.Qonversion;
import com.evnozo.glab.voicerecorder.R;

import he.InitialConfigFetchListener;

import storage.AppSettings;

import qh.AppBackgroundService;

import remoteconfig.ConfigClient;
import remoteconfig.ConfigSettings;

import app.callbacks.SplashCountDownTimer;
import app.callbacks.SplashEntitlementCallback;

public class SplashActivity extends AppCompatActivity {

    public AppSettings prefs;

    /**
     * Set in onCreate from the stored subs and onetime flags and read by navigateNext to decide on
     * the paywall.
     */
    public boolean isPremium = false;
    public boolean useOldDesign = false;

    public int launchCount;
    public long firstLaunchTime;
    
    public ConfigClient remoteConfig;

    public static int defaultIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = AppSettings.getInstance(this);
        
        RipplePulseLayout rippleview = (RipplePulseLayout) findViewById(R.id.layout_ripplepulse);
        rippleview.startRippleAnimation();

        // The stored process id is reset on every cold start through the splash screen.
        prefs.setProcessId(0);

        useOldDesign = prefs.getBoolean("design_old");

        Qonversion.getSharedInstance().checkEntitlements(new SplashEntitlementCallback(this));

        // The stored launch count is incremented and saved on each start; only the very first
        // launch marks launch_pro_dialog as "yes".
        launchCount = prefs.prefs.getInt("launch_count", 0) + 1;

        if (launchCount == 1) {
            prefs.putString2("launch_pro_dialog", "yes");
        }

        prefs.setInt("launch_count", launchCount);
        firstLaunchTime = prefs.prefs.getLong("date_firstlaunch", 0);

        // A stored value of 0 means unset, so the first launch time is written once and then kept.
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            prefs.setLong("date_firstlaunch", firstLaunchTime);
        }

        // The rating flags are set from the third launch onward: launchCount 3 qualifies, 2 does
        // not.
        if (launchCount >= 3 && System.currentTimeMillis() >= firstLaunchTime + 0) {
            prefs.putBoolean("show_rating_dialog", true);
            prefs.setRatingDialogShown(true);
        }

        // Adding one moves this threshold a launch earlier: on the second launch 2 + 1 = 3
        // qualifies.
        if (launchCount + 1 >= 3 && System.currentTimeMillis() >= firstLaunchTime + 0) {
            prefs.putBoolean("sho_pro_dialog", true);
        }

        // The user counts as premium if either the subs or the onetime string is "yes". The null
        // checks come before equals, and the result is copied into the "buy" string and the pro
        // version flag.
        if (prefs.getString("subs") != null && prefs.getString("subs").equals("yes") ||
                prefs.getString("onetime") != null && prefs.getString("onetime").equals("yes")) {
            prefs.putString2("buy", "yes");
            prefs.setProVersion(true);
            isPremium = true;
            Log.e("VoiceRecorderConstants.BUY", " HOME TRUE yes.");
        } else {
            prefs.putString2("buy", "no");
            prefs.setProVersion(false);
            isPremium = false;
            Log.e("VoiceRecorderConstants.BUY", " HOME FALSE no.");
        }

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + Environment.getExternalStorageDirectory())));

        SplashCountDownTimer splashCountDownTimer = new SplashCountDownTimer(this, 1000);
        splashCountDownTimer.start();

        SplashActivity.this.startService(new Intent(this, AppBackgroundService.class));

    }

    public final void navigateNext() {

        try {

            // A null LOGIN value would make isEmpty throw; the outer catch only prints the stack
            // trace, so no screen would be started.
            if (!prefs.getString("LOGIN").isEmpty()) {

                if (prefs.getString("LOGIN").equals("yes")) {

                    // Which paywall opens depends on useOldDesign, read from the design_old
                    // setting in onCreate.
                    if (prefs.getPremiumDialogAllowed() && !isPremium) {
                        Intent intent = null;
                        if (useOldDesign) {
                            intent = new Intent(getApplicationContext(), Qonversion_paywall_second.class);
                        } else {
                            intent = new Intent(getApplicationContext(), Qonversion_paywall_ui_B.class);
                        }
                        startActivity(intent);
                        // The splash finishes after each start, so back does not return to it.
                        finish();

                    } else {
                        Intent intent = new Intent(getApplicationContext(), HomePageRecordActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // The remote config client gets a minimum fetch interval of 3600 seconds and
                    // its defaults are loaded before the fetch. The completion listener decides
                    // what happens next.
                    try {
                        remoteConfig = ConfigClient.getInstance();
                        ConfigSettings.Builder configSettings = new ConfigSettings.Builder();
                        configSettings.fetchIntervalSeconds = 3600;
                        ConfigSettings firebaseRemoteConfigSettings = new ConfigSettings(configSettings);
                        remoteConfig.applySettings(firebaseRemoteConfigSettings);
                        remoteConfig.loadDefaults();
                        remoteConfig.fetch().addOnCompleteListener(new InitialConfigFetchListener(SplashActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The same remote config setup as above is used when LOGIN is empty.
                try {
                    remoteConfig = ConfigClient.getInstance();
                    ConfigSettings.Builder configSettings = new ConfigSettings.Builder();
                    configSettings.fetchIntervalSeconds = 3600;
                    ConfigSettings firebaseRemoteConfigSettings = new ConfigSettings(configSettings);
                    remoteConfig.applySettings(firebaseRemoteConfigSettings);
                    remoteConfig.loadDefaults();
                    remoteConfig.fetch().addOnCompleteListener(new InitialConfigFetchListener(SplashActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
