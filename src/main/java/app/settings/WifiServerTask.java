/*
 * Background job that starts the Wi-Fi transfer server. It binds a ServerSocket to the first port
 * from findFreePorts, storing both the port and the socket on the activity. It then posts UI
 * updates showing the address, PIN and step panels. Next it blocks in accept and hands each
 * connection to a new WifiClientThread with the activity's address, port and PIN. The activity's
 * stopped flag is checked before every accept. An IOException or IllegalStateException ends the
 * task and is only printed.
 */
package app.settings;

import android.view.View;

import com.evnozo.glab.voicerecorder.setting_screen.WifiTransferActivity;

import java.io.IOException;
import java.net.ServerSocket;

public final class WifiServerTask implements Runnable {
    public final WifiTransferActivity activity;

    public WifiServerTask(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    public final void run() {
        try {
            this.activity.port = WifiTransferActivity.findFreePorts()[0];
            this.activity.serverSocket = new ServerSocket(this.activity.port);
            this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    // One URL for each address line.
                    WifiServerTask.this.activity.ipAddressText.setText(("http://" + WifiServerTask.this.activity.ipAddress.trim() + ":" + WifiServerTask.this.activity.port).replace("\n", ":" + WifiServerTask.this.activity.port + "\nhttp://"));
                    WifiServerTask.this.activity.pinCodeLayout.setVisibility(View.VISIBLE);
                    WifiServerTask.this.activity.addressLayout.setVisibility(View.VISIBLE);
                    WifiServerTask.this.activity.step4Layout.setVisibility(View.VISIBLE);
                }
            });
            // Accept clients until the activity asks to stop, each handled on its own thread.
            while (true) {
                WifiTransferActivity wifiTransferActivity = this.activity;
                if (!wifiTransferActivity.stopped) {
                    wifiTransferActivity.clientSocket = wifiTransferActivity.serverSocket.accept();
                    new WifiClientThread(wifiTransferActivity.clientSocket, wifiTransferActivity.ipAddress, wifiTransferActivity.port, wifiTransferActivity, wifiTransferActivity.pinCode).start();
                } else {
                    return;
                }
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
