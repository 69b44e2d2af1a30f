/*
 * Reacts to full-screen app open ad events by keeping AppOpenManager's static isShowingAd flag in
 * step with what is on screen. When the ad is dismissed, it clears the manager's used ad and asks
 * the manager to load a fresh one.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evnozo.glab.voicerecorder.Util.AppOpenManager;

/**
 * The ad is single-use, so dismissal drops the reference and triggers a reload right away; the
 * next app open then finds a ready ad.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        // Clearing appOpenAd before loadAd stops the dismissed ad from being shown again while the
        // new request is pending.
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.loadAd();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        // A static flag, so it is shared with every AppOpenManager instance.
        AppOpenManager.isShowingAd = true;
    }
}
