package pipeline;

import java.io.File;

import contract.RecordingCallback;
import formats.AudioFormat;

/**
 * Turns a finished recording into the chosen format and registers it.
 */
public interface ProcessingPipeline {
    /**
     * Read by the next process() call; RecorderPresenter sets it from the app's chosen format at
     * the start of every take.
     */
    void setFormat(AudioFormat format);

    /**
     * Encodes the recorded WAV into output (the WAV is output itself for the WAV format), stores
     * the record and reports it through onSaveComplete, or reports an error.
     */
    void process(File wav, File output, long duration, RecordingCallback callback);
}
