package com.evnozo.glab.voicerecorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.RecordInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (README: "Start the app"): the Application, then the launcher activity or the one
 * named by -Dactivity, with the main looper run after each step. Activities form a back stack: the one below comes back
 * when the top one finishes, and gets its result when it had asked for one. Services the app starts or binds run.
 * Steps in -Dsteps, comma separated: tap:ID (or tap:TEXT, the view showing that text), type:ID=TEXT, back (the
 * device's back key), grant:PERMISSION (the user allows it), wait:SECONDS (real time passes, for a recording), start
 * (the launcher activity again, a later start),
 * menu:ID (options or popup menu item), item:N (row N of the dialog's list), row:N and longrow:N (tap or long-press row
 * N of the list on screen), seek:ID=N (drag a seek bar to N), select:ID=N (spinner entry N), pref:KEY (a preference
 * row), allow and deny (the system's permission dialog's buttons); rows and entries count from 1. After each step it
 * prints the activity reached, its visible texts, the toasts shown and the intents that leave the app, and saves
 * target/screen-N.png. The microphone hears a tone, the disk has
 * room, the device is on Wi-Fi with the address -Dwifi.address, and the media players read any audio file's length
 * with ffprobe. -Drecords=a.wav,b.wav first puts one-second WAV recordings of those names in the records store;
 * -Dfiles=a.wav,b.wav only writes them into the recordings folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.Services.class, StartApp.Extractor.class, StartApp.Task.class})
public class StartApp {
    // The head is the top of the back stack: push, pop and peek work on the top activity, and
    // toArray lists from top to bottom.
    private final Deque<Screen> stack = new ArrayDeque<>();
    private Activity current;
    private int shot;
    private int toasts;
    /** The permission request that the system's dialog shows, waiting for allow or deny; null when none waits. */
    private Screen asking;
    // Request code of the waiting permission request, handed back with its result.
    private int askCode;
    // Permissions named by the waiting request; set back to null once answered, so each request
    // takes one answer.
    private String[] asked;

