/*
 * Inflates the onboarding question layout and binds its question text and five answer rows, each a
 * container view with a text inside it. Callers get an instance only through inflate, which looks
 * up every view once when the binding is built.
 */
package ui.paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evnozo.glab.voicerecorder.R;

/**
 * View binding of screen_recorder_on_board: the question and its five option rows.
 */
public final class ScreenRecorderOnBoardBinding implements ViewBinding {

    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView questions;
    public final LinearLayout firstOptionView;
    public final LinearLayout secondOptionView;
    public final LinearLayout thirdOptionView;
    public final LinearLayout fourthOptionView;
    public final LinearLayout fifthOptionView;
    public final TextView firstOptionText;
    public final TextView secondOptionText;
    public final TextView thirdOptionText;
    public final TextView fourthOptionText;
    public final TextView fifthOptionText;

    /**
     * Each findViewById returns null if the layout has no view with that id; nothing here checks
     * for that.
     */
    private ScreenRecorderOnBoardBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        questions = rootView.findViewById(R.id.questions);
        firstOptionView = rootView.findViewById(R.id.firstOptionView);
        secondOptionView = rootView.findViewById(R.id.secondOptionView);
        thirdOptionView = rootView.findViewById(R.id.thirdOptionView);
        fourthOptionView = rootView.findViewById(R.id.fourthOptionView);
        fifthOptionView = rootView.findViewById(R.id.fifthOptionView);
        // The first four option texts are found by the ids textView16 to textView19, and the fifth
        // by its own named id; a layout change must keep these ids.
        firstOptionText = rootView.findViewById(R.id.textView16);
        secondOptionText = rootView.findViewById(R.id.textView17);
        thirdOptionText = rootView.findViewById(R.id.textView18);
        fourthOptionText = rootView.findViewById(R.id.textView19);
        fifthOptionText = rootView.findViewById(R.id.fifthOptionText);
    }

    public static ScreenRecorderOnBoardBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller must add the returned root
        // to its own container.
        return new ScreenRecorderOnBoardBinding((ConstraintLayout) inflater.inflate(R.layout.screen_recorder_on_board, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the concrete ConstraintLayout, a narrower type than ViewBinding declares.
        return rootView;
    }
}
