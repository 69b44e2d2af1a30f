package recorder;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import app.ui.Utils;
import contract.RecordingView;
import logging.AppLog;
import settings.AppSettings;
import data.RecordInfo;
import flags.SettingsFlags;
import base.RecordingService2;

import java.io.File;

/**
 * Moves a file found outside "Music" into the Music/QuickVoiceRecorder tree (".del" files into
 * Trash without the suffix) and registers it once in the matching database.
 */
public final class ImportRecordTask implements Runnable {
    public final int index;
    public final File file;
    public final RenameController recorder;
    public final boolean fromTrash;

    public ImportRecordTask(RenameController recorderController, File file, int index) {
        recorder = recorderController;
        this.file = file;
        this.index = index;
        fromTrash = false;
    }

    @Override
    public final void run() {
        File file = null;
        try {
            // Files already under "Music" keep file null, so the next line throws; the catch-all
            // below swallows it and nothing is inserted.
            if (!this.file.getAbsolutePath().contains("Music") && !this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder"));
                // The renameTo result is not checked; if the move fails, the new path still gets
                // recorded.
                this.file.renameTo(file);
            } else if (!this.file.getAbsolutePath().contains("Music") && this.file.getName().endsWith(".del")) {
                file = new File(this.file.getAbsolutePath().replace("QuickVoiceRecorder", "Music/QuickVoiceRecorder/Trash"));
                file = new File(file.getAbsolutePath().replace(".del", ""));
                this.file.renameTo(file);
            }
            long duration = Utils.getAudioDuration(file);
            String fileName = file.getName();
            if (fileName.endsWith(".del")) {
                fileName = fileName.replace(".del", "");
            }
            // A negative duration is stored as 0; both timestamps come from lastModified.
            RecordInfo recordInfo = new RecordInfo(index, fileName, duration >= 0 ? duration : 0, file.lastModified(), file.lastModified(), 0L, file.getAbsolutePath(), false, false, new int[VRApplication.getMaxSizeDp()], SettingsFlags.isEnabled(recorder.settings) ? 0 : -1);
            if (file.getAbsolutePath().contains("Trash") || fromTrash) {
                // Inserted only when lookup returns -1 or 0; any other index is treated as a
                // duplicate and skipped.
                if (recorder.database.findTrashIndex(file.getAbsolutePath()) == -1 || recorder.database.findTrashIndex(file.getAbsolutePath()) == 0) {
                    ((AppSettings) recorder.settings).incrementRecordCount();
                    recorder.trashDatabase.insertRecord(recordInfo);
                }
            } else if (recorder.database.findIndex(file.getAbsolutePath()) == -1 || recorder.database.findIndex(file.getAbsolutePath()) == 0) {
                ((AppSettings) recorder.settings).incrementRecordCount();
                recorder.database.insertRecord(recordInfo);
            }
        } catch (SecurityException e) {
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    RecordingService2 service = recorder.view;
                    if (service != null) {
                        service.showError(R.string.error_permission_denied);
                    }
                }
            });
        } catch (OutOfMemoryError | IllegalStateException e) {
            AppLog.logError(e);
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    RecordingService2 service = recorder.view;
                    if (service != null) {
                        service.showError(R.string.error_unable_to_read_sound_file);
                    }
                }
            });
        } catch (Exception e) {
            /* ignore */
        }

        // Runs after any outcome, so the view always learns loading ended and busy is cleared.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RecordingView view = recorder.view;
                if (view != null) {
                    view.onLoadFinished();
                }
            }
        });
        recorder.busy = false;
    }
}
