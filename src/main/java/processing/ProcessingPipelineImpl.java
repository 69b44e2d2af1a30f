/*
 * Finishes a take in one of two ways. process either runs the WAV through ffmpeg or, for a format
 * with no codec, goes straight to register. register inserts the record on processingThread and
 * reports it on the main thread. Because setFormat runs before each take, the encoder used is the
 * one current when process runs.
 */
package processing;

import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;

import app.recorder.BackgroundExecutor;
import app.ui.Utils;
import contract.RecordingCallback;
import data.MediaDatabase;
import data.RecordInfo;
import errors.AppError;
import ffmpeg.FFmpegRunner;
import ffmpeg.FfmpegCallback;
import flags.SettingsFlags;
import formats.AudioFormat;
import pipeline.ProcessingPipeline;
import storage.SettingsSource;

/**
 * The processing pipeline; AppServices keeps one instance. The WAV goes through ffmpeg with the
 * format's encoder and the stored bitrate; the record is stored on the processing thread.
 */
public final class ProcessingPipelineImpl implements ProcessingPipeline {
    public static volatile ProcessingPipelineImpl instance;

    public AudioFormat format;
    public final MediaDatabase database;
    public final BackgroundExecutor loadingThread;
    public final BackgroundExecutor processingThread;
    public final SettingsSource settings;

    public ProcessingPipelineImpl(AudioFormat format, MediaDatabase database, BackgroundExecutor loadingThread,
                                  BackgroundExecutor processingThread, SettingsSource settings) {
        this.format = format;
        this.database = database;
        this.loadingThread = loadingThread;
        this.processingThread = processingThread;
        this.settings = settings;
    }

    @Override
    public void setFormat(AudioFormat format) {
        this.format = format;
    }

    @Override
    public void process(final File wav, final File output, final long duration, final RecordingCallback callback) {
        // A null codec means the recorder wrote output itself, so there is nothing to convert or
        // delete.
        if (format.codec == null) {
            register(output, duration, callback);
            return;
        }
        // For Mp3Format and a stored bitrate of 128000, this runs -y -i <wav> -c:a libmp3lame -b:a
        // 128000 <output>; -y lets ffmpeg overwrite an existing output.
        FFmpegRunner.execute(new String[]{"-y", "-i", wav.getAbsolutePath(), "-c:a", format.codec,
                "-b:a", String.valueOf(settings.getBitrate()), output.getAbsolutePath()}, new FfmpegCallback() {
            @Override
            public void onComplete(int returnCode) {
                // The temporary WAV is removed whatever the outcome.
                wav.delete();
                if (returnCode == 0) {
                    register(output, duration, callback);
                } else {
                    // A nonzero return drops the partial output and reports error 2, invalid
                    // output file.
                    output.delete();
                    callback.onError(new AppError(2));
                }
            }
        });
    }

    private void register(final File output, final long duration, final RecordingCallback callback) {
        processingThread.postTask(new Runnable() {
            @Override
            public void run() {
                // The sync value is 0, queued for upload, when auto-sync is on for a premium user,
                // and -1 otherwise. The amplitude array is zero-filled, sized by
                // VRApplication.getMaxSizeDp().
                final RecordInfo record = database.insertRecord(new RecordInfo(-1, output.getName(), duration,
                        output.lastModified(), System.currentTimeMillis(), 0L, output.getAbsolutePath(), false, false,
                        new int[VRApplication.getMaxSizeDp()], SettingsFlags.isEnabled(settings) ? 0 : -1));
                // The callback gets the record that insertRecord returned, on the main thread.
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaveComplete(output, record);
                    }
                });
            }
        });
    }
}
