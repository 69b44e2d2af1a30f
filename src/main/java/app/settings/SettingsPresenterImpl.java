/*
 * Fills a SettingsView with stored-recording totals, current recorder preferences and an estimate
 * of remaining recording time and size per minute, and saves changed preferences.
 * loadRecorderState shows progress and posts a task that sums the duration column of the records
 * table on the executor. It hands the sum back to the main thread, which reports it, calls
 * updateEstimate and hides progress. While that task runs, the calling thread pushes the stored
 * preferences to the view straight away. The save methods write one preference key each and
 * refresh the parts of the screen that depend on it. View calls are made only after a null check
 * on the view field, which detachView clears.
 */
package app.settings;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.StatFs;

import app.recorder.BackgroundExecutor;
import app.ui.DateFormatter;
import app.ui.Utils;
import data.TableDataSource;
import data.MediaDatabase;
import storage.AppSettings;
import storage.RecordingStorage;
import storage.SettingsSource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SettingsPresenterImpl implements SettingsPresenter {
    /**
     * Formats megabytes with at most one decimal digit, so 10.584 shows as "10.6" and 0.96 as "1".
     */
    public DecimalFormat durationFormat = new DecimalFormat("#.#");
    public final BackgroundExecutor executor;
    public final MediaDatabase recordings;
    public final SettingsSource preferences;
    public final RecordingStorage storage;
    /**
     * Null while no screen is attached; the background result is dropped if it arrives after
     * detachView.
     */
    public SettingsView view;

    public SettingsPresenterImpl(MediaDatabase recordings, RecordingStorage storage, BackgroundExecutor executor, SettingsSource settingsSource) {
        this.recordings = recordings;
        this.storage = storage;
        this.executor = executor;
        this.preferences = settingsSource;
    }

    /**
     * Clears the view so later callbacks from the background task do nothing.
     */
    public final void onStop() {
        if (this.view != null) {
            detachView();
        }
    }

    public final void loadRecorderState() {
        SettingsView view = this.view;
        if (view != null) {
            view.showProgress();
        }
        // Reading and summing run on the executor; the view is touched only from the main-thread
        // runnable posted below.
        this.executor.postTask(new Runnable() {
            public final void run() {
                MediaDatabase mediaDatabase = SettingsPresenterImpl.this.recordings;
                // Opens the records source on first use, so the query works even if nothing else
                // opened it.
                if (!mediaDatabase.recordsSource.isOpen()) {
                    mediaDatabase.recordsSource.open();
                }
                TableDataSource databaseHelper = mediaDatabase.recordsSource;
                Objects.requireNonNull(databaseHelper);
                Cursor cursor = databaseHelper.query("SELECT duration FROM " + databaseHelper.tableName);
                final List durations = new ArrayList();
                // An empty table runs this loop zero times, leaving the list empty and the sum at
                // 0.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    durations.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("duration"))));
                }
                cursor.close();
                durations.size();
                long durationSum = 0;
                for (int i = 0; i < durations.size(); i++) {
                    durationSum += ((Long) durations.get(i)).longValue();
                }
                final long totalDurationMs = durationSum;
                // The view is read again on the main thread because it may have been detached
                // while the query ran.
                Utils.runOnMainThread(new Runnable() {
                    public final void run() {
                        SettingsView view = SettingsPresenterImpl.this.view;
                        if (view != null) {
                            DateFormatter.format(totalDurationMs / 1000);
                            view.showTotalDuration();
                            SettingsView settingsView = SettingsPresenterImpl.this.view;
                            durations.size();
                            settingsView.showRecordsLoaded();
                            // The storage estimate is refreshed only after the totals are shown,
                            // on the same main-thread pass.
                            SettingsPresenterImpl.this.updateEstimate();
                            // Pairs with the view.showProgress() call at the top of this method.
                            SettingsPresenterImpl.this.view.hideProgress();
                        }
                    }
                });
            }
        });
        // This runs on the calling thread right after posting, so preference values reach the view
        // without waiting for the database task.
        SettingsView settingsView = this.view;
        if (settingsView != null) {
            ((AppSettings) this.preferences).isStoreDirPublic();
            settingsView.showLoading();
            ((AppSettings) this.preferences).isAskRenameAfterStop();
            this.view.showSampleRateOptions();
            ((AppSettings) this.preferences).isKeepScreenOn();
            this.view.showChannelsLoading();
            this.view.setChannelCount(((AppSettings) this.preferences).getChannelCount());
            this.view.setNoiseReduce(((AppSettings) this.preferences).isNoiseReduce());
            String recordingFormat = ((AppSettings) this.preferences).getRecordingFormat();
            this.view.showRecordingFormat(recordingFormat);
            // Picks the compressed or uncompressed notice to match the stored format.
            updateFormatUi(recordingFormat);
            this.view.showNamingFormat(((AppSettings) this.preferences).getNamingFormat());
            this.view.showBitRate(((AppSettings) this.preferences).getBitrate());
            this.view.showSampleRate(((AppSettings) this.preferences).getSampleRate());
        }
    }

    public final void saveChannelCount(int channelCount) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the estimate is then recomputed because channel count enters the wav rate.
        SharedPreferences.Editor editor = ((AppSettings) this.preferences).prefs.edit();
        editor.putInt("setting_channel_count", channelCount);
        editor.apply();
        updateEstimate();
    }

    /**
     * Unlike the other setters, this one triggers no estimate or notice refresh.
     */
    public final void saveNamingFormat(String namingFormat) {
        SharedPreferences.Editor editor = ((AppSettings) this.preferences).prefs.edit();
        editor.putString("setting_naming_format", namingFormat);
        editor.apply();
    }

    /**
     * Refreshes both the format notice and the estimate after storing the new format.
     */
    public final void saveRecordingFormat(String recordingFormat) {
        SharedPreferences.Editor editor = ((AppSettings) this.preferences).prefs.edit();
        editor.putString("setting_recording_format", recordingFormat);
        editor.apply();
        updateFormatUi(recordingFormat);
        updateEstimate();
    }

    public final void detachView() {
        if (this.view != null) {
            this.view = null;
        }
    }

    public final void updateEstimate() {
        long freeBytes;
        // Free bytes on the volume of the storage directory, or of its nearest existing parent.
        File dir = this.storage.storageDir;
        // Example: if storageDir /a/b/c is missing but /a exists, StatFs reads /a; if no ancestor
        // exists, getParentFile eventually returns null and freeBytes is 0.
        while (true) {
            if (!dir.exists()) {
                dir = dir.getParentFile();
                if (dir == null) {
                    freeBytes = 0;
                    break;
                }
            } else {
                StatFs statFs = new StatFs(dir.getPath());
                long blockSizeLong = statFs.getBlockSizeLong();
                freeBytes = statFs.getAvailableBlocksLong() * blockSizeLong;
                break;
            }
        }
        String recordingFormat = ((AppSettings) this.preferences).getRecordingFormat();
        int sampleRate = ((AppSettings) this.preferences).getSampleRate();
        int bitrate = ((AppSettings) this.preferences).getBitrate();
        int channelCount = ((AppSettings) this.preferences).getChannelCount();
        Objects.requireNonNull(recordingFormat);
        // Remaining recording time in seconds: free bytes divided by bytes per second.
        long secondsLeft = 0;
        // Compressed formats use bitrate / 8 bytes per second, wav uses sampleRate × channelCount
        // × 2. Example: 1,000,000,000 free bytes with mp3 at bitrate 128000 gives 16,000 bytes per
        // second and 62,500 seconds. A format not listed here leaves 0.
        switch (recordingFormat) {
            case "3gp":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
            case "m4a":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
            case "mp3":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
            case "ogg":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
            case "wav":
                secondsLeft = freeBytes / ((long) (sampleRate * channelCount * 2));
                break;
            case "flac":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
            case "opus":
                secondsLeft = freeBytes / ((long) (bitrate / 8));
                break;
        }
        // Seconds are converted to milliseconds for DateFormatter.format.
        long millisLeft = secondsLeft * 1000;
        SettingsView settingsView = this.view;
        if (settingsView != null) {
            DateFormatter.format(millisLeft);
            settingsView.showEstimating();
            // Bytes per minute of recording, shown in megabytes.
            long bytesPerMinute = 0;
            // Example: wav at 44100 with 2 channels gives 176,400 × 60 = 10,584,000 bytes, shown
            // as "10.6"; mp3 at 128000 gives 960,000, shown as "1".
            switch (recordingFormat) {
                case "3gp":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
                case "m4a":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
                case "mp3":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
                case "ogg":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
                case "wav":
                    bytesPerMinute = (sampleRate * channelCount * 2) * 60;
                    break;
                case "flac":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
                case "opus":
                    bytesPerMinute = (bitrate / 8) * 60;
                    break;
            }
            String format = this.durationFormat.format(((float) bytesPerMinute) / 1000000.0f);
            settingsView.showSizePerMinute(format);
            // Swaps the visible settings group to match the format: sample-rate based for wav,
            // bitrate based otherwise.
            if (recordingFormat.equals("wav")) {
                this.view.showWavSettings();
            } else {
                this.view.showCompressedSettings();
            }
        }
    }

    /**
     * "wav" selects the uncompressed notice and any other string the compressed one; nothing
     * happens without a view.
     */
    public final void updateFormatUi(String recordingFormat) {
        if (!recordingFormat.equals("wav")) {
            SettingsView settingsView = this.view;
            if (settingsView != null) {
                settingsView.showCompressedNotice();
            }
        } else {
            SettingsView settingsView = this.view;
            if (settingsView != null) {
                settingsView.showUncompressedNotice();
            }
        }
    }
}
