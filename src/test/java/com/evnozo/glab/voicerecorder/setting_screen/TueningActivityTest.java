/*
 * Clicks through the recording tuning screen and checks that each choice is stored in AppSettings
 * under the key and value the recorder reads. A static flag on VRApplication marks a running
 * recording; while it is set, the screen refuses changes and shows a toast. The helpers open a
 * row's dialog, tick a list position and press OK, idling the main looper so posted callbacks run
 * before asserting.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TueningActivityTest extends FreshProcess {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own fully set up
     * screen and nothing carries over between them.
     */
    private final TueningActivity tuning = Robolectric.buildActivity(TueningActivity.class).setup().get();
    /**
     * Reads the same settings object the app's service registry hands out, so the test sees
     * exactly what the screen wrote.
     */
    private final AppSettings settings = (AppSettings) VRApplication.services.getPreferences();

    @After
    public void recordingEnds() {
        // The refusal test sets this static flag; without clearing it, later tests in the same
        // process would see a recording still running and every change would be refused.
        VRApplication.isInitialized = false;
    }

    /**
     * Returns the dialog the row opened, taken as the most recent dialog Robolectric recorded.
     */
    private AlertDialog open(int row) {
        tuning.findViewById(row).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int row, int position) {
        // Only the ListView's checked position is changed; the value is stored when OK is pressed,
        // not on the tick.
        open(row).getListView().setItemChecked(position, true);
        ok();
    }

    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks the OK handler posted, so the preference is written before any assert
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSettingIsStoredUnderTheKeyTheRecorderReads() {
        Application app = RuntimeEnvironment.getApplication();
        // Phone-state permission and notification policy access are both granted before the
        // clicks, so the call switches are expected to take effect at once rather than wait on a
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        choose(R.id.relEncoding, 0);
        // Position 3 of the bitrate list is asserted below to store 192000; position 1 of the
        // sample-rate list is asserted to store 16000.
        choose(R.id.relEncoderBit, 3);
        choose(R.id.relSampalRate, 1);
        // The clicks run in this order, and the auto-stop switch comes last because it opens the
        // minutes dialog picked up next as the latest dialog.
        for (int id : new int[]{R.id.switechSterio, R.id.switchNoiceCancel, R.id.switchEcoCancel, R.id.switchSkipScilnce,
                R.id.switchBluetooth, R.id.switchCall, R.id.relCallSetting, R.id.switechAutoStop}) {
            tuning.findViewById(id).performClick();
        }
        Dialog minutes = ShadowDialog.getLatestDialog();
        ((EditText) minutes.findViewById(R.id.minutesEdit)).setText("15");
        // The minutes are asserted later as the string "15", so the field text is stored without
        // being turned into a number.
        minutes.findViewById(R.id.okButton).performClick();
        choose(R.id.soundTreshHoldLinear, 3);
        choose(R.id.soundSensevityLinear, 4);
        choose(R.id.relMicAdjust, 2);
        ((SeekBar) open(R.id.relVolume).findViewById(R.id.seekBarVolume)).setProgress(6);
        // The volume dialog's seek bar is set to 6 before OK, and getVolume is expected to return
        // 6.
        ok();

        assertEquals("wav", settings.getRecordingFormat());
        assertEquals(192000, settings.getBitrate());
        assertEquals(16000, settings.getSampleRate());
        // The stereo switch was clicked once from its starting state, and this assert expects one
        // channel to be stored.
        assertEquals(1, settings.getChannelCount());
        assertTrue(settings.isNoiseReduce() && settings.isEchoReduce() && settings.isUseBluetoothMic());
        assertTrue(settings.prefs.getBoolean("skip_scilence", false) && settings.prefs.getBoolean("stop_while_call", false));
        assertTrue(settings.shouldPreventCallSound() && settings.isAutoStopSwitch());
        assertEquals("15", settings.getAutoStopMin());
        assertEquals(10, settings.getSkipSilenceThreshold());
        assertEquals(5, settings.getSkipSilenceSensitivity());
        assertEquals(5, settings.getRecordingSource());
        assertEquals(6, settings.getVolume());
    }

    @Test
    public void aChangeIsRefusedWhileARecordingRuns() {
        // Marks a recording as running; the switch click below must then leave both the widget and
        // the stored value unchanged.
        VRApplication.isInitialized = true;
        Switch noiseCancel = tuning.findViewById(R.id.switchNoiceCancel);
        noiseCancel.performClick();
        assertFalse(noiseCancel.isChecked());
        assertFalse(settings.isNoiseReduce());
        assertEquals(tuning.getString(R.string.recording_running), ShadowToast.getTextOfLatestToast());

        AlertDialog bitrates = open(R.id.relEncoderBit);
        // Even with position 0 clicked and OK pressed, the bitrate must remain 128000 while the
        // flag is set.
        bitrates.getListView().performItemClick(null, 0, 0);
        ok();
        assertEquals(128000, settings.getBitrate());
    }

    @Test
    public void stopDuringCallChosenBeforeThePhonePermissionIsKeptWhenItIsGranted() {
        Switch call = tuning.findViewById(R.id.switchCall);
        // The click comes before the permission exists, so the screen has to remember the choice
        // until the permission result arrives.
        call.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Feeds the result straight to the activity under the request code the screen uses, as the
        // system would after the user allows it.
        tuning.onRequestPermissionsResult(1011, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Both the switch and the stop_while_call preference must end up on, so a switch chosen
        // before the grant is not lost.
        assertTrue(call.isChecked());
        assertTrue(settings.prefs.getBoolean("stop_while_call", false));
    }
}
