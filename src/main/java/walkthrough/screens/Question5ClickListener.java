/*
 * Handles a tap on the fifth answer option. It logs a walkthrough_questions event with "Q" plus
 * the current stepIndex and the value "5", then grows fifthOptionView to 1.2 times its size over
 * 500 ms with an overshoot. At the end of the grow, ResetFifthOptionRunnable shrinks the view back
 * and schedules the next step, so the step index stays unchanged during this call.
 */
package walkthrough.screens;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import com.evnozo.glab.voicerecorder.VRApplication;
import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import ui.paywall.ScreenRecorderOnBoardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class Question5ClickListener implements View.OnClickListener {

    public final ScreenRecorderOnBoard board;

    public Question5ClickListener(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View view) {

        ScreenRecorderOnBoard onBoard = this.board;
        Intrinsics.checkNotNullParameter(onBoard, "this$0");
        // This uses the step in effect at the tap, e.g. stepIndex 5 gives "Q5".
        String question = "Q" + onBoard.stepIndex;
        ScreenRecorderOnBoardBinding binding = onBoard.binding;
        // An unset binding throws UninitializedPropertyAccessException here, and the throw null
        // after it is never reached.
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
            binding.fifthOptionText.getText().toString();
            VRApplication.logEventParam("walkthrough_questions", question, "5");
            binding = onBoard.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                ViewPropertyAnimator viewAnimator =
                        binding.fifthOptionView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500L);

                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewPropertyAnimator interpolatorAnimator = viewAnimator.setInterpolator(interpolator);

                // The runnable is created here but runs only when the grow ends normally; it
                // shrinks fifthOptionView and advances stepIndex by one.
                ResetFifthOptionRunnable runnable = new ResetFifthOptionRunnable(onBoard);
                ViewPropertyAnimator actionAnimator = interpolatorAnimator.withEndAction(runnable);
                actionAnimator.start();
            }
        }
    }
}
