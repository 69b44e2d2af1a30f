/*
 * Registers one audio file found on storage as a record. A file whose path has no "Music" is first
 * moved under Music/QuickVoiceRecorder, or into its Trash folder when its name ends in ".del". Its
 * duration and timestamps are then read, and it is inserted into the trash or main record store
 * unless its path is already known. Failures are reported to the presenter's bound view on the
 * main thread. Afterwards the view is told that loading finished and the presenter's busy flag is
 * cleared.
 */
package recorder;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.Utils;
import contract.RecordingView;
import logging.AppLog;
import settings.AppSettings;
import data.RecordInfo;
import flags.SettingsFlags;
import base.BaseView;

import java.io.File;

public final class ImportRecordFileTask implements Runnable {
    public final int index;
    public final File file;
    public final RecorderPresenter recorder;
    /**
     * The only constructor sets this to false.
     */
    public final boolean fromTrash;

    public ImportRecordFileTask(RecorderPresenter recorder, File file, int index) {
        this.recorder = recorder;
        this.file = file;
        this.index = index;
        fromTrash = false;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // replace rewrites every "QuickVoiceRecorder" in the path, so
            // /sdcard/QuickVoiceRecorder/a.m4a becomes /sdcard/Music/QuickVoiceRecorder/a.m4a.
            if (!this.file.getAbsolutePath().contains("Music") && !this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder"));
                this.file.renameTo(file);
            } else if (!this.file.getAbsolutePath().contains("Music") && this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder/Trash"));
                // Every ".del" in the path is removed, so /sdcard/QuickVoiceRecorder/a.m4a.del
                // ends as /sdcard/Music/QuickVoiceRecorder/Trash/a.m4a.
                file = new File(file.getAbsolutePath().replace(".del", ""));
                this.file.renameTo(file);
            }
            long duration = Utils.getAudioDuration(file);
            String fileName = file.getName();
            if (fileName.endsWith(".del")) {
                fileName = fileName.replace(".del", "");
            }
            // A negative duration from the reader is stored as 0, and both timestamp arguments
            // take the file's last-modified time. The last argument is 0 when SettingsFlags
            // reports the settings enabled, otherwise -1.
            RecordInfo recordInfo = new RecordInfo(index, fileName, duration >= 0 ? duration : 0, file.lastModified(), file.lastModified(), 0L, file.getAbsolutePath(), false, false, new int[VRApplication.getMaxSizeDp()], SettingsFlags.isEnabled(recorder.settings) ? 0 : -1);
            // Because fromTrash is false here, only a path containing "Trash" selects the trash
            // store.
            if (file.getAbsolutePath().contains("Trash") || fromTrash) {
                // The path is inserted when the lookup returns -1 or 0, and the record count is
                // raised just before each insert. settings must be an AppSettings, or the cast
                // throws.
                if (recorder.database.findTrashId(file.getAbsolutePath()) == -1 || recorder.database.findTrashId(file.getAbsolutePath()) == 0) {
                    ((AppSettings) recorder.settings).incrementRecordCount();
                    recorder.trashDatabase.insertRecord(recordInfo);
                }
            } else if (recorder.database.findId(file.getAbsolutePath()) == -1 || recorder.database.findId(file.getAbsolutePath()) == 0) {
                ((AppSettings) recorder.settings).incrementRecordCount();
                recorder.database.insertRecord(recordInfo);
            }
        } catch (SecurityException e) {
            // The view is read inside the posted Runnable because it can be unbound before the
            // Runnable runs.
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
        } catch (OutOfMemoryError | IllegalStateException e) {
            // Any Exception not matched by these clauses falls to the last clause and is dropped
            // without a message.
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

        // Runs after success or after any caught failure.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RecordingView view = recorder.view;
                if (view != null) {
                    view.onLoadFinished();
                }
            }
        });
        // busy is cleared on this thread as soon as the post is queued, without waiting for
        // onLoadFinished to run on the main thread.
        recorder.busy = false;
    }
}
