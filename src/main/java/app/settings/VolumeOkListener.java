package app.settings;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

public final class VolumeOkListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final SeekBar bar;

    public VolumeOkListener(TueningActivity tueningActivity, SeekBar seekBar) {
        this.activity = tueningActivity;
        this.bar = seekBar;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The seek bar progress is saved before the gain label is refreshed from settings.
        this.activity.appSettings.prefs.edit().putInt("volume", this.bar.getProgress()).apply();
        dialog.dismiss();
        // Example: a stored volume of 20 shows 10^(20/20) = "10.00"; 0 shows "1.00".
        // Volume is stored in dB; show it as a linear gain factor.
        this.activity.gainText.setText(String.format("%.2f", Float.valueOf((float) Math.pow(10.0d, ((float) this.activity.appSettings.getVolume()) / 20.0f))));
    }
}
