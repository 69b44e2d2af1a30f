package audio;

import android.content.Context;

/**
 * The recording engine; one instance per process.
 */
public final class AudioEngineImpl implements AudioEngine {
    public static Context appContext;

    public static final class Holder {
        public static final AudioEngineImpl instance = new AudioEngineImpl();
    }
}
