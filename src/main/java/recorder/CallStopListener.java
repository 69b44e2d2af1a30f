package recorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * With "stop on a call" on, a call that rings or is answered while a take runs stops the take as
 * the Stop button does; RecorderPresenter registers it from the take's start to its end.
 */
public final class CallStopListener extends PhoneStateListener {
    public final RecorderPresenter recorder;
    /**
     * -1 until the first report, so the state at registration never counts as a change.
     */
    public int callState = -1;

    public CallStopListener(RecorderPresenter recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // The first report, on registering, is the state the take started in.
        if (callState != -1 && state != callState && state != TelephonyManager.CALL_STATE_IDLE
                && recorder.engine.isRecording()) {
            // Stopping through the view keeps the screen in step, as the Stop button does; without
            // a view the presenter stops the take directly.
            if (recorder.view != null) {
                recorder.view.stopRecording();
            } else {
                recorder.stopRecording();
            }
        }
        callState = state;
    }
}
