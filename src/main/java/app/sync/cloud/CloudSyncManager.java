/*
 * Uploads recordings not yet marked as synced to Google Drive or Dropbox, one at a time, oldest
 * first. The constructor picks the provider. A signed-in Google account yields a DriveUploader.
 * Without one, a saved Dropbox token yields a DropboxUploader. Either choice then calls
 * syncIfOnline. uploadNext fetches the oldest row with sync = 0 and starts its upload.
 * UploadSuccessListener then calls markUploaded, which sets sync to 1 and calls uploadNext again.
 * This chain runs until no unsynced row is left. All of these steps share uploader, and while it
 * is null nothing is uploaded.
 */
package app.sync.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import dropbox.DropboxSession;

import logging.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import auth.GoogleCredential;
import storage.AppSettings;
import data.TableDataSource;
import data.MediaDatabase;
import data.RecordInfo;
import client.DropboxClientConfig;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import listener.UploadFailureListener;
import drive.DriveClientConfig;

/**
 * Загружает несинхронизированные записи.
 */
public final class CloudSyncManager {

    public Context context;

    public AppSettings settings;

    /**
     * Текущий загрузчик
     */
    public FileUploader uploader;

    public CloudSyncManager(Context context) {
        this.context = context;
        this.settings = ((AppSettings)VRApplication.services.getPreferences());
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.context);
        if (account != null) {
            AppLog.log("DEBUG : YES GOOGLE");
            // Asks only for the Drive scope that covers files this app creates or opens.
            GoogleCredential credential = GoogleCredential.create(this.context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
            // Left null when the sign-in account carries no Android account.
            credential.accountName = account.getAccount() == null ? null : account.getAccount().name;
            DriveClientConfig.DriveClientBuilder builder = new DriveClientConfig.DriveClientBuilder(new NetHttpTransport(),
                    new GsonFactory(), credential);
            builder.appName = context.getString(R.string.app_name);
            DriveClientConfig config = new DriveClientConfig(builder);
            uploader = new DriveUploader(config);
            syncIfOnline();
            // Google wins: when a Google account exists, the Dropbox token is not checked here.
            return;
        }
        tryDropboxLogin();
    }

    public void syncIfOnline() {
        // Sync starts only when a provider is set and auto-sync is on. With Wi-Fi-only set, a
        // missing or disconnected Wi-Fi network skips it silently until the next call.
        if (uploader != null && settings.isAutoSyncToCloud()) {
            if (settings.isWifiSyncOnly()) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null && wifi.isConnected()) {
                    uploadNext();
                }
            } else {
                uploadNext();
            }
        }
        Log.d("", "");
    }

    /**
     * Returns true after installing a DropboxUploader built from the saved token, replacing any
     * current uploader, and starting a sync. Returns false when no token is stored, leaving the
     * uploader unchanged.
     */
    public boolean tryDropboxLogin() {
        SharedPreferences preferences = context.getSharedPreferences("dropbox", Context.MODE_PRIVATE);
        String token = preferences.getString("access-token", null);
        AppLog.log("Access Token: " + (token != null ? "present" : "null"));
        if (token != null) {
            AppLog.log("DEBUG : YES DROPBOX");
            DropboxSession.setAccessToken(token);
            DropboxClientConfig config = DropboxSession.client;
            // Setting the token is expected to create the session client; if it did not,
            // construction stops with an exception.
            if (config == null) {
                throw new IllegalStateException("Client not initialized.");
            }
            uploader = new DropboxUploader(config);
            syncIfOnline();
            return true;
        }
        return false;
    }

    /**
     * Помечает запись как синхронизированную и загружает следующую.
     */
    public void markUploaded(RecordInfo info) {
        AppLog.log("Updated");
        // Setting sync to 1 removes the record from uploadNext's query, so the next call picks a
        // different record.
        info.sync = 1;
        MediaDatabase database = VRApplication.services.createRepository();
        database.updateRecord(info);
        uploadNext();
    }

    /**
     * Загружает самую старую несинхронизированную запись.
     */
    public void uploadNext() {
        if (uploader != null) {
            MediaDatabase database = VRApplication.services.createRepository();
            // The record source is opened on demand before it is queried.
            if (!database.recordsSource.isOpen()) {
                database.recordsSource.open();
            }
            TableDataSource helper = database.recordsSource;
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ");
            query.append(helper.tableName).append(" WHERE ").append("sync").append(" = 0 ORDER BY ");
            // The built query reads SELECT * FROM <table> WHERE sync = 0 ORDER BY added ASC LIMIT
            // 1, so at most one record comes back, the earliest added.
            ArrayList records = helper.toRecords(helper.query(query.append("added ASC").append(" LIMIT 1").toString()));
            if (records.size() > 0) {
                AppLog.log("started");
                // Both listeners get this manager, and the success listener also gets the
                // one-element list, so it can mark records.get(0) and continue the chain.
                uploader.upload(new File(((RecordInfo) records.get(0)).path))
                        .addOnSuccessListener(new UploadSuccessListener(this, records))
                        .addOnFailureListener(new UploadFailureListener(this));
            } else {
                // An empty result ends the upload chain until something calls uploadNext again.
                AppLog.log("Uploading Completed");
            }
        }
    }
}
