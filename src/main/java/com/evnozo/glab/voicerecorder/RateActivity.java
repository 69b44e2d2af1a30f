package com.evnozo.glab.voicerecorder;

import a.b.i.a.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import c.e.b.b.b.d.d_2;
import com.voicerecorder.app.common.RateCallback;

import java.util.Date;

/**
 * Counts this launch in the rating preferences, then shows the rating dialog only when the
 * configured conditions hold.
 */
public class RateActivity extends m {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        d.a.a.a_2 rateManager = d.a.a.a_2.a((Context) this);
        rateManager.d_3 = 0;
        rateManager.e = 3;
        rateManager.f = 2;
        rateManager.c.a = true;
        rateManager.g = true;

        RateCallback callback = new RateCallback(this);
        rateManager.c.a(callback);

        // The install date is written only once, when none is stored yet, so later launches keep
        // the first-launch timestamp.
        if (rateManager.b.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0) == 0) {
            SharedPreferences.Editor edit = rateManager.b.getSharedPreferences("android_rate_pref_file", 0).edit();
            long time = new Date().getTime();
            edit.putLong("android_rate_install_date", time);
            edit.apply();
        }

        Context context = rateManager.b;
        int launchTimes = d_2.a(context);
        SharedPreferences.Editor edit2 = context.getSharedPreferences("android_rate_pref_file", 0).edit();
        // Launch count is read and incremented before the show check, so this launch already
        // counts toward the threshold in field e.
        edit2.putInt("android_rate_launch_times", launchTimes + 1);
        edit2.apply();
        d.a.a.a_2 rateInstance = d.a.a.a_2.a;
        boolean shouldShow = true;
        // With g set to true above, the condition short-circuits and shouldShow stays true on
        // every launch, skipping the preference checks.
        if (!(rateInstance.g || (rateInstance.b.getSharedPreferences("android_rate_pref_file", 0).getBoolean("android_rate_is_agree_show_dialog", true) && d_2.a(rateInstance.b) >= rateInstance.e && d.a.a.a_2.a(rateInstance.b.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0), rateInstance.d_3) && d.a.a.a_2.a(rateInstance.b.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_remind_interval", 0), rateInstance.f)))) {
            shouldShow = false;
        }
        if (shouldShow) {
            d.a.a.a_2.a.a(this);
        }
    }

}
