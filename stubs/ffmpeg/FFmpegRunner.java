/* Stand-in for the FFmpeg binding (no registry serves it): hands the app's own arguments to Debian's ffmpeg program
   (apt package ffmpeg) on a worker thread and reports its exit code through the callback on the main thread. */
package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpegRunner {
    private FFmpegRunner() {
    }

    public static void execute(String[] arguments, FfmpegCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(arguments));
            int returnCode;
            try {
                Process process = new ProcessBuilder(command)
                        .redirectInput(new File("/dev/null"))
                        .redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                        .start();
                returnCode = process.waitFor();
            } catch (Exception e) {
                returnCode = 1;
            }
            final int result = returnCode;
            mainHandler.post(() -> callback.onComplete(result));
        }, "FFmpegRunner").start();
    }
}
