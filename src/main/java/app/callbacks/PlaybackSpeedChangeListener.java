/*
 * Applies the speed picked in the full-screen player's speed dialog. Each of five radio ids maps
 * to a rate from 0.5x to 2.5x in 0.5 steps. The rate is set on the activity's playerPresenter,
 * which must be a PlaybackController for the cast to succeed. The dialog closes after every
 * change.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnozo.glab.voicerecorder.Activity.FullScreenPlayerActivity;
import com.evnozo.glab.voicerecorder.R;
import recorder.PlaybackController;

public final class PlaybackSpeedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final FullScreenPlayerActivity activity;
    /**
     * Button n matches id radioButtonSpeedn and is checked explicitly when that id is reported.
     */
    public final RadioButton speed1Button;
    public final RadioButton speed2Button;
    public final RadioButton speed3Button;
    public final RadioButton speed4Button;
    public final RadioButton speed5Button;
    public final Dialog dialog;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, radioButtonSpeed3 checks speed3Button and sets 1.5f, which is 0.5f times
        // the button number.
        if (checkedId == R.id.radioButtonSpeed1) {
            this.speed1Button.setChecked(true);
            ((PlaybackController) this.activity.playerPresenter).setSpeed(0.5f);
        } else if (checkedId == R.id.radioButtonSpeed2) {
            this.speed2Button.setChecked(true);
            ((PlaybackController) this.activity.playerPresenter).setSpeed(1.0f);
        } else if (checkedId == R.id.radioButtonSpeed3) {
            this.speed3Button.setChecked(true);
            ((PlaybackController) this.activity.playerPresenter).setSpeed(1.5f);
        } else if (checkedId == R.id.radioButtonSpeed4) {
            this.speed4Button.setChecked(true);
            ((PlaybackController) this.activity.playerPresenter).setSpeed(2.0f);
        } else if (checkedId == R.id.radioButtonSpeed5) {
            this.speed5Button.setChecked(true);
            ((PlaybackController) this.activity.playerPresenter).setSpeed(2.5f);
        }
        // Runs for any id, including one matched by no branch, so the dialog always closes.
        this.dialog.dismiss();
    }

    public PlaybackSpeedChangeListener(FullScreenPlayerActivity fullScreenPlayerActivity, RadioButton speed1Button, RadioButton speed2Button, RadioButton speed3Button, RadioButton speed4Button, RadioButton speed5Button, Dialog dialog) {
        this.activity = fullScreenPlayerActivity;
        this.speed1Button = speed1Button;
        this.speed2Button = speed2Button;
        this.speed3Button = speed3Button;
        this.speed4Button = speed4Button;
        this.speed5Button = speed5Button;
        this.dialog = dialog;
    }
}
