/*
 * Starts the Wi-Fi transfer screen on a faked Wi-Fi link, then talks raw HTTP/1.1 over a socket to
 * the server it opens. Recordings are added to both disk and the repository first, and the server
 * serves only those, after the four-digit PIN the screen shows. The helpers build a GET, read
 * until the server closes the connection, and the tests check the PIN form, the newest-first
 * listing, exact file bytes, refusals, and that destroying the screen stops the server.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import data.RecordInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferActivityTest extends FreshProcess {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<WifiTransferActivity> controller;
    private WifiTransferActivity activity;

    /**
     * The no-Wi-Fi test never sets the controller, so this guard only destroys screens that
     * startOnWifi created and that a test has not already destroyed.
     */
    @After
    public void stopServer() {
        if (controller != null && !activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * The file is written and also inserted into the repository, with the same value used for both
     * time fields, because the server lists and serves only recordings the repository knows.
     */
    private File record(String name, long added, byte[] bytes) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        VRApplication.services.createRepository().insertRecord(
                new RecordInfo(-1, name, 1, added, added, 0, file.getPath(), false, false, new int[0], 0));
        return file;
    }

    /** Starts the screen on a Wi-Fi network and waits until it shows the address. */
    private void startOnWifi() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addLinkAddress(new LinkAddress("192.168.1.23/24"));
        // A link on wlan0 with a private IPv4 address is attached to the active network, so the
        // screen finds a Wi-Fi address to show.
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        controller = Robolectric.buildActivity(WifiTransferActivity.class).setup();
        activity = controller.get();
        // The address appears asynchronously, so the loop sleeps and drains the main looper up to
        // 100 times at 50 ms, about five seconds, before the assert fails.
        for (int i = 0; i < 100 && activity.addressLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shown text must be the scheme, the faked address and the port the server actually
        // bound, so a browser could use it as it stands.
        assertEquals("http://192.168.1.23:" + activity.port, activity.ipAddressText.getText().toString());
    }

    /** The whole response of a GET to this machine's loopback address. */
    private byte[] get(String target) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", activity.port)) {
            // A five-second read timeout makes a server that never closes fail the test instead of
            // hanging it.
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            // Connection: close makes the server end the stream after one response, which is what
            // ends the read loop below; header bytes are ISO-8859-1 as HTTP requires.
            out.write(("GET " + target + " HTTP/1.1\r\nHost: x\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 when the server closes, which stops the loop, so the whole response,
            // headers and body, is collected.
            for (int n; (n = in.read(buffer)) > 0; ) {
                response.write(buffer, 0, n);
            }
            return response.toByteArray();
        }
    }

    private String text(String target) throws Exception {
        return new String(get(target), StandardCharsets.UTF_8);
    }

    @Test
    public void browserGetsTheRecordingsWithTheShownPin() throws Exception {
        // The body bytes are compared exactly at the end, so any text conversion of the file on
        // its way out fails the check.
        byte[] bytes = {0, 1, 2, (byte) 0xff, 13, 10, 42};
        File older = record("older.wav", 1, bytes);
        record("newer.m4a", 2, new byte[]{5});
        startOnWifi();
        String pin = activity.pinCodeText.getText().toString();

        // Without a PIN the root answers with the PIN form, whose pin field is what the check
        // looks for.
        assertTrue(text("/").contains("name=\"pin\""));
        String list = text("/?pin=" + pin);
        // newer.m4a was added with time 2 and older.wav with time 1, so the listing must show
        // newer first; the list is the failure message.
        assertTrue(list, list.indexOf("newer.m4a") > 0 && list.indexOf("newer.m4a") < list.indexOf("older.wav"));

        // The absolute path is URL-encoded because it holds slashes and is sent as a query value.
        String path = URLEncoder.encode(older.getPath(), "UTF-8");
        byte[] response = get("/file?pin=" + pin + "&path=" + path);
        // The body length is known, so everything before it is the header block, which must end in
        // the blank line that separates header from body.
        String head = new String(response, 0, response.length - bytes.length, StandardCharsets.ISO_8859_1);
        // filename* with UTF-8'' is the RFC 5987 form that gives the download its name, here
        // older.wav.
        assertTrue(head, head.startsWith("HTTP/1.1 200") && head.contains("filename*=UTF-8''older.wav") && head.endsWith("\r\n\r\n"));
        assertArrayEquals(bytes, Arrays.copyOfRange(response, response.length - bytes.length, response.length));

        // After destroy the server must stop taking connections; the loop below waits until that
        // is seen.
        controller.destroy();
        // The closed server's thread may still be inside accept() for an instant, which can take one more connection
        // and drop it; after that every connection is refused.
        for (int attempt = 0; ; attempt++) {
            try {
                get("/");
            } catch (ConnectException expected) {
                // A refused connection proves the socket is closed, which ends the wait.
                break;
            } catch (IOException dropped) {
            }
            // Dropped connections are retried 21 times at 50 ms, about one second, before the
            // server counts as still running.
            if (attempt == 20) {
                throw new AssertionError("server still answers");
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void wrongPinAndUnsharedFileAreRefused() throws Exception {
        // secret.txt exists on disk but is never put in the repository, so it is not a shared
        // recording.
        File secret = new File(context.getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), new byte[]{1});
        startOnWifi();
        String pin = activity.pinCodeText.getText().toString();
        // Adding one modulo 10000 gives a different PIN still within four digits, for example 9999
        // becomes 0.
        String wrong = String.valueOf((Integer.parseInt(pin) + 1) % 10000);

        String page = text("/file?pin=" + wrong + "&path=" + URLEncoder.encode(secret.getPath(), "UTF-8"));
        assertTrue(page, page.contains("name=\"pin\"") && page.contains(context.getString(R.string.wifi_wrong_pin)));
        // With the right PIN, a path outside the shared recordings gets a 404 instead of the file.
        assertTrue(text("/file?pin=" + pin + "&path=" + URLEncoder.encode(secret.getPath(), "UTF-8")).startsWith("HTTP/1.1 404"));
    }

    @Test
    public void withoutWifiAddressRetryIsOffered() {
        // No link properties are faked here, so the screen finds no Wi-Fi address and has to offer
        // retry in place of the address.
        activity = Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        assertEquals(View.GONE, activity.addressLayout.getVisibility());
    }
}
