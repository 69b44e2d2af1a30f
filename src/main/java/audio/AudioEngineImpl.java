/*
 * Records microphone PCM into a WAV file on a background thread, with start, pause, resume and
 * stop called from the caller's side. startRecording opens AudioRecord and the file, writes a
 * placeholder header, and turns on the effects, SCO and the interruption filter. It then starts a
 * loop that reads, applies gain, drops long silence, writes and reports progress. stopRecording
 * clears the flag, joins that loop and returns the length. The loop's finally block undoes
 * everything start turned on, and the header is rewritten with the real sizes, so stop must follow
 * a start.
 */
package audio;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;

import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.ui.Utils;
import contract.RecordingCallback;
import errors.AppError;
import logging.AppLog;
import storage.AppSettings;
import storage.SettingsSource;

/**
 * The recording engine; one instance per process. AudioRecord gives 16-bit PCM at the stored
 * sample rate and channel count from the stored source, with the settings' noise and echo
 * reduction where the device has them, the gain ("volume", in dB) and skipping silence applied.
 * Pausing drops what the microphone hears until resume, so a take stays one file. While a take
 * runs, the Bluetooth headset's link (SCO) is on and calls are silenced by Do Not Disturb where the
 * settings ask for them; the user's filter is put back when it ends.
 */
public final class AudioEngineImpl implements AudioEngine {
    /**
     * Must be set before startRecording, which fetches the audio and notification services from
     * it.
     */
    public static Context appContext;

    /**
     * Both flags are volatile so the loop thread sees stop and pause set from another thread
     * without locking.
     */
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;
    /**
     * Only the loop thread writes this. stopRecording reads it after join, which makes the final
     * value visible.
     */
    private long dataBytes;
    private int bytesPerSecond;

    public static final class Holder {
        public static final AudioEngineImpl instance = new AudioEngineImpl();
    }

