/* Stand-in for the FFmpeg binding's callback (see FFmpegRunner): the exit code of one run, 0 on success. */
package ffmpeg;

public interface FfmpegCallback {
    void onComplete(int returnCode);
}
