/*
 * Hosts the settings screen. onCreate reads the stored backup path into static fields and installs
 * SettingsPrefFragment, which loads the preference XML, shows that path as a summary and attaches
 * click and change listeners. Picking a backup folder goes through checkPermission, which either
 * asks for storage permission or opens a directory chooser. Both the chooser callbacks and the
 * permission result lead back to the "backupRecordPath" key. The static fields preferences,
 * backupPathPreference, backupPath and resultChanged are shared by the activity, the fragment and
 * outside helpers. The activity's onCreate must therefore fill them before the fragment reads
 * them. The class also builds the feedback mail.
 */
package com.evnozo.glab.voicerecorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import common.internal.app.helpers.BackupPathClickListener;
import common.internal.app.helpers.CancelPermissionListener;
import common.internal.app.helpers.CancelRationaleListener;
import common.internal.app.helpers.CancelSettingsListener;
import common.internal.app.helpers.FeedbackClickListener;
import common.internal.app.helpers.GrantPermissionListener;
import common.internal.app.helpers.GrantRationaleListener;
import common.internal.app.helpers.GrantSettingsListener;
import common.internal.app.helpers.LaunchHelper;
import common.internal.app.helpers.PreferenceChangeListener;

import com.voicerecorder.app.common.DefaultValues;
import com.voicerecorder.app.common.ErrorLogger;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

public class SettingsPrefActivity extends AppCompatPreferenceActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {
    /**
     * Holds the path read in onCreate; the fragment uses it as the initial summary of the backup
     * path preference.
     */
    public static String backupPath;

    /**
     * The chooser currently shown. onSelectDirectory and onCancelChooser dismiss it, so it must be
     * non-null when they run: set by showDirectoryChooser or the permission result, or found again
     * in onCreate.
     */
    public DirectoryChooserFragment directoryDialog;
    public TextView directoryTextView;
    public static final String LOG_TAG = SettingsPrefActivity.class.getSimpleName();
    public static SharedPreferences preferences;
    /**
     * Set by the fragment's onCreate so that onSelectDirectory, which runs on the activity, can
     * update its summary.
     */
    public static Preference backupPathPreference;

    /**
     * When true, the next back press reports RESULT_OK to the caller and clears the flag.
     */
    public static Boolean resultChanged = false;
    public static ErrorLogger logger = new ErrorLogger();

    static {
        // Runs once, when the class is first loaded, before any instance is created.
        new LaunchHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation the chooser comes back on its own; it is found again so that picking or
        // cancelling can dismiss it.
        directoryDialog = (DirectoryChooserFragment) getFragmentManager().findFragmentByTag("directoryChooser");
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(SettingsPrefActivity.this);
        preferences.getString("backupRecordPath",DefaultValues.RECORDING_BACKUP_PATH);
        // Falls back to the default backup path when the key has never been stored.
        backupPath = preferences.getString("backupRecordPath",DefaultValues.RECORDING_BACKUP_PATH);
        Log.i(LOG_TAG,"backuppath5555: "+backupPath);
        // replace swaps out any fragment already in content_frame, such as one restored after
        // recreation, so only one settings fragment is shown.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsPrefFragment())
                .commit();
    }


