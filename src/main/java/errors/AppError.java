package errors;

import com.evnozo.glab.voicerecorder.R;

/**
 * An error of the recorder or player, told apart by its code: 1 file not created, 2 invalid output
 * file, 3 recorder init, 4 player init, 5 player data source, 6 waveform, 7 permission denied,
 * 8 no space, 9 recording; other codes are unknown errors.
 */
public final class AppError extends Exception {
    private final int code;

    /**
     * Any int is accepted; codes outside 1 to 9 map to the unknown-error message.
     */
    public AppError(int code) {
        this.code = code;
    }

    /**
     * The error code.
     */
    public int getCode() {
        return code;
    }

    /**
     * The message shown for the error's code.
     */
    public static int getErrorMessageRes(AppError error) {
        // Each code is tested once, so the order of the tests does not change the result. A code
        // of 0 gives error_unknown.
        return error.getCode() == 1 ? R.string.error_cant_create_file : error.getCode() == 2 ? R.string.error_invalid_output_file
                : error.getCode() == 3 ? R.string.error_failed_to_init_recorder : error.getCode() == 5 ? R.string.error_player_data_source
                : error.getCode() == 4 ? R.string.error_failed_to_init_player : error.getCode() == 6 ? R.string.error_process_waveform
                : error.getCode() == 8 ? R.string.error_no_available_space : error.getCode() == 9 ? R.string.error_on_recording
                : error.getCode() == 7 ? R.string.error_permission_denied : R.string.error_unknown;
    }
}
