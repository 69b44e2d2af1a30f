/*
 * Drives three settings support screens through Robolectric: the FAQ list, the library row that
 * leads to a library page, and the restore-defaults row. The restore test first snapshots seven
 * values a new install reads, then overwrites every one and sets the pro flag, confirms the
 * restore dialog, and expects the snapshot back with the pro flag untouched.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import storage.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest extends FreshProcess {

    @Test
    public void faqShowsItsQuestionsAndAnswers() {
        // setupActivity runs create, start and resume, so the RecyclerView is laid out and a view
        // holder for position 0 already exists to be inspected.
        FaqActivity faq = Robolectric.setupActivity(FaqActivity.class);
        assertEquals(18, faq.recyclerView.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = faq.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(faq.getString(R.string.faq_1_title), ((TextView) first.itemView.findViewById(R.id.faqTitle)).getText().toString());
        assertEquals(faq.getString(R.string.faq_1_text), ((TextView) first.itemView.findViewById(R.id.faqText)).getText().toString());
    }

    @Test
    public void libraryRowOpensItsPage() {
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        // The row only starts an intent; the test builds the library screen from that intent
        // itself, so the same extras reach it as in the app.
        support.openLibraryRow.performClick();
        Intent next = shadowOf(support).getNextStartedActivity();
        OpenSourceLibrarysActivity libraries = Robolectric.buildActivity(OpenSourceLibrarysActivity.class, next).setup().get();
        // Position 1 of the license list is expected to open its project page as an ACTION_VIEW
        // intent with that page's Uri as data.
        libraries.licenseRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browse = shadowOf(libraries).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://github.com/JakeWharton/timber"), browse.getData());
    }

    @Test
    public void restoreDefaultsGivesBackANewInstallsSettings() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // A supplier rather than a list, so the same seven reads can be repeated after the restore
        // and compared element by element.
        Supplier<List<Object>> read = () -> Arrays.asList(settings.getRecordingFormat(), settings.getChannelCount(),
                settings.getBitrate(), settings.isTrashStatus(), settings.getPrefixNameFile(),
                settings.prefs.getBoolean("skip_scilence", false), settings.prefs.getBoolean("stop_while_call", false));
        List<Object> newInstall = read.get();
        // Each value written here differs from what the snapshot is expected to hold, so a key the
        // restore skips makes the final comparison fail.
        settings.prefs.edit().putString("setting_recording_format", "mp3").putInt("setting_channel_count", 1)
                .putInt("setting_bitrate", 48000).putBoolean("trash_status", false).putString("prefix_name_file", "Talk")
                .putBoolean("skip_scilence", true).putBoolean("stop_while_call", true).apply();
        settings.setProVersion(true);
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        // The positive button of the latest dialog confirms the restore; the idle then runs
        // anything the confirmation posted to the main looper before the settings are read back.
        support.restoreDefaultsRow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(newInstall, read.get());
        // The pro flag was set before the restore and must survive it, so resetting settings does
        // not take away a bought upgrade.
        assertTrue(settings.isProVersion());
    }
}
