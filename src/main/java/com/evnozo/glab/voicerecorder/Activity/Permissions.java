/*
 * Runs the first-launch permission screen, which asks for audio recording and audio or storage
 * access and then moves on to the recording home screen. The button opens the flow through
 * PermissionsClickListener, which gets this activity. The launcher's callback reads the grant map.
 * If it is granted, the user goes home through navigateToHome. If not, a toast is shown and the
 * request runs again, and after repeated denials a dialog offers the system settings. attemptCount
 * is the only state kept between these rounds, and it resets whenever the activity is created
 * again.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.R;

import app.callbacks.PermissionsClickListener;
import storage.AppSettings;
import ui.paywall.PermissionBinding;
import app.ui.Utils;

public class Permissions extends AppCompatActivity {
    // Number of repeated permission requests; on the third denial the user is sent to the settings dialog
    public int attemptCount = 0;

    /**
     * Set in onCreate, so it stays null until the activity has been created.
     */
    public PermissionBinding binding;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The returned instance is not kept; the call is only made with this activity as context.
        AppSettings.getInstance(this);
        // The listener gets the activity itself, so it can use the public permissionLauncher and
        // binding.
        binding.permissionButton.setOnClickListener(new PermissionsClickListener(this));

    }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED. The callback gets a map from each requested permission to
     * whether it was granted.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
        try {
            // From Android 13, only RECORD_AUDIO and READ_MEDIA_AUDIO decide the outcome; any
            // other entries in the map are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Both start true, so a permission missing from the map, because it was not asked
                // for, counts as granted.
                boolean recordAudioGranted = true;
                boolean readStorageGranted = true;

                if(result.containsKey(Manifest.permission.RECORD_AUDIO)) {
                    recordAudioGranted = result.get(Manifest.permission.RECORD_AUDIO);
                }
                if(result.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
                    readStorageGranted = result.get(Manifest.permission.READ_MEDIA_AUDIO);
                }

                if (!recordAudioGranted || !readStorageGranted) {
                    Toast.makeText(Permissions.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                    // Denials at counts 0 and 1 raise the count and ask again. Once it is 2 the
                    // count stops rising, so every later denial shows this dialog again instead of
                    // asking.
                    if (attemptCount == 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Permissions.this);
                        // The settings button gets a handler built around a
                        // PermissionDeniedHandler for this activity; cancel has no listener and
                        // only closes the dialog.
                        builder.setMessage(R.string.instructions_to_turn_on_storage_permission)
                                .setPositiveButton(getString(R.string.settings), new PermissionsSettingsClickHandler(new PermissionDeniedHandler(Permissions.this)))
                                .setNegativeButton(getString(R.string.cancel), null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    else {
                        attemptCount += 1;
                        // Checked again before asking: if Utils.checkPermissions now reports true,
                        // the user goes home instead of seeing another request.
                        if(Utils.checkPermissions(getApplicationContext()))
                            navigateToHome(Permissions.this);
                        else
                            Permissions.this.permissionLauncher.launch(Utils.requiredPermissions);
                    }
                } else {
                    navigateToHome(Permissions.this);
                }
            }
            else {
                // Below Android 13 every permission asked must be granted; one not asked (already
                // held) is absent from the result.
                if (!result.containsValue(false)) {
                    navigateToHome(Permissions.this);
                } else {
                    Toast.makeText(Permissions.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                    // Same retry and dialog rule as the Android 13 branch, applied when any asked
                    // permission came back false.
                    if (attemptCount == 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Permissions.this);
                        builder.setMessage(R.string.instructions_to_turn_on_storage_permission)
                                .setPositiveButton(getString(R.string.settings), new PermissionsSettingsClickHandler(new PermissionDeniedHandler(Permissions.this)))
                                .setNegativeButton(getString(R.string.cancel), null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    else {
                        attemptCount += 1;
                        if(Utils.checkPermissions(getApplicationContext()))
                            navigateToHome(Permissions.this);
                        else
                            Permissions.this.permissionLauncher.launch(Utils.requiredPermissions);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the callback is printed and dropped, which leaves the user on this
            // screen.
            e.printStackTrace();
        }
    });

    /**
     * Owner of the settings button in the dialog shown after repeated denials.
     */
    public static final class PermissionDeniedHandler {
        public final Permissions activity;

        public PermissionDeniedHandler(Permissions activity) {
            this.activity = activity;
        }
    }

    /**
     * Starts the home screen, then finishAffinity closes this activity and those below it in the
     * task with the same affinity, so back cannot return here. Failures are only printed.
     */
    public static void navigateToHome(Permissions permissions) {
        try{
            Intent intent = new Intent(permissions, HomePageRecordActivity.class);
            permissions.startActivity(intent);
            permissions.finishAffinity();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
