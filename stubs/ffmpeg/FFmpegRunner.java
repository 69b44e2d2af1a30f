/*
 * Stand-in for the FFmpeg library the app calls, under the name the app gives it: the app's own ffmpeg arguments go to
 * this machine's `ffmpeg` program (Debian package ffmpeg), its messages to this process's output, and its exit code
 * comes back through the callback on the main thread.
 */
package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpegRunner {
    private FFmpegRunner() {
    }

    public static void execute(final String[] args, final FfmpegCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error"));
                command.addAll(Arrays.asList(args));
                int code;
                try {
                    Process process = new ProcessBuilder(command).inheritIO().start();
                    code = process.waitFor();
                } catch (Exception e) {
                    code = 1;
                }
                final int result = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConvertResult(result);
                    }
                });
            }
        }, "FFmpeg").start();
    }
}
