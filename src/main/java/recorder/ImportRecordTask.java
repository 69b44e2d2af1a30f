/*
 * Registers one audio file found on storage as a record, stopping with an error when a needed move
 * fails. A file whose path has no "Music" is moved under Music/QuickVoiceRecorder, or into its
 * Trash folder with the ".del" suffix removed. Its duration and timestamps are then read, and a
 * record is inserted into the trash or main store only when the path lookup returns -1. Errors are
 * shown on the presenter's bound view from the main thread. Afterwards onLoadFinished is posted
 * and the busy flag is cleared.
 */
package recorder;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.FileUtils;
import app.ui.Utils;
import contract.RecordingView;
import logging.AppLog;
import data.RecordInfo;
import flags.SettingsFlags;
import app.recorder.BaseView;

import java.io.File;

public final class ImportRecordTask implements Runnable {
    public final int index;
    public final File file;
    public final RecorderPresenter recorder;
    /**
     * The only constructor sets this to false, so trash handling depends only on the path.
     */
    public final boolean fromTrash;

    public ImportRecordTask(RecorderPresenter recorderController, File file, int index) {
        recorder = recorderController;
        this.file = file;
        this.index = index;
        fromTrash = false;
    }

    @Override
    public final void run() {
        // Files already under "Music" are registered where they are.
        File file = this.file;
        try {
            // replace rewrites every "QuickVoiceRecorder" in the path:
            // /sdcard/QuickVoiceRecorder/a.m4a becomes /sdcard/Music/QuickVoiceRecorder/a.m4a.
            if (!this.file.getAbsolutePath().contains("Music") && !this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder"));
                // A file that cannot be moved is not registered; the view shows an error.
                if (!this.file.renameTo(file)) {
                    // The RuntimeException clause below reports this as an unreadable sound file.
                    throw new IllegalStateException("Cannot move " + this.file);
                }
            } else if (!this.file.getAbsolutePath().contains("Music") && this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder/Trash"));
                // Drops the last four characters, the ".del" suffix checked above, so
                // /sdcard/QuickVoiceRecorder/a.m4a.del becomes
                // /sdcard/Music/QuickVoiceRecorder/Trash/a.m4a. Unlike replace, this keeps a
                // ".del" found elsewhere in the path.
                file = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 4));
                // The Trash folder is made when it is not there yet.
                if (!FileUtils.moveFile(this.file, file)) {
                    throw new IllegalStateException("Cannot move " + this.file);
                }
            }
            // file is now the moved file, or the original one when its path already contains
            // "Music".
            long duration = Utils.getAudioDuration(file);
            String fileName = file.getName();
            // Only files left in place can still carry the suffix. The stored name loses it, but
            // the stored path keeps it.
            if (fileName.endsWith(".del")) {
                fileName = fileName.substring(0, fileName.length() - 4);
            }
            // A negative duration is stored as 0, and both time arguments take the last-modified
            // time. The last argument is 0 when SettingsFlags reports the settings enabled,
            // otherwise -1.
            RecordInfo recordInfo = new RecordInfo(index, fileName, duration >= 0 ? duration : 0, file.lastModified(), file.lastModified(), 0L, file.getAbsolutePath(), false, false, new int[VRApplication.getMaxSizeDp()], SettingsFlags.isEnabled(recorder.settings) ? 0 : -1);
            if (file.getAbsolutePath().contains("Trash") || fromTrash) {
                // Inserted only when the path is not stored yet.
                if (recorder.database.findTrashId(file.getAbsolutePath()) == -1) {
                    recorder.settings.incrementRecordCounter();
                    recorder.trashDatabase.insertRecord(recordInfo);
                }
            } else if (recorder.database.findId(file.getAbsolutePath()) == -1) {
                recorder.settings.incrementRecordCounter();
                recorder.database.insertRecord(recordInfo);
            }
        } catch (SecurityException e) {
            // SecurityException is itself a RuntimeException, so this clause must come first for
            // the permission message to be shown.
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BaseView view = recorder.view;
                    if (view != null) {
                        view.showError(R.string.error_permission_denied);
                    }
                }
            });
        } catch (OutOfMemoryError | RuntimeException e) {
            // Catches the IllegalStateException thrown for a failed move as well as any other
            // RuntimeException.
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BaseView view = recorder.view;
                    if (view != null) {
                        view.showError(R.string.error_unable_to_read_sound_file);
                    }
                }
            });
        } catch (Exception e) {
            /* ignore */
        }

        // Posted after success or after any caught failure.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RecordingView view = recorder.view;
                if (view != null) {
                    view.onLoadFinished();
                }
            }
        });
        // busy is cleared right after the post is queued, not after onLoadFinished runs.
        recorder.busy = false;
    }
}
