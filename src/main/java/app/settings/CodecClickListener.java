/*
 * Saves the chosen encoding through the presenter and shows it. It then enables or greys out the
 * bitrate row to match the encoding. A "wav" choice in any letter case disables that row and shows
 * the WAV subtext in gray. Any other choice enables it, with the quality hint and a black header.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.setting_screen.TueningActivity;

public final class CodecClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public CodecClickListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // With no row checked the position is -1 and the list lookups throw.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        ((SettingsPresenterImpl) this.activity.presenter).saveRecordingFormat(this.activity.encodingOptions.get(checkedItemPosition).value);
        // Unlike the bitrate and sample rate dialogs, which show a label, this shows the option's
        // raw value.
        this.activity.encodingText.setText(this.activity.encodingOptions.get(checkedItemPosition).value);
        this.activity.selectedEncoding = this.activity.encodingOptions.get(checkedItemPosition).value;
        // The comparison ignores case, so "WAV" and "wav" both take this branch.
        if (this.activity.selectedEncoding.equalsIgnoreCase("wav")) {
            this.activity.encoderBitLayout.setEnabled(false);
            this.activity.encodingBitSubText.setText(R.string.wav_subtext);
            this.activity.encodingBitHeaderText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
            return;
        }
        // Re-enabling is needed because an earlier WAV choice on the same screen leaves the row
        // disabled.
        this.activity.encoderBitLayout.setEnabled(true);
        this.activity.encodingBitSubText.setText(R.string.higher_value_means_better_quality_and_bigger_file_size);
        this.activity.encodingBitHeaderText.setTextColor(this.activity.getResources().getColor(R.color.md_black_1000));
    }
}
