package com.voicerecorder.app.common;

import android.util.Log;

import com.evnozo.glab.voicerecorder.RateActivity;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Logs which button of RateActivity's rating dialog was pressed (the library itself opens the store or remembers
 * "later" and "never").
 */
public class RateCallback implements OnClickButtonListener {
    public final RateActivity activity;

    public RateCallback(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickButton(int which) {
        // `which` is logged as the library passes it. No action is taken here beyond the log.
        Log.d(RateActivity.class.getSimpleName(), "Rate dialog button: " + which);
    }
}
