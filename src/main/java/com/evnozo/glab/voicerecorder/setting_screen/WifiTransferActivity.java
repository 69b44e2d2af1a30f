/*
 * Screen that shares recordings over the local Wi-Fi network. onCreate makes a random four-digit
 * PIN, loads the path of every record, newest first, into a static list that getSharedPaths hands
 * out, and calls startServer. startServer collects the device's site-local addresses on the Wi-Fi
 * interface. If there are any, it starts a WifiServerTask thread that is given this activity;
 * otherwise it shows a retry button, which calls startServer again. onDestroy sets the stopped
 * flag and closes any client and server sockets held in the public fields.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import data.MediaDatabase;

import app.settings.WifiServerTask;

public class WifiTransferActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the paths outlive the activity instance; each run of onCreate replaces them.
     */
    public static ArrayList sharedPaths = null;
    public Socket clientSocket;
    public String ipAddress;
    public TextView ipAddressText;
    public LinearLayout addressLayout;
    public TextView pinCodeText;
    public LinearLayout pinCodeLayout;
    public LinearLayout step4Layout;
    public String pinCode;
    public int port;
    public ImageView wifiAnimation;
    public ImageView backArrow;
    public TextView retryButton;
    /**
     * Both sockets are closed and set to null in onDestroy when present.
     */
    public ServerSocket serverSocket;
    /**
     * Cleared before a server thread starts, and set when the screen is destroyed.
     */
    public boolean stopped = false;
    /**
     * The repository is created along with the activity object, before onCreate runs.
     */
    public MediaDatabase storage = VRApplication.services.createRepository();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_transfer);

        backArrow = findViewById(R.id.ivBackArrow);
        wifiAnimation = findViewById(R.id.inWifiAnimation);
        ipAddressText = findViewById(R.id.tvIpAddress);
        retryButton = findViewById(R.id.tvRetry);
        pinCodeText = findViewById(R.id.tvWifiPinCode);
        pinCodeLayout = findViewById(R.id.layoutWifiPinCode);
        addressLayout = findViewById(R.id.layoutWifiAddress);
        step4Layout = findViewById(R.id.layoutStep4);

        wifiAnimation.setImageResource(R.drawable.wifi_transfer);

        // The PIN runs from 0000 to 9999, zero-padded to four digits; e.g. 42 becomes "0042".
        pinCode = String.format(Locale.getDefault(), "%04d", new SecureRandom().nextInt(10000));
        pinCodeText.setText(pinCode.trim());

        ArrayList<String> sharedPaths = new ArrayList<>();
        MediaDatabase storage = this.storage;
        // The records source is opened only if it is not already open, and the query needs it
        // open.
        if (!storage.recordsSource.isOpen()) {
            storage.recordsSource.open();
        }
        Cursor cursor = storage.recordsSource.query("SELECT path FROM " + storage.recordsSource.tableName + " ORDER BY " + "added" + " DESC");
        // On an empty table the cursor lands after the last row, so the loop adds nothing and the
        // list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
            sharedPaths.add(cursor.getString(cursor.getColumnIndex("path")));
            cursor.moveToNext();
        }
        cursor.close();

        WifiTransferActivity.sharedPaths = sharedPaths;

        startServer();

        backArrow.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    /**
     * Probes ports 8080 to 9000 in order by binding a ServerSocket and closing it at once, and
     * returns an array holding the first port that binds. For example, with 8080 busy and 8081
     * free the result is [8081]. If no port in the range binds, it throws IllegalStateException.
     */
    public static int[] findFreePorts() {
        int portRange = 1;
        int startPort = 8080;
        int endPort = 9000;
        int[] ports = new int[portRange];

        int foundPorts = 0;
        int currentPort = startPort;

        while (foundPorts < portRange && currentPort <= endPort) {
            boolean isAvailable = false;
            try {
                ServerSocket serverSocket = new ServerSocket(currentPort);
                serverSocket.close();
                isAvailable = true;
            } catch (IOException e) {
                // Port is already in use
            }

            if (isAvailable) {
                ports[foundPorts] = currentPort;
                foundPorts++;
            }

            currentPort++;
        }

        if (foundPorts < portRange) {
            throw new IllegalStateException("Could not find " + portRange + " free ports to allocate within range " + startPort + "-" + endPort + ".");
        }

        return ports;
    }

    @Override
    public final void onDestroy() {
        // The flag is set before the sockets close. Each socket field is cleared only if its close
        // succeeds; a failed close is printed and the field keeps its socket.
        this.stopped = true;
        Socket socket = this.clientSocket;
        if (socket != null) {
            try {
                socket.close();
                this.clientSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ServerSocket server = this.serverSocket;
        if (server != null) {
            try {
                server.close();
                this.serverSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    public final void startServer() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // With Wi-Fi switched off, no address is looked up; the retry button and a prompt to
        // connect are shown instead.
        if (wifiManager.isWifiEnabled()) {
            String ipAddress = "";
            // The addresses of the network the device is on, when that is Wi-Fi (interface wlan0);
            // read through the framework, which Robolectric simulates.
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties link = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
            if (link != null && "wlan0".equals(link.getInterfaceName())) {
                for (LinkAddress linkAddress : link.getLinkAddresses()) {
                    InetAddress inetAddress = linkAddress.getAddress();
                    if (inetAddress.isSiteLocalAddress()) {
                        // One address a line; the server task shows a URL for each.
                        ipAddress += (ipAddress.isEmpty() ? "" : "\n") + inetAddress.getHostAddress();
                    }
                }
            }

            this.ipAddress = ipAddress;

            // Hidden first, so a successful retry removes the button left by an earlier failure.
            retryButton.setVisibility(View.GONE);

            // Empty when the device is not on Wi-Fi or has no site-local address there.
            if (this.ipAddress.trim().isEmpty()) {
                retryButton.setVisibility(View.VISIBLE);
                Toast.makeText(getBaseContext(), getString(R.string.not_connected_to_network) + "!", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared before each new server thread starts; the thread is handed this activity
                // itself.
                this.stopped = false;
                Thread serverThread = new Thread(new WifiServerTask(this));
                serverThread.start();
            }
        } else {
            retryButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.connect_wifi, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackArrow:
                finish();
                break;

            case R.id.tvRetry:
                // Retrying runs the whole Wi-Fi and address check again, not only the thread
                // start.
                startServer();
                break;
        }
    }

    public static List<String> getSharedPaths() {
        // Returns the shared list itself, not a copy, or null before any onCreate has run.
        return WifiTransferActivity.sharedPaths;
    }
}
