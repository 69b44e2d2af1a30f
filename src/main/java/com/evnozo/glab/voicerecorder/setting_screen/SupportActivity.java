/*
 * Settings support screen: onCreate wires the back button and four rows to onClick, which finishes
 * the screen, opens the open-source libraries screen, shows the ad-consent privacy form, opens the
 * privacy policy in a viewer app, or asks before restoring defaults. The consent row's visibility
 * comes from the consent status held statically by HomePageRecordActivity. The storage rows come
 * from AppSettings, read once at creation. The language label is refreshed on every resume.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.Activity.HomePageRecordActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import consent.ConsentInfo;
import consent.ConsentManager;

import java.util.Locale;

import storage.AppSettings;

import app.settings.PersonalisedAdsConsent;
import app.settings.RestoreDefaultsListener;

public class SupportActivity extends Activity implements View.OnClickListener {
    public static final int initialValue = 0;
    public ImageButton backButton;
    public RelativeLayout openLibraryRow;
    public RelativeLayout personalisedRow;
    public RelativeLayout previousStoragePathRow;
    public RelativeLayout privacyRow;
    public RelativeLayout restoreDefaultsRow;
    /**
     * Settings singleton fetched in onCreate; it is null until then.
     */
    public AppSettings storageSettings;
    public TextView storagePathText = null;

    public TextView languageText = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // The presenter held by the shared services is released only on this path, just
                // before the screen closes.
                VRApplication.services.releaseSettingsPresenter();
                SupportActivity.this.finish();
                return;
            case R.id.openlibraryRelative:
                Intent openLibrary = new Intent(SupportActivity.this, OpenSourceLibrarysActivity.class);
                // A repeated tap while the libraries screen is on top reuses it instead of
                // stacking a copy.
                openLibrary.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(openLibrary);
                return;
            case R.id.personalisedRelative:
                // Hands this activity and the shared PersonalisedAdsConsent instance to the
                // consent manager, which shows the privacy options form.
                ConsentManager.showPrivacyOptionsForm(this, PersonalisedAdsConsent.INSTANCE);
                return;
            case R.id.relPrivecy:
                // Any installed app that handles VIEW for a web address can show the policy page.
                Intent browsePolicy = new Intent(Intent.ACTION_VIEW);
                browsePolicy.setData(Uri.parse("https://voice-app.example/privacy-policy/"));
                startActivity(browsePolicy);
                return;
            case R.id.restoreDefaultsRelative:
                // Cancel has a null listener, so it only dismisses the dialog; apply passes the
                // choice to a RestoreDefaultsListener built with this activity.
                new AlertDialog.Builder(this).setTitle(R.string.restore_defaults_title).setMessage(R.string.restore_defaults_dialog_message_).setNegativeButton(R.string.btn_cancel, null).setPositiveButton(R.string.btn_apply, new RestoreDefaultsListener(this)).show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.privacyRow = (RelativeLayout) findViewById(R.id.relPrivecy);
        this.languageText = (TextView) findViewById(R.id.textViewLanguage);
        this.openLibraryRow = (RelativeLayout) findViewById(R.id.openlibraryRelative);
        this.personalisedRow = (RelativeLayout) findViewById(R.id.personalisedRelative);
        this.storagePathText = (TextView) findViewById(R.id.storage_path_textView);
        this.previousStoragePathRow = (RelativeLayout) findViewById(R.id.previousStroragePathRelative);
        this.restoreDefaultsRow = (RelativeLayout) findViewById(R.id.restoreDefaultsRelative);
        this.openLibraryRow.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.privacyRow.setOnClickListener(this);
        this.personalisedRow.setOnClickListener(this);
        this.restoreDefaultsRow.setOnClickListener(this);
        // The consent info is a static field set elsewhere. While it is null, the row keeps the
        // visibility given by the layout. Any exception while reading the status is printed and
        // ignored, so the screen still opens.
        try {
            ConsentInfo consentInformation = HomePageRecordActivity.consentInformation;
            if (consentInformation != null) {
                if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInfo.PrivacyRequirement.REQUIRED) {
                    // The consent row shows only when privacy options are required.
                    this.personalisedRow.setVisibility(View.VISIBLE);
                } else {
                    this.personalisedRow.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The settings are read once here, so the storage path shown does not change until the
        // screen is created again.
        AppSettings settings = AppSettings.getInstance(this);
        this.storageSettings = settings;
        this.storagePathText.setText(settings.getBackupRecordPath());
        // The previous-path row is hidden when the backup path equals the default folder under the
        // external storage root. For example, with the root /storage/emulated/0, the path
        // /storage/emulated/0/Music/QuickVoiceRecorder hides it.
        if (this.storageSettings.getBackupRecordPath().equals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/QuickVoiceRecorder")) {
            this.previousStoragePathRow.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on each resume rather than in onCreate, so coming back after a system language
        // change shows the new language name, written in that same language, e.g. "English".
        this.languageText.setText(Locale.getDefault().getDisplayLanguage());
    }
}