    @Override
    public void startRecording(final File file, SettingsSource settings, final RecordingCallback callback) {
        int channelMask = settings.getChannelCount() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // Whole 16-bit frames, at least the device's minimum and 100 ms of sound per read.
        int frame = 2 * settings.getChannelCount();
        // For example, 44100 Hz stereo has a frame of 4. If the minimum were 14144 bytes, that is
        // 14144/4+1 = 3537 frames against 4410 frames for 100 ms, so the buffer is 4410*4 = 17640
        // bytes. Dividing by frame before multiplying keeps the size a whole number of frames.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(settings.getSampleRate(), channelMask,
                AudioFormat.ENCODING_PCM_16BIT) / frame + 1, settings.getSampleRate() / 10) * frame;
        final AudioRecord audioRecord;
        final RandomAccessFile out;
        try {
            audioRecord = new AudioRecord(settings.getRecordingSource(), settings.getSampleRate(), channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // A bad source, rate or format can leave the object uninitialized instead of throwing,
            // so the state is checked.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            // The header is written again with the sizes once the take ends.
            out.write(wavHeader(0, settings.getSampleRate(), settings.getChannelCount()));
            audioRecord.startRecording();
        } catch (SecurityException e) {
            callback.onError(new AppError(7));
            return;
        } catch (Exception e) {
            AppLog.logError(e);
            callback.onError(new AppError(3));
            return;
        }
        final List<AudioEffect> effects = new ArrayList<>();
        if (settings.isNoiseReduce() && NoiseSuppressor.isAvailable()) {
            effects.add(NoiseSuppressor.create(audioRecord.getAudioSessionId()));
        }
        if (settings.isEchoReduce() && AcousticEchoCanceler.isAvailable()) {
            effects.add(AcousticEchoCanceler.create(audioRecord.getAudioSessionId()));
        }
        for (AudioEffect effect : effects) {
            effect.setEnabled(true);
        }
        final AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        final boolean bluetooth = settings.isUseBluetoothMic();
        if (bluetooth) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
        final NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user's filter is saved only when the setting asks for it and policy access is
        // granted. Otherwise UNKNOWN marks that nothing was changed, and the finally block
        // restores the filter only in the saved case.
        final int userFilter = settings.shouldPreventCallSound() && notificationManager.isNotificationPolicyAccessGranted()
                ? notificationManager.getCurrentInterruptionFilter() : NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
        if (userFilter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
            // Alarms only: calls and notifications make no sound.
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
        }
        // Converts decibels to a linear factor: 6 dB gives 10^(6/20) ≈ 2.0, 0 dB gives 1, and -6
        // dB gives about 0.5.
        final float gain = (float) Math.pow(10, settings.getVolume() / 20.0);
        final int sampleRate = settings.getSampleRate();
        final int channels = settings.getChannelCount();
        bytesPerSecond = sampleRate * channels * 2;
        // A stretch of silence longer than the threshold (seconds) is left out; a level at or
        // below the sensitivity (percent of full scale) counts as silence.
        final boolean skipSilence = ((AppSettings) settings).prefs.getBoolean("skip_scilence", false);
        final int silenceLevel = 32767 * settings.getSkipSilenceSensitivity() / 100;
        // Threshold seconds times bytes per second. For example, 2 s at 44100 Hz mono is 2*88200 =
        // 176400 bytes.
        final long silenceBytes = (long) settings.getSkipSilenceThreshold() * bytesPerSecond;
        dataBytes = 0;
        paused = false;
        recording = true;
        VRApplication.isInitialized = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long silent = 0;
                boolean failed = false;
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        // Reads go on while paused, so the device buffer keeps draining, but the
                        // data is discarded and not counted, so the file and the reported time
                        // skip the pause.
                        if (read <= 0 || paused) {
                            continue;
                        }
                        int level = applyGain(buffer, read, gain);
                        // silent grows with each quiet buffer and resets on any louder one. Only
                        // the part of a quiet stretch beyond silenceBytes is dropped, so a short
                        // pause is kept whole.
                        silent = skipSilence && level <= silenceLevel ? silent + read : 0;
                        if (silent > silenceBytes) {
                            continue;
                        }
                        out.write(buffer, 0, read);
                        dataBytes += read;
                        callback.onRecordingUpdated(dataBytes * 1000 / bytesPerSecond, level, file);
                    }
                    // Reached only when the loop ends normally. The header is rewritten at offset
                    // 0 with the final data length.
                    out.seek(0);
                    out.write(wavHeader(dataBytes, sampleRate, channels));
                } catch (IOException e) {
                    AppLog.logError(e);
                    failed = true;
                } finally {
                    // Runs even when writing failed, so the device, the effects, SCO and the
                    // user's filter are released on every way out of the loop.
                    audioRecord.stop();
                    audioRecord.release();
                    for (AudioEffect effect : effects) {
                        effect.release();
                    }
                    if (bluetooth) {
                        audioManager.setBluetoothScoOn(false);
                        audioManager.stopBluetoothSco();
                    }
                    if (userFilter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
                            && notificationManager.isNotificationPolicyAccessGranted()) {
                        notificationManager.setInterruptionFilter(userFilter);
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        AppLog.logError(e);
                    }
                    // Cleared here as well, so isRecording turns false after a failed write and
                    // not only after stopRecording.
                    recording = false;
                    VRApplication.isInitialized = false;
                }
                if (failed) {
                    // The error is posted to the main thread, while the progress callbacks above
                    // run on the loop thread.
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new AppError(9));
                        }
                    });
                }
            }
        }, "AudioEngine");
        thread.start();
        callback.onRecordingStarted(file);
    }

    @Override
    public void pauseRecording() {
        paused = true;
    }

    @Override
    public void resumeRecording() {
        paused = false;
    }

    @Override
    public long stopRecording() {
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Microseconds from bytes: 176400 bytes at 88200 bytes per second gives 2000000.
        return dataBytes * 1000000 / bytesPerSecond;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Scales the 16-bit little-endian samples, clipping at full scale, and returns the peak level.
     */
    private static int applyGain(byte[] buffer, int length, float gain) {
        int peak = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // The masked low byte and the sign-carrying high byte form a signed short before
            // scaling. Clamping after the multiply keeps loud samples at full scale instead of
            // letting them wrap.
            int sample = (int) (((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))) * gain);
            sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
            buffer[i] = (byte) sample;
            buffer[i + 1] = (byte) (sample >> 8);
            peak = Math.max(peak, Math.abs(sample));
        }
        // abs(-32768) is 32768, so the peak is capped to stay on the same 0..32767 scale as
        // silenceLevel.
        return Math.min(peak, Short.MAX_VALUE);
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte PCM WAV header: a RIFF size of 36 plus the data, then a 16-byte fmt chunk
        // with format 1, channels, rate, byte rate, block align and 16 bits per sample.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }
}
