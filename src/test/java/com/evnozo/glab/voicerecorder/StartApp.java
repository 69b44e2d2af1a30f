package com.evnozo.glab.voicerecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import data.RecordInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (README: "Start the app"): the Application, then the launcher activity or the one
 * named by -Dactivity, with the main looper run after each step. Steps in -Dsteps, comma separated: tap:ID,
 * type:ID=TEXT, back, grant:PERMISSION (the user allows it), wait:SECONDS (real time passes, for a recording), start
 * (the launcher activity again, a later start). After each
 * step it prints the activity reached and its visible texts and saves target/screen-N.png. The microphone hears a tone,
 * and the disk has room. -Drecords=a.wav,b.wav first puts one-second WAV recordings of those names in the records store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity current;
    private int shot;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        System.out.println("Application started: " + context.getClass().getName());
        for (String record : System.getProperty("records", "").split(",")) {
            if (!record.isEmpty()) {
                addRecord(record, 1000);
            }
        }
        ShadowAudioRecord.setSource(new Tone());
        // The disk has 1 GB free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        if (intent == null) {
            System.out.println("No launcher activity is in the build yet.");
            return;
        }
        launch(intent);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.equals("start")) {
                System.out.println("Step: " + step);
                launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                continue;
            } else if (step.startsWith("tap:")) {
                find(step.substring(4)).performClick();
            } else if (step.startsWith("grant:")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(step.substring(6));
            } else if (step.startsWith("wait:")) {
                for (long end = System.currentTimeMillis() + 1000 * Long.parseLong(step.substring(5)); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                ((EditText) find(parts[0])).setText(parts[1]);
            }
            System.out.println("Step: " + step);
            settle();
        }
    }

    /**
     * Writes a silent WAV of that length into the recordings folder, registers it as the app does and tells the
     * player stand-in (ShadowMediaPlayer) its length.
     */
    public static RecordInfo addRecord(String name, int durationMs) throws Exception {
        File file = new File(VRApplication.services.createSettings().storageDir, name);
        int size = 8 * durationMs;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), wav.array());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        long now = System.currentTimeMillis();
        return VRApplication.services.createRepository().insertRecord(
                new RecordInfo(-1, name, durationMs * 1000L, now, now, 0, file.getPath(), false, false, new int[0], 0));
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
    }

    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
            return;
        }
        report();
    }

    private View find(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : current.findViewById(id);
    }

    private void report() throws Exception {
        System.out.println("Activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        View root = current.getWindow().getDecorView();
        texts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            texts(dialog.getWindow().getDecorView());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screen-" + (++shot) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    /**
     * A tone, delivered as fast as a microphone at 44.1 kHz (16-bit stereo, the app's first settings) delivers sound.
     */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        private long samples;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                Thread.sleep(size * 1000L / 176400);
            } catch (InterruptedException e) {
                return 0;
            }
            for (int i = offset; i + 1 < offset + size; i += 2, samples++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * samples / 44100.0) * (1 + Math.sin(samples / 20000.0)));
                data[i] = (byte) sample;
                data[i + 1] = (byte) (sample >> 8);
            }
            return size;
        }
    }

    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
