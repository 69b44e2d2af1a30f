/*
 * Runs app-wide startup and owns the app open ad flow. onCreate initialises analytics and
 * Qonversion, then builds AppServices and its AppSettings, writes fixed settings, migrates old
 * settings and sets the pro flag from stored purchase strings. AppOpenAdManager is created only
 * for users without a purchase. Through it, onActivityStarted tracks the visible activity and
 * onMoveToForeground shows a cached ad or starts loading one. Static fields such as services,
 * appContext, mainHandler and firebaseAnalytics are set in onCreate and read by the static
 * helpers, so those helpers depend on onCreate having run.
 */
package com.evnozo.glab.voicerecorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import base.BaseApplication;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.QonversionConfig;
import com.qonversion.android.sdk.dto.QLaunchMode;

import java.util.ArrayList;
import java.util.Date;

import app.recorder.AppServices;
import app.recorder.OfferingsCallback;
import app.recorder.RemoteConfigCallback;

import storage.AppSettings;

import recorder.RecorderPresenter;

import startup.StartupInitializer;

import app.ui.Utils;

public class VRApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Tag for every log line from AppOpenAdManager.
     */
    private static final String LOG_TAG = "AppOpenAdManager";

    /**
     * Screen width after Utils.pxToDp, set in onCreate; computeScaleFactor and getMaxSizeDp both
     * scale from it.
     */
    public static float screenScale;
    public AppSettings settings;

    public static FirebaseAnalytics firebaseAnalytics;

    public static boolean isInitialized;

    /**
     * Volatile so a thread other than the one running onCreate sees the handler once it is
     * assigned; it is null until then.
     */
    public static volatile Handler mainHandler = null;
    public static String packageName;

    public static AppServices services;

    public static Context appContext;

    public static ArrayList<String> monthlyProductDetails = new ArrayList<>();

    public static ArrayList<String> yearlyProductDetails = new ArrayList<>();

    /**
     * Stays null for users with a purchase, which turns off every ad path in onActivityStarted and
     * onMoveToForeground.
     */
    public AppOpenAdManager appOpenAdManager;
    public static final String appOpenAdUnitId = Utils.appOpenAdUnitId;
    /**
     * Activity an ad will be shown over; onActivityStarted updates it only while no ad is showing.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs first, so anything it sets up is in place for the steps below.
        StartupInitializer.initialize(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Qonversion must be initialised before any getSharedInstance call, including the history
        // sync just below and the remoteConfig request later.
        Qonversion.initialize(new QonversionConfig.Builder(
                this,
                "YOUR_QONVERSION_PROJECT_KEY",
                QLaunchMode.SubscriptionManagement
        ).build());
        //Ручная выгрузка гуглплей
        Qonversion.getSharedInstance().syncHistoricalData();

        // appContext is set by StartupInitializer above.
        FirebaseAnalytics.getInstance(appContext)
                .getAppInstanceId()
                .addOnCompleteListener(task -> Log.d("FirebaseAnalytics", "app instance id " + task.getResult()));
        // AppServices must exist before settings, since settings is its preferences object cast to
        // AppSettings, and migrateSettings and the purchase check both read settings.
        services = new AppServices(getApplicationContext());
        settings = (AppSettings) services.getPreferences();
        appContext = getApplicationContext();

        // These three values are written again on every launch, so any value stored for these keys
        // before this point is replaced at each start.
        settings.putBoolean("design_old", false);
        settings.putString2("offering_id", "new_price_with_monthly_trial");
        settings.putBoolean("yearly_highlight", true);

        try {

            // The remote config result arrives later through RemoteConfigCallback; an exception
            // thrown here is printed and startup goes on.
            Qonversion.getSharedInstance().remoteConfig(new RemoteConfigCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        AdColonyMediationAdapter.getAppOptions();

        packageName = getApplicationContext().getPackageName();
        // Bound to the main looper, so work posted through mainHandler runs on the UI thread.
        mainHandler = new Handler(getApplicationContext().getMainLooper());

        screenScale = Utils.pxToDp(Utils.getScreenWidth(getApplicationContext()));

        // Runs after settings is assigned, and only changes anything on the first launch that
        // lacks the is_migrated flag.
        migrateSettings();
        logItemEvent("VRApplication","OnScreenOpen");

        try {
            Utils.initRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerActivityLifecycleCallbacks(this);

        // From API 28, WebView needs a separate data directory in each process; a process whose
        // name differs from the package gets its own suffix, and the main process keeps the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();

            if (!getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Pro status comes from two stored strings: "yes" under either "subs" or "onetime" sets
        // "buy" to "yes" and pro on, and anything else, including null, sets "buy" to "no" and pro
        // off.
        if ((settings.getString("subs") != null && settings.getString("subs").equals("yes"))
                || (settings.getString("onetime") != null && settings.getString("onetime").equals("yes"))) {
            settings.putString2("buy", "yes");
            settings.setProVersion(true);
            Log.e("VoiceRecorderConstants.BUY", " HOME TRUE yes.");
        } else {
            settings.putString2("buy", "no");
            settings.setProVersion(false);
            Log.e("VoiceRecorderConstants.BUY", " HOME FALSE no.");
        }

        // The process lifecycle observer drives onMoveToForeground through the generated adapter.
        // The ad manager is then created only when "buy" is not "yes".
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (settings.getString("buy") != null && settings.getString("buy").equals("yes")) {
            Log.e("subscribe","Already Subscribed");
        } else {
            appOpenAdManager = new AppOpenAdManager();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is showing, a newly started activity does not replace currentActivity, so
        // after dismissal the reload uses the activity the ad covered.
        if(appOpenAdManager != null) {
            if (!appOpenAdManager.isShowing) {
                currentActivity = activity;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // For users with a purchase the manager is null and nothing happens; otherwise this either
        // shows a cached ad or starts a load.
        if(appOpenAdManager != null) {
            appOpenAdManager.showAdIfAvailable(currentActivity, new EmptyAdClosedListener());
        }
        // Show the ad (if available) when the app moves to foreground.

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    /**
     * Holds at most one loaded AppOpenAd together with flags for loading and showing.
     * showAdIfAvailable is the entry point; loadAd fills appOpenAd and loadTime, and the callbacks
     * clear the ad again after it closes.
     */
    public final class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        public long loadTime = 0;
        /**
         * Set just before show and cleared by either full-screen callback; while true, further
         * show requests return at once and the current activity is left alone.
         */
        public boolean isShowing = false;

        /**
         * An ad counts as available only if it exists and was loaded less than 4 hours ago: 1000 *
         * 60 * 60 * 4 = 14,400,000 ms, which fits in an int. An ad loaded 5 hours ago returns
         * false.
         */
        public final boolean isAdAvailable() {
            // An ad loaded more than four hours ago counts as expired.
            boolean dateDifference = (new Date().getTime() - loadTime) < (1000 * 60 * 60 * 4);
            return appOpenAd != null && dateDifference;
        }

        public final void loadAd(Context context) {
            // Keeps loads from overlapping and skips loading while a fresh ad is already held.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            // Requests a portrait ad; the callbacks below update the fields when the load ends.
            AppOpenAd.load(context, appOpenAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback(){

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    // Called when an app open ad has loaded.
                    Log.d(LOG_TAG, "Ad was loaded.");
                    appOpenAd = ad;
                    isLoading = false;
                    // The ad's age for isAdAvailable is measured from this timestamp.
                    loadTime = (new Date()).getTime();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Called when an app open ad has failed to load.
                    Log.d(LOG_TAG, loadAdError.getMessage());
                    // On failure appOpenAd keeps its previous value and only the flag is reset, so
                    // the next show request can try to load again.
                    isLoading = false;
                }
            });
        }

        public final void showAdIfAvailable(@NonNull final Activity activity, @NonNull AdClosedListener listener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener is told at once that the flow is over, and a load starts so a later
                // foreground event has an ad to show.
                listener.onAdClosed();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            // The callback is attached before show so that dismissal and failure both reach it.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowing = false;

                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                    listener.onAdClosed();
                    // After dismissal the cached ad is gone, so a fresh load starts right away,
                    // using the activity the ad was shown over.
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowing = false;

                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                    listener.onAdClosed();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {

                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before show so activity starts caused by the ad itself leave currentActivity
            // unchanged.
            isShowing = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Called once an ad flow ends: after dismissal, after a failed show, or when no ad was
     * available. It is not called when a show request is refused because an ad is already showing.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }

    @Override
    public final void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices. Here the recorder presenter is released, and each of the four repositories is
        // cleared before it is closed.
        super.onTerminate();

        RecorderPresenter recorderPresenter = services.recorderPresenter;
        if (recorderPresenter != null) {
            recorderPresenter.release();
            services.recorderPresenter = null;
        }
        services.recordsRepository.clear();
        services.recordsRepository.close();
        services.tagsRepository.clear();
        services.tagsRepository.close();
        services.trashRepository.clear();
        services.trashRepository.close();
        services.recordTagsRepository.clear();
        services.recordTagsRepository.close();
    }

    /**
     * Worked example: with screenScale 360 and dp 40 the result is 1.5 * 360 / 40 = 13.5. Any dp
     * up to 20, including 20 itself, returns a fixed 25, which also keeps dp = 0 away from the
     * division.
     */
    public static float computeScaleFactor(float dp) {
        if (dp > 20) return 1.5f * screenScale / dp;
        return 25;
    }

    /**
     * Truncates 1.5 times screenScale; screenScale 360 gives 540.
     */
    public static int getMaxSizeDp() {
        return (int) (1.5f * screenScale);
    }

    private void migrateSettings() {
        // Runs once: the final edit sets is_migrated to true, so later launches skip the body.
        // Each legacy key is read with a default in case it was never stored.
        if (!settings.prefs.getBoolean("is_migrated", false)) {
            int nameFormat = settings.prefs.getInt("pref_naming_format", 0);
            int formatInt = settings.prefs.getInt("pref_format", 0);
            int samplingRateInt = settings.prefs.getInt("pref_sample_rate", 44100);
            boolean noiseReduce = settings.isNoiseReduce();
            int bitrateInt = settings.prefs.getInt("pref_bitrate", 128000);
            // A stored bitrate of 24000 becomes 48000; every other value is copied unchanged.
            if (bitrateInt == 24000) {
                bitrateInt = 48000;
            }
            int channelInt = settings.prefs.getInt("record_channel_count", 2);

            String extension;

            // The legacy format index becomes a file extension: 0 to 6 map in order from m4a to
            // opus, and any other index falls back to wav.
            switch (formatInt) {
                case 0:
                    extension = "m4a";
                    break;
                case 1:
                    extension = "wav";
                    break;
                case 2:
                    extension = "3gp";
                    break;
                case 3:
                    extension = "ogg";
                    break;
                case 4:
                    extension = "mp3";
                    break;
                case 5:
                    extension = "flac";
                    break;
                case 6:
                    extension = "opus";
                    break;
                default:
                    extension = "wav";
            }

            String recordingName;

            // Only index 1 gives "date"; 0 and any other value give "record".
            switch (nameFormat) {
                case 0:
                    recordingName = "record";
                    break;
                case 1:
                    recordingName = "date";
                    break;
                default:
                    recordingName = "record";
                    break;
            }

            // All new keys, including the migration flag, go into one editor, so apply writes them
            // in a single commit in the background.
            SharedPreferences.Editor edit = settings.prefs.edit();
            edit.putString("setting_naming_format", recordingName);
            edit.putString("setting_recording_format", extension);
            edit.putInt("setting_sample_rate", samplingRateInt);
            edit.putInt("setting_bitrate", bitrateInt);
            edit.putInt("setting_channel_count", channelInt);
            edit.putBoolean("is_migrated", true);
            edit.putBoolean("noice_reduse", noiseReduce);
            edit.apply();
        }
    }


    /**
     * Sends one string parameter under the given event name. Unlike the two helpers below, it has
     * no null check or try block around the firebaseAnalytics call, so it needs onCreate to have
     * run first.
     */
    public static void logEvent(String event, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * The event name joins both arguments with an underscore, so onCreate's call logs
     * "VRApplication_OnScreenOpen", and both values are also sent as parameters. The event is
     * skipped while firebaseAnalytics is null, and exceptions are printed rather than thrown.
     */
    public static void logItemEvent(String item_id, String item_name) {
        try {
            Bundle selectContentParams = new Bundle();
            String contentName = item_id + "_" + item_name;
            selectContentParams.putString("item_id", item_id);
            selectContentParams.putString("item_name", item_name);
            if (firebaseAnalytics != null)
                firebaseAnalytics.logEvent(contentName, selectContentParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as logItemEvent, but the caller gives the event name and one key-value pair
     * directly.
     */
    public static void logEventParam(String event_name, String key, String value) {
        try {
            Bundle selectContentParams = new Bundle();
            selectContentParams.putString(key, value);
            if (firebaseAnalytics != null)
                firebaseAnalytics.logEvent(event_name, selectContentParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The offerings result is delivered later to an OfferingsCallback built with the given
     * application; an exception thrown when the request is made is only printed.
     */
    public static void loadOfferings(VRApplication vrApplication) {
        try {
            Qonversion.getSharedInstance().offerings(new OfferingsCallback(vrApplication));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
