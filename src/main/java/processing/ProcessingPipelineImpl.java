package processing;

import app.recorder.BackgroundExecutor;
import data.MediaDatabase;
import formats.AudioFormat;
import pipeline.ProcessingPipeline;
import storage.SettingsSource;

/**
 * The processing pipeline; AppServices keeps one instance.
 */
public final class ProcessingPipelineImpl implements ProcessingPipeline {
    public static volatile ProcessingPipelineImpl instance;

    public final AudioFormat format;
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
}
