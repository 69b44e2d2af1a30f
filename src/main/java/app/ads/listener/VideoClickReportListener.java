/*
 * Click listener that reports a click through the activity's static z helper and then records a
 * ClickStats entry of type 9 for the activity's j_3. The report carries the touch coordinates, the
 * touch data and this listener's report source, extra and flag. The base class handleClick is not
 * called, so only this reporting runs.
 */
package app.ads.listener;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

import interaction.ClickListener;
import interaction.InteractionListener;
import logging.LogUtils;
import model.AdMaterial;
import stats.ClickStats;

public final class VideoClickReportListener
extends ClickListener {
    public final TTBaseVideoActivity activity;

    public VideoClickReportListener(TTBaseVideoActivity activity, Context context, AdMaterial material, String tag, int type) {
        super(context, material, tag, type);
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view, float downX, float downY, float upX, float upY, SparseArray<InteractionListener.TouchInfo> touches, boolean userTriggered) {
        // A failed report is logged under the "TTBaseVideoActivity" tag and does not prevent the
        // ClickStats record below.
        try {
            TTBaseVideoActivity.z(this.activity, view, downX, downY, upX, upY, touches, this.reportSource, this.reportExtra, this.reportFlag);
        } catch (Exception exception) {
            StringBuilder stringBuilder = android.support.v4.media.a_2.m("onClickReport error :");
            stringBuilder.append(exception.getMessage());
            LogUtils.error("TTBaseVideoActivity", stringBuilder.toString());
        }
        ClickStats.record(this.activity.j_3, 9);
    }
}