    /** An activity of the back stack, with the one that started it for a result and that request. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final Intent request;

        Screen(ActivityController<? extends Activity> controller, Screen caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A name starting with a dot is relative to the app's package: ".MainActivity" becomes the
        // package name followed by ".MainActivity".
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        System.out.println("Application started: " + context.getClass().getName());
        // Written after the Application exists, since the paths and repository come from
        // VRApplication.services, and before any activity opens, so the first screen already sees
        // them.
        for (String record : System.getProperty("records", "").split(",")) {
            if (!record.isEmpty()) {
                addRecord(record, 1000);
            }
        }
        for (String file : System.getProperty("files", "").split(",")) {
            if (!file.isEmpty()) {
                writeWav(file, 1000);
            }
        }
        // Microphone, disk, players and network are set before the first activity opens, so its
        // onCreate already finds them.
        ShadowAudioRecord.setSource(new Tone());
        // The disk has 1 GB free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The path is read from the data source's private field; when ffprobe finds no audio
            // stream the player gets no info.
            Map<String, String> audio = probe(ReflectionHelpers.getField(source, "dataSource"));
            // ffprobe gives seconds and MediaInfo takes milliseconds: "2.5" becomes 2500.
            return audio == null ? null : new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(audio.get("duration")) * 1000), 0);
        });
        onWifi(context);
        if (intent == null) {
            System.out.println("No launcher activity is in the build yet.");
            return;
        }
        open(intent, -1);
        settle();
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // Text after the first colon, split at the first equals sign only: "type:note=a=b"
            // gives "note" and "a=b". A step without a colon keeps the whole step in value[0],
            // unused.
            String[] value = step.substring(step.indexOf(':') + 1).split("=", 2);
            // Checked before the open-activity test, so a later start works even after the app has
            // closed.
            if (step.equals("start")) {
                open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
            } else if (current == null) {
                System.out.println("Step " + step + " skipped: no activity is open.");
                continue;
            } else if (step.equals("back")) {
                // Back goes to a showing dialog or popup first, so it closes that rather than the
                // activity.
                View window = onTop() != null ? onTop().getRootView() : current.getWindow().getDecorView();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("tap:")) {
                View view = find(value[0]);
                // The view found may be a label inside a clickable row or chip; the click goes to
                // its nearest clickable ancestor, or to the outermost view when none is.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (step.equals("allow") || step.equals("deny")) {
                answer(step.equals("allow"));
            } else if (step.startsWith("grant:")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(value[0]);
            } else if (step.startsWith("wait:")) {
                // Real time passes so recording threads run; the main looper is idled every 50 ms
                // so what they post to it runs too.
                for (long end = System.currentTimeMillis() + 1000 * Long.parseLong(value[0]); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else if (step.startsWith("type:")) {
                ((EditText) find(value[0])).setText(value[1]);
            } else if (step.startsWith("menu:")) {
                // A showing popup menu takes the item before the activity's options menu, and is
                // dismissed afterwards as a tap on one of its items would.
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                if (popup != null && shadowOf(popup).isShowing()) {
                    popup.getMenu().performIdentifierAction(id(value[0]), 0);
                    popup.dismiss();
                } else {
                    shadowOf(current).clickMenuItem(id(value[0]));
                }
            } else if (step.startsWith("item:")) {
                // Steps count rows from 1, list positions from 0.
                row(onTop(), Integer.parseInt(value[0]) - 1, false);
            } else if (step.startsWith("row:") || step.startsWith("longrow:")) {
                row(current.getWindow().getDecorView(), Integer.parseInt(value[0]) - 1, step.startsWith("long"));
            } else if (step.startsWith("seek:")) {
                // As a drag does: start tracking, move to the value (from the user), stop tracking.
                AbsSeekBar bar = (AbsSeekBar) find(value[0]);
                ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStartTrackingTouch");
                // ProgressBar's hidden setter (progress, fromUser, animate): fromUser true makes
                // the listener see a user change; animate false sets the value at once.
                ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(value[1])),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true),
                        ReflectionHelpers.ClassParameter.from(boolean.class, false));
                ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStopTrackingTouch");
            } else if (step.startsWith("select:")) {
                ((Spinner) find(value[0])).setSelection(Integer.parseInt(value[1]) - 1);
            } else if (step.startsWith("pref:")) {
                for (android.app.Fragment fragment : current.getFragmentManager().getFragments()) {
                    if (fragment instanceof PreferenceFragment) {
                        PreferenceFragment preferences = (PreferenceFragment) fragment;
                        // Preference's hidden performClick(PreferenceScreen) runs the same
                        // handling as a tap on the row. Every preference fragment of the activity
                        // is tried with the key.
                        ReflectionHelpers.callInstanceMethod(Preference.class, preferences.findPreference(value[0]), "performClick",
                                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, preferences.getPreferenceScreen()));
                    }
                }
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
        File file = writeWav(name, durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        long now = System.currentTimeMillis();
        // The record's length is given as durationMs * 1000: 1000 ms gives 1000000.
        return VRApplication.services.createRepository().insertRecord(
                new RecordInfo(-1, name, durationMs * 1000L, now, now, 0, file.getPath(), false, false, new int[0], 0));
    }

    /** Writes a silent WAV of that length into the recordings folder, as a file copied there by hand. */
    private static File writeWav(String name, int durationMs) throws Exception {
        File file = new File(VRApplication.services.getRecordingStorage().storageDir, name);
        // 8000 one-byte mono samples per second, so 8 bytes per ms: 1000 ms gives 8000 bytes and
        // an 8044-byte file.
        int size = 8 * durationMs;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // 44-byte header: the RIFF size is the file size minus 8 (36 plus the data), then a
        // 16-byte fmt chunk for PCM (1), mono, 8000 Hz, 8000 bytes per second, block align 1, 8
        // bits. The data bytes stay zero.
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        // Creates the folder when it does not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), wav.array());
        return file;
    }

