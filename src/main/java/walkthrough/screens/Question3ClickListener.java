/*
 * Handles a tap on the third answer option. It logs a walkthrough_questions event with "Q" plus
 * the current stepIndex and the value "3", then grows thirdOptionView to 1.2 times its size over
 * 500 ms with an overshoot. An inline lambda run at the end of the grow shrinks the view back and
 * posts AdvanceStepRunnable to the main looper, which raises stepIndex by one.
 */
package walkthrough.screens;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import android.os.Handler;
import android.os.Looper;

import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import ui.paywall.ScreenRecorderOnBoardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class Question3ClickListener implements View.OnClickListener {


    public final ScreenRecorderOnBoard board;

    public Question3ClickListener(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View view) {

        ScreenRecorderOnBoard onBoard = this.board;
        Intrinsics.checkNotNullParameter(onBoard, "this$0");
        // This uses the step in effect at the tap, e.g. stepIndex 1 gives "Q1".
        String question = "Q" + onBoard.stepIndex;
        ScreenRecorderOnBoardBinding binding = onBoard.binding;
        // If binding is unset, throwUninitializedPropertyAccessException throws, so the throw null
        // that follows is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.questions.getText().toString();
        binding = onBoard.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            binding.thirdOptionText.getText().toString();
            VRApplication.logEventParam("walkthrough_questions", question, "3");

            binding = onBoard.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                ViewPropertyAnimator viewAnimator =
                        binding.thirdOptionView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500L);

                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewPropertyAnimator interpolatorAnimator = viewAnimator.setInterpolator(interpolator);

                // Runs only if the grow ends normally. It reads onBoard.binding directly, without
                // the uninitialized check above, so the binding must still be set at that point.
                Runnable runnable = () -> {
                    // Shrinks the button back over 200 ms, then advances one step after 300 ms.
                    onBoard.binding.thirdOptionView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
                    // The 300 ms delay counts from the start of the 200 ms shrink, so the step
                    // advances about 100 ms after the shrink ends.
                    new Handler(Looper.getMainLooper()).postDelayed(new AdvanceStepRunnable(onBoard), 300L);
                };
                ViewPropertyAnimator actionAnimator = interpolatorAnimator.withEndAction(runnable);
                actionAnimator.start();
            }
        }
    }
}
