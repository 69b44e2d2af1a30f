/*
 * Registers one audio file as a record after replacing any double quote in its path with a single
 * quote. The file is renamed when needed and its duration and last-modified time are read. A
 * record is inserted into the trash store when the path contains "Trash" or fromTrash is set,
 * otherwise into the main store, each only when the path is not yet known. Errors are shown on the
 * presenter's view from the main thread. Afterwards onLoadFinished is posted and busy is cleared.
 */
package recorder;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.Utils;
import contract.RecordingView;
import logging.AppLog;
import data.RecordInfo;
import flags.SettingsFlags;
import app.recorder.BaseView;

import java.io.File;

public final class SanitizeRecordNameTask implements Runnable {
    public final int index;
    public final File file;
    public final RecorderPresenter recorder;
    public final boolean fromTrash;

    public SanitizeRecordNameTask(RecorderPresenter recorder, File file, int index, boolean fromTrash) {
        this.recorder = recorder;
        this.file = file;
        this.index = index;
        this.fromTrash = fromTrash;
    }

    @Override
    public final void run() {
        try {
            File audioFile;
            // replace changes every double quote in the whole path, directory names included:
            // /x/My "talk".m4a becomes /x/My 'talk'.m4a.
            if (file.getAbsolutePath().contains("\"")) {
                // If the rename fails, the file is registered under its old name.
                audioFile = new File(file.getAbsolutePath().replace("\"", "'"));
                if (!file.renameTo(audioFile)) {
                    audioFile = file;
                }
            } else {
                audioFile = file;
            }
            // From here on, audioFile is the path the record will store, whether renamed or not.
            long duration = Utils.getAudioDuration(audioFile);

            String fileName = audioFile.getName();
            // The last four characters, ".del", are cut from the stored name, while the stored
            // path keeps them.
            if (fileName.endsWith(".del")) {
                fileName = fileName.substring(0, fileName.length() - 4);
            }

            // A negative duration becomes 0, and both time arguments take the last-modified time.
            // The last argument is 0 when SettingsFlags reports the settings enabled, otherwise
            // -1.
            RecordInfo recordInfo = new RecordInfo(
                index,
                fileName,
                duration >= 0 ? duration : 0,
                audioFile.lastModified(),
                audioFile.lastModified(),
                0L,
                audioFile.getAbsolutePath(),
                false,
                false,
                new int[VRApplication.getMaxSizeDp()],
                SettingsFlags.isEnabled(recorder.settings) ? 0 : -1
            );

            // fromTrash sends the record to the trash store even when its path has no "Trash".
            if (audioFile.getAbsolutePath().contains("Trash") || fromTrash) {
                String path = audioFile.getAbsolutePath();
                // -1 from the lookup means not yet stored; the count rises only when a row is
                // inserted.
                if (recorder.database.findTrashId(path) == -1) {
                    recorder.settings.incrementRecordCounter();
                    recorder.trashDatabase.insertRecord(recordInfo);
                }
            } else {
                String path = audioFile.getAbsolutePath();
                // An already stored path leaves both the counter and the main store unchanged.
                if (recorder.database.findId(path) == -1) {
                    recorder.settings.incrementRecordCounter();
                    recorder.database.insertRecord(recordInfo);
                }
            }
        } catch (SecurityException e) {
            // This clause sits ahead of the RuntimeException clause, which would otherwise catch
            // it, so the permission message is shown.
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                public final void run() {
                    BaseView view = recorder.view;
                    if (view != null) {
                        view.showError(R.string.error_permission_denied);
                    }
                }
            });
        } catch (OutOfMemoryError | RuntimeException e) {
            // Any other RuntimeException or an OutOfMemoryError is shown as an unreadable sound
            // file. Remaining checked exceptions are dropped silently.
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                public final void run() {
                    BaseView view = recorder.view;
                    if (view != null) {
                        view.showError(R.string.error_unable_to_read_sound_file);
                    }
                }
            });
        } catch (Exception ignored) {
        }

        Runnable stopIfDone = new Runnable() {
            @Override
            public final void run() {
                RecordingView view = recorder.view;
                if (view != null) {
                    view.onLoadFinished();
                }
            }
        };
        // Posted after success or after any caught failure.
        Utils.runOnMainThread(stopIfDone);
        // busy is cleared without waiting for the posted Runnable to run.
        recorder.busy = false;
    }
}
