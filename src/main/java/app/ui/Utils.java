/*
 * Static helpers shared across the recorder UI: runtime permission checks, size and duration
 * formatting, network and screen queries, audio duration probing, document-tree renaming, sharing,
 * dialogs, remote config setup and rewarded ad loading. Shared state sits in static fields.
 * checkPermissions refills requiredPermissions on every call, and initRemoteConfig sets
 * remoteConfig. The dialog helpers rely on the small listener classes in this package to close
 * their dialogs after a button press.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import logging.AppLog;
import remoteconfig.ConfigClient;
import remoteconfig.ConfigSettings;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class Utils {
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static RewardedAd rewardedAd = null;
    public static InterstitialAd interstitialAd = null;
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String rewardedAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static ConfigClient remoteConfig = null;
    /**
     * Replaced on each checkPermissions call with the permissions still denied, ready to pass to a
     * permission request; null until the first call.
     */
    public static String[] requiredPermissions = null;

    // Collects the missing permissions into requiredPermissions; returns true when media and recording access are granted.
    public static boolean checkPermissions(Context context) {
        try {
            boolean allGranted = true;
            ArrayList missing = new ArrayList();
            // On Android 13 and later, notification permission is collected when missing but does
            // not clear allGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(Manifest.permission.READ_MEDIA_AUDIO);
                    allGranted = false;
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(Manifest.permission.RECORD_AUDIO);
                    allGranted = false;
                }
                // toArray fills the pre-sized array, so an empty list yields an empty array rather
                // than null.
                String[] missingArray = new String[missing.size()];
                requiredPermissions = missingArray;
                requiredPermissions = (String[]) missing.toArray(missingArray);
                return allGranted;
            }
            // Storage permissions are requested only when both read and write are denied. If
            // either one is granted, neither is added.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                allGranted = false;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.RECORD_AUDIO);
                allGranted = false;
            }
            String[] missingArray = new String[missing.size()];
            requiredPermissions = missingArray;
            requiredPermissions = (String[]) missing.toArray(missingArray);
            return allGranted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Divides by 1048576 (one MiB) and keeps at most two decimals with no trailing zeros. For
     * example, 1572864 bytes gives "1.5 MB" and 0 gives "0 MB".
     */
    public static String formatMegabytes(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        StringBuilder sb = new StringBuilder();
        sb.append(decimalFormat.format(bytes / 1048576.0f));
        sb.append(" MB");
        return sb.toString();
    }

    public static void initRemoteConfig() {
        try {
            remoteConfig = ConfigClient.getInstance();
            ConfigSettings.Builder builder = new ConfigSettings.Builder();
            // Sets a minimum of one hour between fetches that reach the server.
            builder.fetchIntervalSeconds = 3600L;
            ConfigSettings configSettings = new ConfigSettings(builder);
            remoteConfig.applySettings(configSettings);
            // Defaults are loaded before fetch, so lookups return known values even if the fetch
            // fails or is still in flight.
            remoteConfig.loadDefaults();
            remoteConfig.fetch().addOnCompleteListener(task -> AppLog.debug("remote config fetched: " + task.isSuccessful()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFolderAccessDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.allow_folder_access_title).setMessage(R.string.allow_folder_access_body).setPositiveButton(R.string.btn_ok, new FolderAccessClickListener(context)).show();
    }

    /**
     * Returns the default display's width in pixels. The width follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.x;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All four checks must pass; for example, a network that is only connecting counts as
            // unavailable. Any exception, such as a denied network-state permission, also returns
            // false.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting() || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns the duration, in microseconds, of the first track whose MIME type starts with
     * "audio/". Returns -1 when the file can't be opened, has no audio track, or lacks a duration.
     */
    public static long getAudioDuration(File file) {
        MediaFormat mediaFormat;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(file.getPath());
            int trackCount = mediaExtractor.getTrackCount();
            int i = 0;
            while (true) {
                if (i >= trackCount) {
                    mediaFormat = null;
                    break;
                }
                mediaFormat = mediaExtractor.getTrackFormat(i);
                if (mediaFormat.getString("mime").startsWith("audio/")) {
                    mediaExtractor.selectTrack(i);
                    break;
                }
                i++;
            }
            // The loop only leaves i equal to trackCount when no audio track was found. The
            // IOException is caught below and becomes -1.
            if (i == trackCount) {
                throw new IOException("No audio track found in " + file.toString());
            }
            if (mediaFormat == null) {
                return -1L;
            }
        } catch (Exception unused) {
            return -1L;
        } finally {
            // The extractor is released before the duration is read; the MediaFormat is a separate
            // object and stays usable.
            mediaExtractor.release();
        }
        try {
            return mediaFormat.getLong("durationUs");
        } catch (Exception e) {
            AppLog.logError(e);
            return -1L;
        }
    }

    /**
     * Renames every child of the tree whose trimmed display name equals oldName to newName;
     * errors are swallowed and the cursor is always closed.
     */
    public static void renameFileInTree(Context context, String treeUri, String newName, String oldName) {
        String treeDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(treeUri));
        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(treeUri), treeDocumentId);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indices used below: 0 is the document id and 1
            // is the display name.
            cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id", "_display_name"}, null, null, null);
            while (cursor.moveToNext()) {
                Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeUri), cursor.getString(0));
                // Both names are trimmed, so "clip " matches "clip"; every matching child is
                // renamed, not just the first.
                if (oldName.trim().equals(cursor.getString(1).trim())) {
                    DocumentsContract.renameDocument(contentResolver, buildDocumentUriUsingTree, newName);
                }
            }
        } catch (Exception unused) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null path shows a toast instead of sharing.
     */
    public static void shareRecording(Context context, String path, String name) {
        if (path != null) {
            // The authority is the package name plus ".app_file_provider". FileProvider throws
            // unless a provider with that authority is declared.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".app_file_provider", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read permission on the shared URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent createChooser = Intent.createChooser(intent, context.getResources().getString(R.string.share_record, name));
            // NEW_TASK lets this start from a non-activity context such as the application
            // context.
            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(createChooser);
            return;
        }
        AppLog.log("There no record selected!");
        Toast.makeText(context, R.string.please_select_record_to_share, Toast.LENGTH_LONG).show();
    }

    public static void showInfoDialog(Activity activity, int messageId) {
        // ViewDismissListener calls its listener unconditionally, so a no-op is passed instead of
        // null.
        View.OnClickListener noOpListener = v -> {
        };
        Dialog dialog = new Dialog(activity);
        // No title bar; the layout supplies its own title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: back and outside touches are ignored, so the button is the only way out.
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_layout, null, false);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(R.string.info);
        ((TextView) dialogView.findViewById(R.id.dialog_content)).setText(messageId);
        // Hiding the negative button leaves only the positive button, which just dismisses.
        dialogView.findViewById(R.id.dialog_negative_btn).setVisibility(View.GONE);
        dialogView.findViewById(R.id.dialog_positive_btn).setOnClickListener(new ViewDismissListener(noOpListener, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Non-cancelable Yes/No dialog. Yes runs onClickListener, which may be null, and then
     * dismisses; No only dismisses.
     */
    public static void showConfirmDialog(Activity activity, int titleId, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId).setMessage(message).setCancelable(false).setPositiveButton(R.string.btn_yes, new DismissAfterPositiveListener(onClickListener)).setNegativeButton(R.string.btn_no, new DismissOnClickListener());
        builder.create().show();
    }

    /**
     * Single-button, non-cancelable dialog. OK runs onClickListener, if any, and then dismisses.
     */
    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.btn_ok, new DismissAfterPositiveListener(onClickListener));
        builder.create().show();
    }

    /**
     * Converts milliseconds to scaled units: millis times scale divided by 1000, truncated toward
     * zero. For example, 2500 ms at scale 100 gives 250.
     */
    public static int scaleDuration(long millis, float scale) {
        return (int) ((scale * ((float) millis)) / 1000.0f);
    }

    /**
     * Inverse of scaleDuration: 250 at scale 100 gives 2500 ms. A scale of 0 makes the float
     * division infinite, and the int cast then yields Integer.MAX_VALUE.
     */
    public static int durationFromScale(long scaled, float scale) {
        return (int) (((float) (scaled * 1000)) / scale);
    }

    /**
     * Uses the system display density, not a context's, so per-context overrides are ignored. For
     * example, density 2.75 turns 16 dp into 44 px.
     */
    public static float dpToPx(float dp) {
        return Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public static float intDpToPx(int dp) {
        return dpToPx(dp);
    }

    /**
     * Inverse of dpToPx: 44 px at density 2.75 gives 16 dp.
     */
    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Handler.post always queues the runnable, so it runs later even when called on the main
     * thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        VRApplication.mainHandler.post(runnable);
    }

    /**
     * Loads a rewarded ad and hands it to loaded, or null when none is served.
     */
    public static void loadRewardedAd(Context context, Consumer<RewardedAd> loaded) {
        RewardedAd.load(context, rewardedAdUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loaded.accept(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The load error is dropped; callers only see null and must handle it.
                loaded.accept(null);
            }
        });
    }
}
