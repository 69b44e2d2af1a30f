/*
 * Finishes a tap on the fourth option. It shrinks fourthOptionView back to normal scale over 200
 * ms, then runs AdvanceStepRunnable on the main thread 300 ms after that shrink starts, so the
 * next step shows about 100 ms after the shrink ends. An unset binding throws before either
 * happens.
 */
package walkthrough.screens;

import android.os.Handler;
import android.os.Looper;

import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import ui.paywall.ScreenRecorderOnBoardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ResetFourthOptionRunnable implements Runnable {
    public final ScreenRecorderOnBoard board;

    public ResetFourthOptionRunnable(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final void run() {
        ScreenRecorderOnBoard onBoard = this.board;
        Intrinsics.checkNotNullParameter(onBoard, "this$0");
        ScreenRecorderOnBoardBinding binding = onBoard.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            binding.fourthOptionView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
            new Handler(Looper.getMainLooper()).postDelayed(new AdvanceStepRunnable(onBoard), 300L);
        }
    }
}
