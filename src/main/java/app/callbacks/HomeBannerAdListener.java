/*
 * Banner listener for the home screen that acts only on a successful load, painting the ad
 * container in the accent color; the close, open and click events do nothing.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;
import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.R;

public final class HomeBannerAdListener extends AdListener {

    public final HomePageRecordActivity activity;

    public HomeBannerAdListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        // Set only after a load, so a container whose banner never loads keeps its previous
        // background.
        activity.adContainer.setBackgroundColor(activity.getColor(R.color.colorAccent));
    }

    @Override
    public void onAdClicked() {
    }
}
