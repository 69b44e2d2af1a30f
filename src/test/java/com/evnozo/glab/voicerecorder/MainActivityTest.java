/*
 * Exercises MainActivity together with the recorder service and the listen tab under Robolectric,
 * saving takes in a temporary folder. setUp grants the recording and storage permissions and
 * points backupRecordPath at that folder before any activity is built. The first test records
 * through the fab button with the service bound through the shadow application, then builds a
 * second MainActivity and checks that the listen tab lists the take. The second test checks that
 * the listen tab keeps its sort during a search, and the third checks how the banner ends up after
 * the ad request.
 */
package com.evnozo.glab.voicerecorder;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.voicerecorder.app.common.RecordingAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends FreshProcess {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Made anew by setUp inside the temporary folder for each test.
     */
    private File takes;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        takes = folder.newFolder("takes");
        // commit is synchronous, so the path is in place before MainActivity or the service reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("backupRecordPath", takes.getPath()).commit();
    }

    @Test
    public void recordButtonRecordsATakeThatTheListenTabLists() throws Exception {
        // Created but not started; the fab's start request is caught by the shadow and replayed
        // below with startCommand.
        ServiceController<AudioRecorderService> service = Robolectric.buildService(AudioRecorderService.class).create();
        // Any bindService call for this component gets this binder, so the activity works with the
        // same service instance the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioRecorderService.class),
                service.get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.fab).performClick();
        // The first fab click asks for the service to start; its Intent is taken from the shadow.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioRecorderService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowMediaRecorder writes no sound: the take's bytes are put in its file as the recorder would.
        File take = new File(service.get().getFilePath());
        Files.write(take.toPath(), new byte[4096]);
        // The second click ends the take, which clears the recorder.
        main.findViewById(R.id.fab).performClick();
        assertNull(service.get().recorder);
        assertEquals(takes, take.getParentFile());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = again.findViewById(R.id.my_recycler_view);
        // The take written above is the only file listed.
        assertEquals(take, ((RecordingAdapter) list.getAdapter()).files.get(0));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theListenTabKeepsItsSortWhileSearching() throws Exception {
        File a = new File(takes, "a.wav");
        File b = new File(takes, "b.wav");
        Files.write(a.toPath(), new byte[4096]);
        Files.write(b.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // b has no length. Sorted by length, against the order the folder lists them in.
        boolean aListedFirst = takes.listFiles()[0].equals(a);
        List<File> sorted = aListedFirst ? Arrays.asList(b, a) : Arrays.asList(a, b);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sortOption", aListedFirst ? "5" : "6").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecordingsFragment listen = null;
        // The listen tab is looked up among the fragment manager's fragments once the pager shows
        // page 1.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecordingsFragment) {
                listen = (RecordingsFragment) fragment;
            }
        }
        assertEquals(sorted, listen.adapter.files);

        // ".wav" matches both names, so the filtered list must keep the same order.
        listen.onQueryTextChange(".wav");
        assertEquals(sorted, listen.adapter.files);
    }

    @Test
    public void theConsentAnswerLoadsTheBanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is made visible first, so GONE afterwards shows that the ad result hid it.
        main.bannerContainer.setVisibility(View.VISIBLE);

        // true is the consent answer passed to requestAds.
        main.requestAds(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in answers every load with no fill, which hides the container.
        assertEquals(View.GONE, main.bannerContainer.getVisibility());
    }
}