    /**
     * Brings the activity that the intent names (or that resolves it in this app) to the top of the back stack; an
     * intent for another app is only printed.
     */
    private void open(Intent intent, int requestCode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName()
                : resolved != null ? resolved.activityInfo.packageName : null;
        // An intent for another package, or one nothing resolves, counts as leaving the app.
        if (!context.getPackageName().equals(target)) {
            System.out.println("Leaves the app: " + describe(intent));
            // Activity.requestPermissions sends this action through startActivityForResult, so it
            // arrives here as an intent that leaves the app.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // The system's dialog covers the activity, which pauses until the user answers.
                asking = stack.peek();
                askCode = requestCode;
                asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                asking.controller.pause();
            }
            return;
        }
        // resolved is not null here: with no component and no resolution the target was null and
        // the method returned above.
        String type = intent.getComponent() != null ? intent.getComponent().getClassName() : resolved.activityInfo.name;
        Screen below = stack.peek();
        if (below != null) {
            // Same order as on a device: the old top pauses, the new one is created, started and
            // resumed, and only then does the old one stop.
            below.controller.pause();
        }
        stack.push(new Screen(Robolectric.buildActivity(Class.forName(type).asSubclass(Activity.class),
                new Intent(intent).setClassName(context, type)).setup(), requestCode >= 0 ? below : null, intent));
        current = stack.peek().controller.get();
        if (below != null) {
            below.controller.stop();
        }
        // Activities below the top that finished (a screen that starts the next and closes itself) go, and all below
        // one that called finishAffinity.
        boolean cleared = false;
        // Walks top to bottom; once past an activity that called finishAffinity, every one below
        // it goes, finishing or not. The top always stays.
        for (Screen screen : stack.toArray(new Screen[0])) {
            if (screen != stack.peek() && (cleared || screen.controller.get().isFinishing())) {
                screen.controller.destroy();
                stack.remove(screen);
            }
            // Set after the check, so the activity that called finishAffinity leaves through its
            // own isFinishing and only those below through this flag.
            cleared |= Task.cleared.contains(screen.controller.get());
        }
    }

    /**
     * The user answers the waiting permission request as the system's dialog does: every permission named is granted
     * (allow) or refused (deny), and the activity that asked gets the result, then resumes.
     */
    private void answer(boolean allow) {
        if (asked == null) {
            throw new IllegalStateException("No permission request is waiting.");
        }
        Screen screen = asking;
        String[] names = asked;
        // Cleared before delivery, so the callback may make a new request that then waits in turn.
        asked = null;
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted before delivery, so a permission check inside onRequestPermissionsResult already
        // sees it.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Android's own delivery, which ends the request in flight and calls onRequestPermissionsResult.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen.controller.get(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, askCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
        // Resumed only after the result, which on a device comes before onResume.
        screen.controller.resume();
    }

    /** The top activity finished: the one below comes back, with its result when it asked for one. */
    private void close() {
        Screen top = stack.pop();
        top.controller.pause();
        // When the finished activity called finishAffinity, every one below goes too and the stack
        // ends empty: the app is closed.
        while (Task.cleared.contains(top.controller.get()) && !stack.isEmpty()) {
            stack.pop().controller.destroy();
        }
        Screen below = stack.peek();
        if (below != null) {
            // The result goes between restart and resume, as onActivityResult comes before
            // onResume on a device.
            below.controller.restart();
            if (top.caller == below) {
                ShadowActivity finished = shadowOf(top.controller.get());
                shadowOf(below.controller.get()).receiveResult(top.request, finished.getResultCode(), finished.getResultIntent());
            }
            below.controller.resume();
        }
        // The finished activity stops and is destroyed only after the one below has resumed.
        top.controller.stop().destroy();
        current = below == null ? null : below.controller.get();
    }

    // Runs the main looper until the top activity neither starts another nor finishes (a screen
    // may start the next at once), then prints new toasts and the screen. Each pass lets 10
    // seconds of looper time go by, so posts delayed within that run.
    private void settle() throws Exception {
        while (current != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null) {
                // Takes the same start off the plain list of started activities, which records it
                // too.
                shadowOf(current).getNextStartedActivity();
                open(next.intent, next.requestCode);
            } else if (current.isFinishing()) {
                close();
            } else {
                break;
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toasts counts those already printed, so each toast is printed once across all steps.
        for (; toasts < shown.size(); toasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("Toast: " + (text != null ? text : ""));
            // A toast with a custom view has no text of its own; the texts of its view are printed
            // instead.
            if (text == null && shown.get(toasts).getView() != null) {
                texts(shown.get(toasts).getView());
            }
        }
        report();
    }

    // One line for an intent: action, data, type, then each extra as key=value; a nested intent
    // shows in brackets, an array joined with spaces.
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(' ').append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
            Object extra = extras.get(key);
            text.append(", ").append(key).append('=').append(extra instanceof Intent ? "[" + describe((Intent) extra) + "]"
                    : extra instanceof Object[] ? String.join(" ", (CharSequence[]) extra) : extra);
        }
        return text.toString();
    }

    /** Touches the middle of row N of the first list (RecyclerView or ListView) under root, as a finger does. */
    private void row(View root, int position, boolean hold) {
        View list = list(root);
        if (list == null) {
            throw new IllegalStateException("No list is on screen.");
        }
        View row;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            // Lets the list lay out after the scroll, so the row at that position has a view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            row = ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        } else {
            ((ListView) list).setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Children are numbered from the first visible row: position 12 with row 10 first on
            // screen is child 2.
            row = ((ListView) list).getChildAt(position - ((ListView) list).getFirstVisiblePosition());
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Centre of the row in its window's coordinates, the ones the root's touch events use.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Holds past the long-press timeout, plus 100 ms, so the long press fires before the
            // finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    // Depth first, the first visible RecyclerView or ListView; a hidden one is passed over but its
    // children are still searched.
    private static View list(View view) {
        if (view.getVisibility() == View.VISIBLE && (view instanceof RecyclerView || view instanceof ListView)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // The app's id resource first, then the framework's; 0 when neither has the name.
    private static int id(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        // The framework's own ids, such as a dialog's buttons (button1 is OK).
        return id != 0 ? id : context.getResources().getIdentifier(idName, "id", "android");
    }

    /** The content of the popup window or dialog on top of the activity, when one shows. */
    private static View onTop() {
        // A showing popup window comes before a showing dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The view with that id, or without such an id the one showing that text (a tag chip has no id). */
    private View find(String idName) {
        View view = onTop() != null ? onTop().findViewById(id(idName)) : null;
        view = view != null ? view : current.findViewById(id(idName));
        // Text is searched only when the name is no id at all; findViewsWithText matches ignoring
        // case and inside longer text, and the first match is taken.
        if (view == null && id(idName) == 0) {
            ArrayList<View> found = new ArrayList<>();
            View root = onTop() != null ? onTop() : current.getWindow().getDecorView();
            root.findViewsWithText(found, idName, View.FIND_VIEWS_WITH_TEXT);
            view = found.isEmpty() ? null : found.get(0);
        }
        if (view == null) {
            throw new IllegalStateException("No view with the id " + idName + " is on screen.");
        }
        return view;
    }

    /** The device is on Wi-Fi (wlan0) with the address -Dwifi.address. */
    private static void onWifi(Context context) throws IOException {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addLinkAddress(new LinkAddress(InetAddress.getByName(System.getProperty("wifi.address", "10.0.2.15")), 24));
        // Set on the active network, which the Wi-Fi info above has just become.
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
    }

    /**
     * The first audio stream of a file or file: URI as Debian's ffprobe reads it (codec_name, sample_rate, channels,
     * duration in seconds), or null when it has none.
     */
    static Map<String, String> probe(String source) {
        String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
        Map<String, String> audio = new HashMap<>();
        try {
            // default=nw=1 prints one key=value line per entry without section headers, such as
            // "codec_name=aac" or "duration=1.000000".
            Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                    "stream=codec_name,sample_rate,channels:format=duration", "-of", "default=nw=1", path).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    String[] pair = line.split("=", 2);
                    audio.put(pair[0], pair[1]);
                }
            }
            // Only a zero exit that reported an audio stream counts; an unreadable file, a file
            // without audio, or an ffprobe that cannot start gives null.
            return ffprobe.waitFor() == 0 && audio.containsKey("codec_name") ? audio : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    /**
     * Android's part for the app's services: each is created once; a start runs its onStartCommand on the main
     * thread, a bind hands its onBind binder to the connection.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        /**
         * Static, so one instance per component serves every start and bind of the run; keyed by
         * the intent's component, so intents have to name it.
         */
        private static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
        private static int starts;

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            Service service = service(intent);
            // Posted, so onStartCommand runs on the main thread after startService returns. Start
            // ids count 1, 2, 3 across all services.
            new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(intent, 0, ++starts));
            return super.startService(intent);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            // Registered before super.bindService, which hands this binder to the connection.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    intent.getComponent(), service(intent).onBind(intent));
            return super.bindService(intent, connection, flags);
        }

        private static Service service(Intent intent) {
            return running.computeIfAbsent(intent.getComponent(), name -> Robolectric.buildService(
                    ReflectionHelpers.loadClass(StartApp.class.getClassLoader(), name.getClassName()).asSubclass(Service.class), intent).create()).get();
        }
    }

    /** Android's finishAffinity: the activity and every one below it in the app's task finish. */
    @Implements(Activity.class)
    public static class Task extends ShadowActivity {
        /**
         * Static and never emptied; entries match the back stack's activities by identity.
         */
        static final List<Activity> cleared = new ArrayList<>();

        @Implementation
        @Override
        protected void finishAffinity() {
            cleared.add(realActivity);
            super.finishAffinity();
        }
    }

    /** MediaExtractor for any audio file: its first audio track, with the format ffprobe reads. */
    @Implements(MediaExtractor.class)
    public static class Extractor {
        private MediaFormat format;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            Map<String, String> audio = probe(path);
            if (audio == null) {
                throw new IOException("No audio in " + path);
            }
            String codec = audio.get("codec_name");
            // Any pcm codec becomes raw audio and "aac" becomes AAC; any other name becomes
            // "audio/" plus that name, such as "audio/mp3".
            format = MediaFormat.createAudioFormat(codec.startsWith("pcm") ? MediaFormat.MIMETYPE_AUDIO_RAW
                    : codec.equals("aac") ? MediaFormat.MIMETYPE_AUDIO_AAC : "audio/" + codec,
                    Integer.parseInt(audio.get("sample_rate")), Integer.parseInt(audio.get("channels")));
            // Seconds to microseconds: "1.5" gives 1500000.
            format.setLong(MediaFormat.KEY_DURATION, (long) (Double.parseDouble(audio.get("duration")) * 1_000_000));
        }

        @Implementation
        protected int getTrackCount() {
            // One track once a source is set, none before; every index gets that format.
            return format == null ? 0 : 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return format;
        }

        @Implementation
        protected void selectTrack(int index) {
        }
    }

    private void report() throws Exception {
        if (current == null) {
            System.out.println("No activity is left: the app is closed.");
            return;
        }
        System.out.println("Activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        View root = current.getWindow().getDecorView();
        texts(root);
        if (onTop() != null) {
            System.out.println("On top:");
            texts(onTop());
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Lists a showing popup menu's items by resource entry name, the name a menu: step takes.
        for (int i = 0; menu != null && shadowOf(menu).isShowing() && i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            System.out.println("  menu [" + current.getResources().getResourceEntryName(item.getItemId()) + "] " + item.getTitle());
        }
        // Only a laid-out window of nonzero size is drawn; screenshots number from 1 in order, the
        // first screen included.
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
                // 176400 bytes per second is 44100 frames of 2 channels of 2 bytes each; 3528
                // bytes sleep 20 ms.
                Thread.sleep(size * 1000L / 176400);
            } catch (InterruptedException e) {
                return 0;
            }
            for (int i = offset; i + 1 < offset + size; i += 2, samples++) {
                // A 440 Hz sine whose amplitude swells between 0 and 16000 through the factor 1 +
                // sin, inside a short's range.
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * samples / 44100.0) * (1 + Math.sin(samples / 20000.0)));
                // Little-endian 16-bit, low byte first; a trailing odd byte is left unchanged.
                data[i] = (byte) sample;
                data[i + 1] = (byte) (sample >> 8);
            }
            return size;
        }
    }

    // Prints, depth first, each visible view with text or an on/off state as [entry name] text; a
    // view without an id shows "-". Nothing inside a hidden view is printed.
    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        if (text.length() > 0 || view instanceof Checkable) {
            // View.NO_ID is -1, so only a real id is looked up.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " (on)" : " (off)") : "";
            System.out.println("  [" + id + "]" + (text.length() > 0 ? " " + text : "") + state);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
