/* Stand-in for the FFmpeg library's completion callback (see FFmpegRunner): the exit code, 0 for success. */
package ffmpeg;

public interface FfmpegCallback {
    void onConvertResult(int returnCode);
}