    /**
     * Back pressed behaviour
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK is reported once per change; clearing the flag keeps a later back press from
        // reporting it again.
        if (resultChanged) {
            setResult(RESULT_OK, new Intent());
            resultChanged = false;
        }
        super.onBackPressed();
        // After super finishes this screen, MainActivity is started explicitly with a slide
        // animation instead of relying only on the back stack.
        startActivity(new Intent(SettingsPrefActivity.this,MainActivity.class));
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }

    /**
     * Item menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed, so up and back both set the result and
        // open MainActivity.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    // Load layout for settings
    public static class SettingsPrefFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Registered in onCreate and onResume and unregistered in onPause, so changes reach it
         * only while the fragment is active.
         */
        public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_main);
            // The preference is published in the static backupPathPreference so the activity's
            // onSelectDirectory can reach it.
            Preference recordingPath = findPreference("backupRecordPath");
            backupPathPreference = recordingPath;
            Log.i(LOG_TAG,"myPref: "+recordingPath);
            Log.i(LOG_TAG,"backuppathPref: "+backupPath);
            // backupPath was filled in the activity's onCreate before the fragment transaction was
            // committed.
            backupPathPreference.setSummary(backupPath);
            recordingPath.setOnPreferenceClickListener(new BackupPathClickListener(SettingsPrefFragment.this));

            findPreference(getString(R.string.key_send_feedback))
                    .setOnPreferenceClickListener(new FeedbackClickListener(SettingsPrefFragment.this));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefs.getString("extracted_app_name","1");
            preferenceListener = new PreferenceChangeListener(SettingsPrefFragment.this);
            prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
            // The cast requires this key to be a SwitchPreference in pref_main; any other type
            // throws ClassCastException here.
            SwitchPreference fileNameConfirmation = (SwitchPreference) findPreference("recording_file_name_dialog_confirmation");
            fileNameConfirmation.setSwitchTextOff(R.string.message_not);
            fileNameConfirmation.setSwitchTextOn(R.string.message);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Stops change callbacks while the fragment is not visible; onResume adds the same
            // listener back.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
        }


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the gallery name key is handled here; its summary becomes the new string value,
            // or "" if the key was removed.
            if(key.equals("key_gallery_name")) {
                Preference connectionPref = findPreference(key);
                // Set summary to be the user-description for the selected value
                connectionPref.setSummary(sharedPreferences.getString(key, ""));
            }
        }
    }
    @Override
    public void onSelectDirectory(String path) {
    Log.i(LOG_TAG,"mDirectoryTextView path: "+path);
    // commit writes synchronously, so later reads in showDirectoryChooser and
    // onRequestPermissionsResult see the chosen path.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("backupRecordPath", path);
    editor.commit();
    Log.i(LOG_TAG,"myPref: "+backupPathPreference);
    Log.i(LOG_TAG,"backuppathPref: "+path);
    backupPathPreference.setDefaultValue(path);
    backupPathPreference.setSummary(path.toString());

        Log.i(LOG_TAG,"backuppathPref1111: "+path);
        // Closing the chooser after storing the path returns the user to the settings list.
        directoryDialog.dismiss();
}
    @Override
    public void onCancelChooser() {
        directoryDialog.dismiss();
    }
    public void checkPermission(){
        // Fetches preferences again with this activity as context, so the method works even if it
        // is reached before onCreate stored them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Log.i(LOG_TAG,"permissionStatus: "+preferences);
        Log.i(LOG_TAG,"PackageManager: 0");
        Log.i(LOG_TAG,"defaultStorage: "+PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // A missing write permission leads to the request flow; a granted one opens the chooser at
        // once.
        if (PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            showDirectoryChooser();
        }
    }

    /**
     * Makes sure the backup directory exists and opens the directory chooser on it.
     */
    public void showDirectoryChooser() {
        String backupPathPref = preferences.getString("backupRecordPath","");
        Log.i(LOG_TAG,"backupPath: "+backupPathPref);
        // An empty value means the key is missing or blank. For example, "" has length 0, so the
        // default path is committed and re-read on the next line.
        if(backupPathPref.length() < 1){
            Log.i(LOG_TAG,"backupPath2222: "+backupPathPref.length());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("backupRecordPath", DefaultValues.RECORDING_BACKUP_PATH);
            editor.commit();
        }
        String storedBackupPath = preferences.getString("backupRecordPath","");
        Log.i(LOG_TAG,"backupPath11111: "+storedBackupPath);
        File backupDir = new File(storedBackupPath);
        // mkdirs also creates missing parent folders, so the chooser can open on the stored path.
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // The new-folder name starts empty but can be edited, read-only folders may be picked, and
        // browsing starts at the stored path.
        DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName("")
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .initialDirectory(storedBackupPath)
                .build();

        Log.i(LOG_TAG, "DirectoryChooserConfig: " + config);
        directoryDialog = DirectoryChooserFragment.newInstance(config);
        Log.i(LOG_TAG, "mDialog: " + directoryDialog);
        Log.i(LOG_TAG, "mDirectoryTextView: " + directoryTextView);
        // The tag matches the lookup in onCreate, which is how the chooser is found again after
        // recreation.
        directoryDialog.show(getFragmentManager(), "directoryChooser");
    }

    /**
     * Requests the write external storage permission.
     * If an additional rationale should be displayed, the user is asked through a dialog
     * that includes additional information.
     */
    public void requestStoragePermission() {
        Log.i(LOG_TAG,"getPermisstions00001: "+this);
        Log.i(LOG_TAG,"getPermisstions00011: "+Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.i(LOG_TAG,"getPermisstions00000: "+ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // There are three cases. If a rationale should be shown, a dialog offers to ask again. If
        // the stored flag is still false, the system prompt opens directly. Otherwise a dialog
        // wired to the settings listeners is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i(LOG_TAG,"getPermisstions11111: ");
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            Log.i(LOG_TAG,"getPermisstions2222: ");
            alertBuilder.setTitle(R.string.storagepermission);
            alertBuilder.setMessage(R.string.storagepermissionmessage);

            alertBuilder.setPositiveButton(R.string.grant, new GrantPermissionListener(SettingsPrefActivity.this));
            alertBuilder.setNegativeButton(R.string.cancel, new CancelPermissionListener(SettingsPrefActivity.this));

            alertBuilder.show();
        } else if (!preferences.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
            // Request code 100 is the only one onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.storagepermission);
            alertBuilder.setMessage(R.string.storagepermissionmessage);

            alertBuilder.setPositiveButton(R.string.grant, new GrantSettingsListener(SettingsPrefActivity.this));
            alertBuilder.setNegativeButton(R.string.cancel, new CancelSettingsListener(SettingsPrefActivity.this));

            alertBuilder.show();
        }
        // The flag is stored under the permission name after every branch. So only the first call
        // without a rationale opens the system prompt directly; later such calls take the settings
        // dialog branch.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        editor.commit();
    }
    @Override
    public void onRequestPermissionsResult(int request, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(request, permissions, grantResults);
        Log.i(LOG_TAG,"onRequestPermissionsResult0000: ");
        // The same default-path fill as in showDirectoryChooser, done before the request code is
        // checked.
        String backupPathinResult = preferences.getString("backupRecordPath","");
        Log.i(LOG_TAG,"onRequestPermissionsResult111: ");
        Log.i(LOG_TAG,"backupPathinResult: "+backupPathinResult);
        if(backupPathinResult.length() < 1){
            Log.i(LOG_TAG,"backupPath2222: "+backupPathinResult.length());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("backupRecordPath", DefaultValues.RECORDING_BACKUP_PATH);
            editor.commit();
        }
        String storedBackupPath = preferences.getString("backupRecordPath","");

        if (request == 100) {
            // Check that the permission has been granted before writing to storage.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // requestStoragePermission has already stored this flag as true before the result
                // arrives, so in that flow the folder is created.
                if (preferences.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)) {
                    File backupDir = new File(storedBackupPath);
                    if (!backupDir.exists()) {
                        backupDir.mkdirs();
                    }
                }
                // The same chooser setup as showDirectoryChooser, applied to the path read above.
                DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                        .newDirectoryName("")
                        .allowReadOnlyDirectory(true)
                        .allowNewDirectoryNameModification(true)
                        .initialDirectory(storedBackupPath)
                        .build();

                Log.i(LOG_TAG, "DirectoryChooserConfig: " + config);
                directoryDialog = DirectoryChooserFragment.newInstance(config);
                directoryDialog.show(getFragmentManager(), "directoryChooser");

            } else {
                // After a denial, a true rationale flag means the user can still be asked. A false
                // flag, as after a permanent denial, leads only to a toast.
                boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldProvideRationale) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle(R.string.storagepermission);
                    alertBuilder.setMessage(R.string.storagepermissionmessage);

                    alertBuilder.setPositiveButton(R.string.grant, new GrantRationaleListener(SettingsPrefActivity.this));
                    alertBuilder.setNegativeButton(R.string.cancel, new CancelRationaleListener(SettingsPrefActivity.this));

                    alertBuilder.show();
                } else {
                    Toast.makeText(
                            getBaseContext(),
                            R.string.unable,
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        }

    }
    /**
     * Builds a mailto: URI with subject and, when available, a device-info body, then offers the
     * mail apps for ACTION_SENDTO in a chooser.
     */
    public static void sendFeedbackEmail(Context context) {

        // collect some device info
        String versionName = null;
        try {
            // If the package lookup throws NameNotFoundException, versionName stays null and the
            // mail gets no body.
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            // The same variable now holds the whole device-info block, with the app version
            // embedded in it.
            versionName = "\n\n-----------------------------\n"
                    + "Please don't remove this information\n"
                    + " Device OS: Android \n Device OS version: "
                    + Build.VERSION.RELEASE + "\n App Version: " + versionName
                    + "\n Device Brand: " + Build.BRAND + "\n Device Model: "
                    + Build.MODEL + "\n Device Manufacturer: "
                    + Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String feedbackEmail = context.getString(R.string.mail_feedback_email);
        String feedbackSubject = context.getString(R.string.mail_feedback_subject);
        String chooserTitle = context.getString(R.string.choose_email_client);

        StringBuilder builder = new StringBuilder();
        builder.append("mailto:" + Uri.encode(feedbackEmail));

        // The body is appended only together with the subject, because "&body=" depends on the "?"
        // that the subject adds.
        if (feedbackSubject != null) {

            builder.append("?subject=" + Uri.encode(feedbackSubject));
            if (versionName != null)
                builder.append("&body=" + Uri.encode(versionName));
        }

        String uriString = builder.toString();

        // ACTION_SENDTO with a mailto URI narrows the handlers to mail apps; the chooser lets the
        // user pick one each time.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriString));
        context.startActivity(Intent.createChooser(sendIntent, chooserTitle));
    }

    /**
     * Returns its boolean argument unchanged; the activity argument is not read.
     */
    public static boolean passBoolean(SettingsPrefActivity context,boolean b){
        return b;
    }

}
