/*
 * Mirrors a seek bar's progress, read as decibels, into an edit field as a linear gain factor with
 * two decimals.
 */
package app.settings;

import android.widget.EditText;
import android.widget.SeekBar;

public final class GainSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditText editText;

    public GainSeekBarListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 1, rounding and multiplying by 1 gives the progress back unchanged. For
        // example 20 gives 10^(20/20) = 10.00, 6 gives about 2.00 and 0 gives 1.00. String.format
        // uses the default locale, so the decimal mark may be a comma.
        int round = Math.round(((float) progress) / 1.0f) * 1;
        // Setting the same progress again leaves the value unchanged and does not fire this
        // listener a second time.
        seekBar.setProgress(round);
        // Progress is in decibels; shown as a linear gain factor
        this.editText.setText(String.format("%.2f", Float.valueOf((float) Math.pow(10.0d, round / 20.0f))));
    }
}
