package app.recorder;

/**
 * Callbacks for a recording session's start, amplitude, duration and stop.
 */
public interface RecordingService2 {
    void onStart();

    void onAmplitude(int amp);

    void onStop();

    void onDuration(int mils);
}
