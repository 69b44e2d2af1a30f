package com.evnozo.glab.voicerecorder.setting_screen.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dropbox.client2.android.AuthActivity;
import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.StartApp;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.function.BooleanSupplier;

import app.sync.cloud.CloudSyncManager;
import app.sync.cloud.DriveUploader;
import app.sync.cloud.DropboxUploader;
import app.sync.cloud.FileUploadTask;
import data.RecordInfo;
import dropbox.DropboxSession;
import qh.AppBackgroundService;

@RunWith(RobolectricTestRunner.class)
public class AutoSyncActivityTest extends FreshProcess {
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<AutoSyncActivity> controller;
    private AutoSyncActivity activity;

    @Before
    public void startScreen() {
        // Set before the screen is built, so everything the screen creates writes into this test's
        // own temporary folder.
        System.setProperty("cloud.folder", cloud.getRoot().getPath());
        controller = Robolectric.buildActivity(AutoSyncActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void forgetDropboxLogin() {
        // The Dropbox login result is held in a static field; clearing it keeps one test's sign-in
        // from reaching the next.
        AuthActivity.result = null;
    }

    /**
     * Polls up to 300 times at 10 ms, about three seconds, draining the main looper each time, and
     * returns without failing, so callers assert afterwards.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String login() {
        return ((TextView) activity.findViewById(R.id.tvLoginSubText)).getText().toString();
    }

    private int sync(RecordInfo record) {
        // Reads the record fresh from the repository, so the current sync value is seen and not a
        // stale copy.
        return VRApplication.services.createRepository().getRecord(record.id).sync;
    }

    /** Taps the login row; the sign-in screen signs in the local account and answers. */
    private void googleSignIn() throws Exception {
        activity.findViewById(R.id.relLogin).performClick();
        // The login row starts sign-in for a result; the hub screen is built from that intent and
        // its result is handed back as the system would.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        waitFor(() -> login().equals("Logged in as user@localhost"));
        // Turning auto sync on comes after sign-in has shown in the login text.
        activity.findViewById(R.id.relAutoSyncToCloud).performClick();
    }

    /** Lets the uploads the manager started finish, with their listeners. */
    private void settle(CloudSyncManager manager) throws Exception {
        for (int i = 0; i < 3; i++) {
            ((DriveUploader) manager.uploader).executor.submit(() -> null).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dropboxChosenAndSignedInShowsAccountAndTakesUploads() throws Exception {
        activity.findViewById(R.id.ivSelectCloudProvider).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.relLogin).performClick();
        // Building the auth screen from the started intent completes the Dropbox login; pause and
        // resume then let the sync screen pick up the result.
        Robolectric.buildActivity(AuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        controller.pause().resume();
        waitFor(() -> login().equals("Logged in as user@localhost"));
        assertEquals("Dropbox", ((TextView) activity.findViewById(R.id.tvCloudProvider)).getText().toString());
        assertEquals("Logged in as user@localhost", login());

        activity.findViewById(R.id.relAutoSyncToCloud).performClick();
        RecordInfo record = StartApp.addRecord("b.wav", 1000);
        // Starting the background service is what triggers the upload; the record only counts as
        // synced once sync reads 1.
        Robolectric.buildService(AppBackgroundService.class).create().startCommand(0, 1);
        waitFor(() -> sync(record) == 1);
        assertTrue(new File(cloud.getRoot(), "dropbox/b.wav").exists());
    }

    @Test
    public void dropboxUploadLetsGoOfTheRecording() throws Exception {
        // Canonical form, so it matches the link targets read from the descriptor table below.
        File recording = new File(StartApp.addRecord("c.wav", 1000).path).getCanonicalFile();
        DropboxSession.setAccessToken("token");
        new FileUploadTask(new DropboxUploader(DropboxSession.client), recording).call();
        assertTrue(new File(cloud.getRoot(), "dropbox/c.wav").exists());
        // Each open descriptor of this process is a link to its target; none may point at the
        // recording after the upload returns.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // A descriptor closed between listing and reading throws NoSuchFileException,
                // which is ignored.
                assertNotEquals(recording.toPath(), Files.readSymbolicLink(fd.toPath()));
            } catch (NoSuchFileException closedMeanwhile) {
            }
        }
    }

    @Test
    public void unsyncedRecordingUploadsToDriveAndIsMarkedSynced() throws Exception {
        RecordInfo record = StartApp.addRecord("a.wav", 1000);
        googleSignIn();
        Robolectric.buildService(AppBackgroundService.class).create().startCommand(0, 1);
        waitFor(() -> sync(record) == 1);
        assertEquals(1, sync(record));
        assertTrue(new File(cloud.getRoot(), "drive/a.wav").exists());
    }

    @Test
    public void wifiOnlyHoldsUploadsOnMobileData() throws Exception {
        RecordInfo record = StartApp.addRecord("a.wav", 1000);
        googleSignIn();
        // With the Wi-Fi-only row on, the settled upload pass must leave the record at sync 0 and
        // nothing in drive/.
        activity.findViewById(R.id.relWifiSyncOnly).performClick();
        settle(new CloudSyncManager(context));
        assertEquals(0, sync(record));
        assertFalse(new File(cloud.getRoot(), "drive/a.wav").exists());
    }

    @Test
    public void signOutStopsUploads() throws Exception {
        RecordInfo record = StartApp.addRecord("a.wav", 1000);
        googleSignIn();
        // A second tap on the login row signs out, after which a new manager is built with no
        // uploader at all.
        activity.findViewById(R.id.relLogin).performClick();
        CloudSyncManager manager = new CloudSyncManager(context);
        assertNull(manager.uploader);
        assertEquals(0, sync(record));
    }

    @Test
    public void failedUploadLeavesRecordUnsynced() throws Exception {
        RecordInfo record = StartApp.addRecord("a.wav", 1000);
        // The file is deleted but the record stays, so the upload fails and the record must stay
        // at sync 0.
        new File(record.path).delete();
        googleSignIn();
        settle(new CloudSyncManager(context));
        assertEquals(0, sync(record));
    }
}
