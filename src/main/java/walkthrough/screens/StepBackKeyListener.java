/*
 * Handles key events so the back key steps backwards through the walkthrough. Only a released back
 * key acts: it lowers stepIndex by one and shows that step. When the new index is 0, it navigates
 * to the screenRecorderOnBoard destination instead of calling showStep(0).
 */
package walkthrough.screens;

import android.view.KeyEvent;
import android.view.View;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.screenRecorderWalkthrough.ScreenRecorderOnBoard;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;

public final class StepBackKeyListener implements View.OnKeyListener {
    public final ScreenRecorderOnBoard board;

    public StepBackKeyListener(ScreenRecorderOnBoard board) {
        this.board = board;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // true means the event is consumed; each path that takes no action sets it to false so the
        // key goes on to other handlers.
        boolean handled = true;
        ScreenRecorderOnBoard onBoard = this.board;
        Intrinsics.checkNotNullParameter(onBoard, "this$0");
        // Back key released: step back, and leave the walkthrough once the first step is reached
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // At step 0 the key is not consumed, so back leaves the questions.
            if (onBoard.stepIndex == 0) {
                handled = false;
            } else {
                int previous = onBoard.stepIndex - 1;
                onBoard.stepIndex = previous;
                // For example, from step 1 the index becomes 0 and navigation runs; from step 3 it
                // becomes 2 and showStep(2) is called.
                if (previous == 0) {
                    View navTo = onBoard.requireView();
                    Intrinsics.checkNotNullExpressionValue(navTo, "requireView()");
                    Navigation.findNavController(navTo).navigate(R.id.screenRecorderOnBoard);
                } else {
                    onBoard.showStep(previous);
                }
            }
        } else {
            // Other keys, and the back key's press (ACTION_DOWN), are left unconsumed.
            handled = false;
        }

        return handled;
    }
}
