package app.settings;

import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.setting_screen.SupportActivity;

import java.util.Objects;

public final class RestoreDefaultsListener implements DialogInterface.OnClickListener {
    public final SupportActivity activity;

    public RestoreDefaultsListener(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The click only requires storageSettings to be set; a null value throws
        // NullPointerException.
        Objects.requireNonNull(this.activity.storageSettings);
    }
}
