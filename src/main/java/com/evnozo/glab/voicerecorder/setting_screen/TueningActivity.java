/*
 * Activity for the recorder settings screen. onCreate reads stored values from AppSettings to set
 * the switches, texts and row visibility, then attaches listeners; most listeners write preference
 * keys directly. onStart makes this activity the view of the shared SettingsPresenterImpl and
 * calls loadRecorderState, which reports values back through the SettingsView callbacks. Those
 * callbacks fill selectedEncoding, selectedBitRate and selectedSampleRate, which onClick later
 * uses to preselect dialog items. While VRApplication.isInitialized is true, most changes are
 * refused with a toast and the switch is flipped back; leaving through the back key or the back
 * button releases the presenter.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import storage.AppSettings;

import app.settings.SensitivityDialogListener;
import app.settings.SilenceThresholdClickListener;
import app.settings.BitrateClickListener;
import app.settings.SampleRateClickListener;
import app.settings.RecordingLockRevertListener;
import app.settings.CodecClickListener;
import app.settings.RecordingSourceClickListener;
import app.settings.MicSourceLockRevertListener;
import app.settings.GainSeekBarListener;
import app.settings.VolumeCancelListener;
import app.settings.VolumeOkListener;
import app.settings.SettingsPresenter;
import app.settings.VolumeDismissListener;
import app.settings.SettingsView;
import app.settings.SettingsPresenterImpl;

import model.EncodingOption;

import audio.AudioOptions;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class TueningActivity extends Activity
    implements View.OnClickListener, SettingsView {
  /**
   * Static copy of the echo-reduce setting, readable without an instance; it is set in onCreate
   * and refreshed by the echo switch listener after each stored change.
   */
  public static boolean echoCancelOn = false;
  public RelativeLayout encoderBitLayout, sampleRateLayout, encodingLayout, autoStopLayout;
  public RelativeLayout micAdjustLayout, callSettingLayout, volumeLayout;
  public TextView bitRateText, sampleRateText, encodingText, encodingBitHeaderText, gainText;
  /**
   * Rebuilt from the matching option lists each time the corresponding dialog is opened in
   * onClick.
   */
  public String[] bitRateLabels, sampleRateLabels, encodingLabels;
  public CharSequence[] micSourceLabels;
  public ImageButton backButton;
  public LinearLayout soundThresholdLayout, soundSensitivityLayout;
  public TextView stereoSubText, autoStopSubText, encodingBitSubText, thresholdText,
      sensitivityText, microphoneText;
  public Switch stereoSwitch, noiseCancelSwitch, echoCancelSwitch, skipSilenceSwitch,
      autoStopSwitch, bluetoothSwitch, callSwitch, callSettingSwitch;
  public AppSettings appSettings;
  /**
   * A LinkedHashMap keeps insertion order, so the keySet array in the threshold dialog lists the
   * seconds as 1, 3, 5, 10, 20, 30, 45, 60 at indexes 0 to 7. The switch in onClick relies on that
   * order.
   */
  public LinkedHashMap<String, Integer> thresholdOptions;
  /**
   * Each option pairs a display label with the string value the presenter's numbers are compared
   * against, ignoring case.
   */
  public ArrayList<EncodingOption> bitRateOptions;
  public ArrayList<EncodingOption> sampleRateOptions;
  public ArrayList<EncodingOption> encodingOptions;
  /**
   * Stays empty until the presenter calls showBitRate. An empty value matches no option, so the
   * bitrate dialog then preselects position 0.
   */
  public String selectedBitRate = "";
  public String selectedSampleRate = "";
  public String selectedEncoding = "";

  public SettingsPresenter presenter;

  @Override
  public final void showRecordingFormat(String encoderFormat) {
    this.selectedEncoding = encoderFormat;
    encodingText.setText(encoderFormat);
    if (selectedEncoding.equalsIgnoreCase("wav")) {
      encoderBitLayout.setEnabled(false);
      encodingBitSubText.setText(R.string.wav_subtext);
      encodingBitHeaderText.setTextColor(getResources().getColor(R.color.text_gray));
    } else {
      encoderBitLayout.setEnabled(true);
      encodingBitHeaderText.setTextColor(getResources().getColor(R.color.md_black_1000));
      encodingBitSubText.setText(R.string.higher_value_means_better_quality_and_bigger_file_size);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or they would return null.
    setContentView(R.layout.activity_tuening);

    appSettings = AppSettings.getInstance(this);

    // initialize views
    soundThresholdLayout = findViewById(R.id.soundTreshHoldLinear);
    soundSensitivityLayout = findViewById(R.id.soundSensevityLinear);
    backButton = findViewById(R.id.btnBack);
    bitRateText = findViewById(R.id.tvBitRate);
    sampleRateText = findViewById(R.id.tvSampleRate);
    encodingText = findViewById(R.id.tvEncFormat);
    encodingBitHeaderText = findViewById(R.id.tvEncBitHeader);
    encodingBitSubText = findViewById(R.id.subTextEncBitRate);

    thresholdText = findViewById(R.id.trashHoldText);
    sensitivityText = findViewById(R.id.sensivityText);
    stereoSubText = findViewById(R.id.tvSteroSubtext);
    autoStopSubText = findViewById(R.id.tvAutoStopSubText);
    microphoneText = findViewById(R.id.tvMicrophone);

    encoderBitLayout = findViewById(R.id.relEncoderBit);
    sampleRateLayout = findViewById(R.id.relSampalRate);
    encodingLayout = findViewById(R.id.relEncoding);
    autoStopLayout = findViewById(R.id.relAutoStopRec);
    micAdjustLayout = findViewById(R.id.relMicAdjust);
    callSettingLayout = findViewById(R.id.relCallSetting);
    volumeLayout = findViewById(R.id.relVolume);

    stereoSwitch = findViewById(R.id.switechSterio);
    noiseCancelSwitch = findViewById(R.id.switchNoiceCancel);
    echoCancelSwitch = findViewById(R.id.switchEcoCancel);
    skipSilenceSwitch = findViewById(R.id.switchSkipScilnce);
    autoStopSwitch = findViewById(R.id.switechAutoStop);
    bluetoothSwitch = findViewById(R.id.switchBluetooth);
    callSwitch = findViewById(R.id.switchCall);
    callSettingSwitch = findViewById(R.id.switchCallSetting);

    gainText = findViewById(R.id.tvGainReord);
    // The stored volume is treated as decibels and shown as a linear factor 10^(dB/20). For
    // example, 6 gives 10^0.3 ≈ 1.995 and is shown as "2.00", and 0 gives "1.00". String.format
    // uses the default locale, so the decimal separator can be a comma.
    gainText.setText(
        String.format("%.2f", (float) Math.pow(10, appSettings.getVolume() / 20.0F)));

    // set listeners
    soundThresholdLayout.setOnClickListener(this);
    soundSensitivityLayout.setOnClickListener(this);
    backButton.setOnClickListener(this);
    encoderBitLayout.setOnClickListener(this);
    sampleRateLayout.setOnClickListener(this);
    encodingLayout.setOnClickListener(this);
    autoStopLayout.setOnClickListener(this);
    micAdjustLayout.setOnClickListener(this);
    callSettingLayout.setOnClickListener(this);
    volumeLayout.setOnClickListener(this);

    // create data array for bitrate,encoder label
    bitRateOptions = new ArrayList<>();
    bitRateOptions.add(
        new EncodingOption(getResources().getString(R.string.kbps_48), "48000"));
    bitRateOptions.add(
        new EncodingOption(getResources().getString(R.string.kbps_96), "96000"));
    bitRateOptions.add(
        new EncodingOption(getResources().getString(R.string.kbps_128), "128000"));
    bitRateOptions.add(
        new EncodingOption(getResources().getString(R.string.kbps_192), "192000"));
    bitRateOptions.add(
        new EncodingOption(getResources().getString(R.string.kbps_256), "256000"));

    // Values are in hertz. The 22 and 44 kHz labels map to 22050 and 44100, not to round
    // thousands.
    sampleRateOptions = new ArrayList<>();
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_8), "8000"));
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_16), "16000"));
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_22), "22050"));
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_32), "32000"));
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_44), "44100"));
    sampleRateOptions.add(
        new EncodingOption(
            getResources().getString(R.string.khz_48), "48000"));

    // List order sets the dialog positions. The "wav" value is what showRecordingFormat tests for.
    encodingOptions = new ArrayList<>();
    encodingOptions.add(
        new EncodingOption(getResources().getString(R.string.wav_name), "wav"));
    encodingOptions.add(
        new EncodingOption(getResources().getString(R.string.m4a_name), "m4a"));
    encodingOptions.add(
        new EncodingOption(getResources().getString(R.string.mp3_name), "mp3"));
    encodingOptions.add(
        new EncodingOption(getResources().getString(R.string.gp3_name), "3gp"));

    thresholdOptions = new LinkedHashMap<>();
    thresholdOptions.put(getString(R.string.one_second), 1);
    thresholdOptions.put(getString(R.string.three_second), 3);
    thresholdOptions.put(getString(R.string.five_second), 5);
    thresholdOptions.put(getString(R.string.ten_second), 10);
    thresholdOptions.put(getString(R.string.twenty_second), 20);
    thresholdOptions.put(getString(R.string.thirty_second), 30);
    thresholdOptions.put(getString(R.string.fortyfive_second), 45);
    thresholdOptions.put(getString(R.string.sixty_second), 60);

    // microphone source label array
    micSourceLabels =
        new CharSequence[] {
          getString(R.string.system_default),
          getString(R.string.bottom_mic),
          getString(R.string.camera_mic)
        };

    // Restores the auto-stop state; when it is on, the stored minutes are formatted into the
    // subtext.
    if (appSettings.isAutoStopSwitch()) {
      autoStopSwitch.setChecked(true);
      autoStopSubText.setText(
          getString(R.string.stop_the_recording_automatically_after_x_minutes,
              appSettings.getAutoStopMin()));

    } else {
      autoStopSwitch.setChecked(false);
      autoStopSubText.setText(R.string.stop_the_recording_automatically_after_x_minutes_m);
    }

    // Attached after setChecked so that restoring the saved state does not store it again or open
    // the minutes dialog. Turning the switch on stores true and then asks for the minutes; turning
    // it off only stores false and resets the subtext.
    autoStopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          appSettings.prefs.edit().putBoolean("auto_stop_switch", true).apply();
          showAutoStopDialog();

        } else {
          appSettings.prefs.edit().putBoolean("auto_stop_switch", false).apply();
          autoStopSubText.setText(R.string.stop_the_recording_automatically_after_x_minutes_m);
        }
      }
    });

    // The Bluetooth choice is stored on every toggle, whatever the recording state.
    bluetoothSwitch.setChecked(appSettings.isUseBluetoothMic());
    bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        appSettings.prefs.edit().putBoolean("use_bluetooth_mic", isChecked).apply();
      }
    });

    // Restored before its listener is attached, so the initial setChecked does not trigger a
    // permission request.
    callSwitch.setChecked(appSettings.prefs.getBoolean("stop_while_call", false));

    callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without READ_PHONE_STATE, nothing is stored and permission is requested. The switch
        // still shows the user's toggle until onRequestPermissionsResult stores or undoes it.
        if (ContextCompat.checkSelfPermission(TueningActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
          // Request code 1011 must equal the value tested in onRequestPermissionsResult, or the
          // result would be ignored.
          int READ_PHONE_STATE = 1011;
          String[] permission = {Manifest.permission.READ_PHONE_STATE};
          ActivityCompat.requestPermissions(TueningActivity.this, permission, READ_PHONE_STATE);
        } else {
          // While recording, the toggle is undone and the toast appears, as for the other switches.
          if (VRApplication.isInitialized) {
            // A nested setChecked made from inside a listener does not notify listeners again,
            // because CompoundButton suppresses re-broadcast. The revert therefore neither loops
            // nor stores anything.
            callSwitch.setChecked(!isChecked);
            Toast.makeText(
                    getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
                .show();

          } else {
            appSettings.prefs.edit().putBoolean("stop_while_call", isChecked).apply();
          }
        }
      }
    });

    // Not clickable, so it only reflects state; it changes through the relCallSetting row in
    // onClick.
    callSettingSwitch.setClickable(false);
    callSettingSwitch.setChecked(appSettings.shouldPreventCallSound());
    echoCancelOn = appSettings.isEchoReduce();

    // Set before the echo listener is attached further down, so restoring the state stores
    // nothing.
    if (appSettings.isEchoReduce()) {
      echoCancelSwitch.setChecked(true);
    } else {
      echoCancelSwitch.setChecked(false);
    }

    // The skip-silence flag also controls whether the sensitivity and threshold rows are visible,
    // so they only appear when skipping is on.
    if (appSettings.prefs.getBoolean("skip_scilence", false)) {
      skipSilenceSwitch.setChecked(true);
      soundSensitivityLayout.setVisibility(View.VISIBLE);
      soundThresholdLayout.setVisibility(View.VISIBLE);
    } else {
      skipSilenceSwitch.setChecked(false);
      soundSensitivityLayout.setVisibility(View.GONE);
      soundThresholdLayout.setVisibility(View.GONE);
    }

    thresholdText.setText(
        getString(R.string.silence_time_threshold_n1_secound, appSettings.getSkipSilenceThreshold()));
    sensitivityText.setText(
        getString(R.string.minimum_sound_sensitivity_n5, appSettings.getSkipSilenceSensitivity()));
    // getMicSourceIndex always returns 0, 1 or 2, so this stays within the three labels.
    microphoneText.setText(micSourceLabels[getMicSourceIndex()]);

    // Obtained once per creation; released again in onBackPressed and by the back button.
    presenter = VRApplication.services.getSettingsPresenter();

    // set listeners for switch on / off
    echoCancelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While recording, the switch is flipped back and a toast is shown. The nested setChecked
        // does not call this listener again.
        if (VRApplication.isInitialized) {
          if (isChecked) {
            echoCancelSwitch.setChecked(false);

          } else {
            echoCancelSwitch.setChecked(true);
          }

          Toast.makeText(
                  getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
              .show();

        } else {
          if (isChecked) {
            appSettings.prefs.edit().putBoolean("echo_reduse", true).apply();
            // Re-read through AppSettings after apply, which updates the in-memory preferences
            // immediately. The static copy then follows what AppSettings reports.
            echoCancelOn = appSettings.isEchoReduce();// reset echo cancel (refresh)
          } else {
            appSettings.prefs.edit().putBoolean("echo_reduse", false).apply();
            echoCancelOn = appSettings.isEchoReduce();// reset echo cancel (refresh)
          }
        }
      }
    });

    // Like the echo switch, but a stored change also shows or hides the sensitivity and threshold
    // rows.
    skipSilenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (VRApplication.isInitialized) {
          if (isChecked) {
            skipSilenceSwitch.setChecked(false);

          } else {
            skipSilenceSwitch.setChecked(true);
          }

          Toast.makeText(
                  getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
              .show();

        } else {
          if (isChecked) {
            soundSensitivityLayout.setVisibility(View.VISIBLE);
            soundThresholdLayout.setVisibility(View.VISIBLE);
            appSettings.prefs.edit().putBoolean("skip_scilence", true).apply();
          } else {
            soundSensitivityLayout.setVisibility(View.GONE);
            soundThresholdLayout.setVisibility(View.GONE);
            appSettings.prefs.edit().putBoolean("skip_scilence", false).apply();
          }
        }
      }
    });
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1011) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        appSettings.prefs.edit().putBoolean("stop_while_call", callSwitch.isChecked()).apply();
      } else {
        Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
        appSettings.prefs.edit().putBoolean("stop_while_call", false).apply();
        callSwitch.setChecked(false);
      }
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The view is assigned before loadRecorderState, because initialization pushes values back
    // through the SettingsView methods such as showBitRate.
    SettingsPresenterImpl presenterImpl = (SettingsPresenterImpl) presenter;
    // The cast requires the presenter to be a SettingsPresenterImpl; any other implementation
    // would throw ClassCastException here.
    presenterImpl.view = this;
    ((SettingsPresenterImpl) presenter).loadRecorderState();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (presenter != null) {
      ((SettingsPresenterImpl) presenter).onStop();
    }
  }

  /**
   * This callback and the following SettingsView callbacks through showMessage are empty, so
   * presenter calls to them have no visible effect on this screen.
   */
  @Override
  public final void showProgress() {
    
  }

  @Override
  public final void hideProgress() {
    
  }

  @Override
  public final void showChannelsLoading() {
    
  }

  @Override
  public final void showCompressedNotice() {
    
  }

  @Override
  public final void showNamingFormat(String value) {
    
  }

  @Override
  public final void showSizePerMinute(String value) {
    
  }

  @Override
  public final void showEstimating() {
    
  }

  @Override
  public final void showLoading() {
    
  }

  @Override
  public final void showRecordsLoaded() {
    
  }

  @Override
  public final void showSampleRateOptions() {
    
  }

  @Override
  public final void showTotalDuration() {
    
  }

  @Override
  public final void showUncompressedNotice() {
    
  }

  @Override
  public final void showError(int resId) {
  }

  @Override
  public final void showMessage(int resId) {
  }

  @Override
  public final void showWavSettings() {
    // Only toggles the row. Unlike showRecordingFormat, it leaves the header colour and subtext
    // unchanged.
    encoderBitLayout.setEnabled(false);
  }

  @Override
  public final void showCompressedSettings() {
    encoderBitLayout.setEnabled(true);
  }

  @Override
  public final void showBitRate(int bitRate) {
    selectedBitRate = AudioOptions.bitRateValue(bitRate);
    for (int index = 0; index < bitRateOptions.size(); index++) {
      if (bitRateOptions.get(index).value.equalsIgnoreCase(selectedBitRate)) {
        bitRateText.setText(bitRateOptions.get(index).label);
        break;
      }
    }
  }

  @Override
  public final void showSampleRate(int sampleRate) {
    selectedSampleRate = AudioOptions.sampleRateValue(sampleRate);
    for (int index = 0; index < sampleRateOptions.size(); index++) {
      if (sampleRateOptions.get(index).value.equalsIgnoreCase(selectedSampleRate)) {
        sampleRateText.setText(sampleRateOptions.get(index).label);
        break;
      }
    }
  }

  @Override
  public final void setChannelCount(int numChannels) {
    if (numChannels == 1) {
      stereoSwitch.setChecked(false);
      stereoSubText.setText(R.string.sterio_off);
    } else {
      stereoSwitch.setChecked(true);
      stereoSubText.setText(R.string.sterio_on);
    }

    // Each call replaces the previous listener, so repeated reports from the presenter never stack
    // listeners.
    stereoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (VRApplication.isInitialized) {
          if (isChecked) {
            stereoSwitch.setChecked(false);

          } else {
            stereoSwitch.setChecked(true);
          }

          Toast.makeText(
                  getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
              .show();

        } else {
          if (isChecked) {
            // stereo Check
            ((SettingsPresenterImpl) presenter).saveChannelCount(AudioOptions.channelCount("stereo"));
            stereoSubText.setText(R.string.sterio_on);
          } else {
            // mono
            ((SettingsPresenterImpl) presenter).saveChannelCount(AudioOptions.channelCount("mono"));
            stereoSubText.setText(R.string.sterio_off);
          }
        }
      }
    });
  }

  @Override
  public final void setNoiseReduce(boolean enabled) {
    if (enabled) {
      noiseCancelSwitch.setChecked(true);
    } else {
      noiseCancelSwitch.setChecked(false);
    }
    noiseCancelSwitch.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (VRApplication.isInitialized) {
              if (isChecked) {
                noiseCancelSwitch.setChecked(false);

              } else {
                noiseCancelSwitch.setChecked(true);
              }

              Toast.makeText(
                      getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
                  .show();

            } else {
              // Writes "noice_reduse" through the presenter's preferences object, cast to
              // AppSettings, rather than through this activity's appSettings field.
              if (isChecked) {
                ((AppSettings) ((SettingsPresenterImpl) presenter).preferences).prefs.edit().putBoolean("noice_reduse", true).apply();
              } else {
                ((AppSettings) ((SettingsPresenterImpl) presenter).preferences).prefs.edit().putBoolean("noice_reduse", false).apply();
              }
            }
          }
        });
  }

  @Override
  public final void onBackPressed() {
    // Releases the presenter after the default back handling, matching the back button in onClick.
    super.onBackPressed();
    VRApplication.services.releaseSettingsPresenter();
  }

  /**
   * Maps the stored recording source to a label index. MIC gives 1 and CAMCORDER gives 2; any
   * other source falls back to 0, the system default label.
   */
  public final int getMicSourceIndex() {
    if (appSettings.getRecordingSource() == MediaRecorder.AudioSource.MIC) {
      return 1;

    } else if (appSettings.getRecordingSource() == MediaRecorder.AudioSource.CAMCORDER) {
      return 2;
    } else {
      return 0;
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btnBack) {
      VRApplication.services.releaseSettingsPresenter();
      finish();
    } else if (id == R.id.relEncoderBit) {
      // Labels are rebuilt from the option list. The preselected position is the first option
      // whose value equals selectedBitRate, or 0 if none does.
      bitRateLabels = new String[bitRateOptions.size()];
      for (int i = 0; i < bitRateOptions.size(); i++) {
        bitRateLabels[i] = bitRateOptions.get(i).label;
      }
      int selectedBitRatePos = 0;
      for (int i = 0; i < bitRateOptions.size(); i++) {
        if (bitRateOptions.get(i).value.equalsIgnoreCase(selectedBitRate)) {
          selectedBitRatePos = i;
          break;
        }
      }

      // The item listener receives the preselected position, and the chosen bitrate is handled by
      // BitrateClickListener when OK is pressed. There is no cancel button; dismissing the dialog
      // another way skips that listener.
      new AlertDialog.Builder(this)
          .setSingleChoiceItems(
              bitRateLabels, selectedBitRatePos, new RecordingLockRevertListener(this, selectedBitRatePos))
          .setTitle(R.string.encoder_bitrate)
          .setPositiveButton(R.string.btn_ok, new BitrateClickListener(this))
          .show();

    } else if (id == R.id.relEncoding) {
      // Same steps as the bitrate dialog, matched against selectedEncoding, with
      // CodecClickListener on OK.
      int selectedEncodingPos = 0;
      encodingLabels = new String[encodingOptions.size()];
      for (int i = 0; i < encodingOptions.size(); i++) {
        encodingLabels[i] = encodingOptions.get(i).label;
      }
      for (int i = 0; i < encodingOptions.size(); i++) {
        if (encodingOptions.get(i).value.equalsIgnoreCase(selectedEncoding)) {
          selectedEncodingPos = i;
          break;
        }
      }

      new AlertDialog.Builder(this)
          .setSingleChoiceItems(
              encodingLabels, selectedEncodingPos, new RecordingLockRevertListener(this, selectedEncodingPos))
          .setTitle(R.string.sound_quality)
          .setPositiveButton(R.string.btn_ok, new CodecClickListener(this))
          .show();

    } else if (id == R.id.relSampalRate) {
      // Same steps again, matched against selectedSampleRate, with SampleRateClickListener on OK.
      int selectedSampleRatePos = 0;
      sampleRateLabels = new String[sampleRateOptions.size()];
      for (int i = 0; i < sampleRateOptions.size(); i++) {
        sampleRateLabels[i] = sampleRateOptions.get(i).label;
      }
      for (int i = 0; i < sampleRateOptions.size(); i++) {
        if (sampleRateOptions.get(i).value.equalsIgnoreCase(selectedSampleRate)) {
          selectedSampleRatePos = i;
          break;
        }
      }

      new AlertDialog.Builder(this)
          .setSingleChoiceItems(
              sampleRateLabels, selectedSampleRatePos, new RecordingLockRevertListener(this, selectedSampleRatePos))
          .setTitle(R.string.sample_rate)
          .setPositiveButton(R.string.btn_ok, new SampleRateClickListener(this))
          .show();

    } else if (id == R.id.relAutoStopRec) {
      // Editing the minutes is refused while recording, and when the auto-stop switch is off, a
      // warning is shown instead.
      if (VRApplication.isInitialized) {
        Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
            .show();
      } else {
        if (appSettings.isAutoStopSwitch()) {
          showAutoStopDialog();
        } else {
          Toast.makeText(getApplicationContext(), R.string.auto_stop_recording_warning, Toast.LENGTH_LONG)
              .show();
        }
      }

    } else if (id == R.id.relMicAdjust) {
      // A null cancel listener just closes the dialog. Only Save reaches
      // RecordingSourceClickListener.
      new AlertDialog.Builder(this)
          .setTitle(R.string.recording_source)
          .setSingleChoiceItems(micSourceLabels, getMicSourceIndex(), new MicSourceLockRevertListener(this))
          .setNegativeButton(R.string.btn_cancel, null)
          .setPositiveButton(R.string.btn_save, new RecordingSourceClickListener(this))
          .show();

    } else if (id == R.id.relCallSetting) {
      if (VRApplication.isInitialized) {
        Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
            .show();
      } else {
        // Toggling call-sound prevention requires notification policy access. Without it, the
        // system settings screen opens; nothing is toggled, so the user taps the row again after
        // returning.
        final NotificationManager notificationManager =
            (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager.isNotificationPolicyAccessGranted()) {
          // The new value is the negation of the stored one. The switch is then set from a fresh
          // read, so it shows what was stored.
          appSettings.prefs.edit().putBoolean("should_prevent_call_sound", !appSettings.shouldPreventCallSound()).apply();
          callSettingSwitch.setChecked(appSettings.shouldPreventCallSound());
        } else {
          Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
          startActivity(intent);
        }
      }

    } else if (id == R.id.relVolume) {
      if (VRApplication.isInitialized) {
        Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG)
            .show();

      } else {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent; the dialog's setView places it.
        View inflatedView = inflater.inflate(R.layout.dialog_volume_controls, null);
        SeekBar seekBar = inflatedView.findViewById(R.id.seekBarVolume);
        EditText editText = inflatedView.findViewById(R.id.editTextValue);

        // Shows the same decibel-to-linear conversion as gainText. The seek bar itself holds the
        // raw stored value.
        editText.setText(
            String.format("%.2f", (float) Math.pow(10, appSettings.getVolume() / 20.0F)));
        seekBar.setProgress(appSettings.getVolume());
        seekBar.setOnSeekBarChangeListener(new GainSeekBarListener(editText));

        final AlertDialog alertDialog =
            new AlertDialog.Builder(TueningActivity.this)
                .setTitle(R.string.volume_title)
                .setView(inflatedView)
                .setPositiveButton(getString(R.string.btn_ok), new VolumeOkListener(this, seekBar))
                .setNegativeButton(getString(R.string.btn_cancel), new VolumeCancelListener())
                .create();

        alertDialog.show();
        // Set after show; it still takes effect, because the dismiss listener only runs when the
        // dialog later closes.
        alertDialog.setOnDismissListener(new VolumeDismissListener());
      }

    } else if (id == R.id.soundSensevityLinear) {
      int selectedPos = 0;

      // The stored sensitivity is turned into text and compared with each resource entry, ignoring
      // case. The loop does not break, so the last equal entry wins; with no match, position 0 is
      // preselected.
      String[] sensevityArray = getResources().getStringArray(R.array.skipSilenceSoundSensevity);

      for (int i = 0; i < sensevityArray.length; i++) {
        if (new StringBuilder("").append(appSettings.getSkipSilenceSensitivity()).toString().equalsIgnoreCase(sensevityArray[i].toString())) {
          selectedPos = i;
        }
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.sound_sensivity));
      builder.setSingleChoiceItems(
          sensevityArray, selectedPos, new RecordingLockRevertListener(this, selectedPos));

      // The listener receives the same array, so it can resolve a position back to its entry.
      builder.setPositiveButton(getString(R.string.btn_ok), new SensitivityDialogListener(this, sensevityArray));
      AlertDialog alert = builder.create();
      alert.show();

    } else if (id == R.id.soundTreshHoldLinear) {
      // Labels come from the map keys in insertion order. The switch maps stored seconds to that
      // index; for example, 20 gives 4. Any other value preselects 0, the one-second row.
      CharSequence[] thresholdArray =
          thresholdOptions.keySet().toArray(new CharSequence[thresholdOptions.size()]);
      int selectedThreshold;
      switch (appSettings.getSkipSilenceThreshold()) {
        case 1:
          selectedThreshold = 0;
          break;
        case 3:
          selectedThreshold = 1;
          break;
        case 5:
          selectedThreshold = 2;
          break;
        case 10:
          selectedThreshold = 3;
          break;
        case 20:
          selectedThreshold = 4;
          break;
        case 30:
          selectedThreshold = 5;
          break;
        case 45:
          selectedThreshold = 6;
          break;
        case 60:
          selectedThreshold = 7;
          break;
        default:
          selectedThreshold = 0;
          break;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.trashhold));
      builder.setSingleChoiceItems(
          thresholdArray, selectedThreshold, new RecordingLockRevertListener(this, selectedThreshold));

      // The listener receives the same labels array the dialog shows.
      builder.setPositiveButton(getString(R.string.btn_ok), new SilenceThresholdClickListener(this, thresholdArray));
      AlertDialog alert = builder.create();
      alert.show();
    }
  }

  /**
   * Asks for the auto-stop minutes in a plain Dialog and keeps it open until the value is valid.
   * Blank input, or a value outside 1 to 998, sets an error on the field. For example, "15" is
   * stored under "auto_stop_min" as the string "15", put into the subtext, and the dialog closes.
   */
  public final void showAutoStopDialog() {

    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.item_auto_stop_layout);
    final EditText minutesEdit = dialog.findViewById(R.id.minutesEdit);
    minutesEdit.setText(appSettings.getAutoStopMin());

    ((Button) dialog.findViewById(R.id.okButton))
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (!minutesEdit.getText().toString().trim().equalsIgnoreCase("")) {
                  int min = Integer.parseInt(minutesEdit.getText().toString().trim());

                  if (min > 0 && min < 999) {
                    SharedPreferences.Editor editor = appSettings.prefs.edit();
                    editor.putString("auto_stop_min", "" + min);
                    editor.apply();

                    autoStopSubText.setText(
                        getString(R.string.stop_the_recording_automatically_after_x_minutes, "" + min));
                    dialog.dismiss();
                  } else {
                    minutesEdit.setError(getString(R.string.invalid_value));
                  }

                } else {
                  minutesEdit.setError(getString(R.string.blank_error));
                }
              }
            });

    dialog.show();
    // Called after show, so the sizing applies to the shown window: full width, with height
    // wrapping the content.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
