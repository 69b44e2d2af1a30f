/*
 * Answers the welcome questions under Robolectric and checks the question text after each step.
 * start builds the activity and lets three seconds pass. answer taps the first option and back
 * sends a back key, and each then lets one second pass so the next question shows before it is
 * read. Five answers lead to InitialSetupActivity; back returns to the previous question, or
 * leaves from the first.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenQuestionActivityTest extends FreshProcess {

    /** Starts the questions and waits out the intro animation. */
    private Activity start() {
        Activity activity = Robolectric.buildActivity(WelcomeScreenQuestionActivity.class).setup().get();
        wait(3);
        return activity;
    }

    private void wait(int seconds) {
        // Moves the main looper's clock forward, running the delayed tasks that fall due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String question(Activity activity) {
        return ((TextView) activity.findViewById(R.id.questions)).getText().toString();
    }

    private void answer(Activity activity) {
        // Only the first option is tapped; the tests follow the flow, not which answer is given.
        activity.findViewById(R.id.firstOptionView).performClick();
        wait(1);
    }

    private void back(Activity activity) {
        // A down and an up event are both sent so the activity sees a full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        wait(1);
    }

    @Test
    public void fiveAnswersLeadToTheInitialSetup() {
        Activity activity = start();
        assertEquals(activity.getString(R.string.q1), question(activity));
        // q1 is checked above; four answers step through q2 to q5, and the fifth answer ends the
        // questions.
        for (int next : new int[] {R.string.q2, R.string.q3, R.string.q4, R.string.q5}) {
            answer(activity);
            assertEquals(activity.getString(next), question(activity));
        }
        answer(activity);
        assertEquals(InitialSetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromQuestionTwoReturnsToOneAndThenLeaves() {
        Activity activity = start();
        answer(activity);
        assertEquals(activity.getString(R.string.q2), question(activity));
        back(activity);
        assertEquals(activity.getString(R.string.q1), question(activity));
        back(activity);
        // Back on the first question finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
