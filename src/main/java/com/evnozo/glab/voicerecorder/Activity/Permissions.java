package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.evnozo.glab.voicerecorder.R;

import app.callbacks.PermissionsClickListener;
import databinding.PermissionsActivityBinding;
import prefs.AppSettings;
import app.ui.Utils;

/**
 * Asks for audio and media or storage permissions and sends the user home once they are held; the
 * rules differ before and after Android 13 (TIRAMISU).
 */
public class Permissions extends AppCompatActivity {
    // Number of repeated permission requests; on the third denial the user is sent to the settings dialog
    public int attemptCount = 0;

    public PermissionsActivityBinding binding;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_permissions);
        AppSettings.applyTo(this);
        binding.grantButton.setOnClickListener(new PermissionsClickListener(this));

    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires; the callback may relaunch this same launcher.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Both flags start true, so a permission missing from the result map counts as
                // granted rather than denied.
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
                    // Repeated denials retry silently through the else branch; once attemptCount
                    // reaches 2 the settings dialog shows instead, and attemptCount is not
                    // incremented again there.
                    if (attemptCount == 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Permissions.this);
                        builder.setMessage(R.string.instructions_to_turn_on_storage_permission)
                                .setPositiveButton(getString(R.string.settings), (dialog, which) -> {
                                    // On R and later, if the app details screen cannot be opened,
                                    // the general application list is opened instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        } catch (Exception exception) {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    else {
                        attemptCount += 1;
                        // A permission may already be held even though the result reported a
                        // denial, so the current state is checked before launching the request
                        // again.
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
                // Below Android 13 both storage permissions must be true; a missing key makes get
                // return null, and unboxing it throws, which the outer catch logs.
                if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) && result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    navigateToHome(Permissions.this);
                } else {
                    Toast.makeText(Permissions.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                    if (attemptCount == 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Permissions.this);
                        builder.setMessage(R.string.instructions_to_turn_on_storage_permission)
                                .setPositiveButton(getString(R.string.settings), (dialog, which) -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        } catch (Exception exception) {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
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
            e.printStackTrace();
        }
    });

    public static void navigateToHome(Permissions permissions) {
        try{
            Intent intent = new Intent(permissions, HomePageRecordActivity.class);
            permissions.startActivity(intent);
            // finishAffinity removes this screen and the activities below it, so pressing back
            // from home does not come back here.
            permissions.finishAffinity();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
