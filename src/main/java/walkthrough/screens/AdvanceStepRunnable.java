/*
 * Moves the walkthrough forward one step: run() increments the board's stepIndex and calls
 * showStep with the new value, so a board at step 2 moves to and shows step 3.
 */
package walkthrough.screens;

import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import kotlin.jvm.internal.Intrinsics;

public final class AdvanceStepRunnable implements Runnable {
    public final ScreenRecorderOnBoard board;

    public AdvanceStepRunnable(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final void run() {
        ScreenRecorderOnBoard onBoard = this.board;
        Intrinsics.checkNotNullParameter(onBoard, "this$0");
        int step = onBoard.stepIndex + 1;
        onBoard.stepIndex = step;
        onBoard.showStep(step);
    }


}
