/*
 * Loads an app-open ad and shows it when an observed lifecycle reaches ON_START, using the
 * activity tracked through the activity lifecycle callbacks. Started and resumed activities become
 * currentActivity, which both the load request and the show call use, and a destroyed activity
 * clears it. loadAd fills appOpenAd and loadTime through its callback, and isAdAvailable treats
 * that pair as usable for four hours. onStart shows a usable ad unless the static isShowingAd flag
 * is set, and otherwise asks for a new load.
 */
package com.evnozo.glab.voicerecorder.Util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.Utils;
import app.ui.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = Utils.appOpenAdUnitId;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Milliseconds since the epoch from Date.getTime, set only when an ad arrives, so it stays 0
     * until the first successful load.
     */
    public long loadTime = 0;
    public static boolean isShowingAd = false;

    /**
     * Request an ad.
     */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is built for each request; a failed load leaves appOpenAd and loadTime as
        // they were, so the next onStart tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public final void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // With the 14400000 ms limit, an ad loaded at 10:00 still counts as available at
                // 13:59 and is stale from 14:00.
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures are ignored.
            }

        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                currentActivity, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        // A loaded ad is only used within four hours.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Dropping the reference here keeps a destroyed activity from being held until the next
        // start or resume.
        currentActivity = null;

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // While an ad is on screen a load is still requested, but loadAd returns at once if the
        // held ad is under four hours old.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);
            // The callback is built around this manager and set before show, so it receives the
            // ad's full-screen events.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }
        Log.d("AppOpenManager", "onStart");
    }

}
