package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.voicerecorder.app.common.RateCallback;

import hotchemi.android.rate.AppRate;

import java.util.Date;

/**
 * Counts this launch in the rating preferences, then shows the rating dialog only when the
 * configured conditions hold.
 */
public class RateActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        AppRate rateManager = AppRate.with(this);
        rateManager.setInstallDays(0);
        rateManager.setLaunchTimes(3);
        rateManager.setRemindInterval(2);
        rateManager.setShowLaterButton(true);
        rateManager.setDebug(false);

        RateCallback callback = new RateCallback(this);
        rateManager.setOnClickButtonListener(callback);

        // The install date is written only once, when none is stored yet, so later launches keep
        // the first-launch timestamp.
        if (getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0) == 0) {
            SharedPreferences.Editor edit = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            long time = new Date().getTime();
            edit.putLong("android_rate_install_date", time);
            edit.apply();
        }

        int launchTimes = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0);
        SharedPreferences.Editor launchTimesEdit = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        // Launch count is read and incremented before the show check, so this launch already
        // counts toward the threshold set by setLaunchTimes.
        launchTimesEdit.putInt("android_rate_launch_times", launchTimes + 1);
        launchTimesEdit.apply();
        AppRate rateInstance = AppRate.with(this);
        boolean shouldShow = true;
        // Shown once the launch count in launchTimes is reached (install days and remind interval
        // also count), unless the user declined; in debug mode on every launch.
        if (!(rateInstance.isDebug() || rateInstance.shouldShowRateDialog())) {
            shouldShow = false;
        }
        if (shouldShow) {
            rateInstance.showRateDialog(this);
        }
    }

}
