package walkthrough.screens;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.g1_2;

import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import ui.paywall.ScreenRecorderOnBoardBinding;
import v2.AudioOptions;

/**
 * Shrinks the fourth option button back to normal size, then continues after a pause.
 */
public final class ResetScaleRunnable implements Runnable {
    public final ScreenRecorderOnBoard board;

    public ResetScaleRunnable(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final void run() {
        int initialStep = ScreenRecorderOnBoard.INITIAL_STEP;
        ScreenRecorderOnBoard onBoard = this.board;
        AudioOptions.checkParameterNotNull(onBoard, "this$0");
        ScreenRecorderOnBoardBinding binding = onBoard.binding;
        // The binding may be gone if the view was destroyed before the animation ended; this
        // throws.
        if (binding == null) {
            AudioOptions.throwUninitialized("binding");
            throw null;
        } else {
            // Returns to 100% over 200 ms.
            binding.fourthOptionButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable next = new g1_2(onBoard, 1);

            // The 300 ms delay starts together with the 200 ms shrink, so the next step comes 100
            // ms after it settles.
            handler.postDelayed(next, 300L);
        }
    }
}
