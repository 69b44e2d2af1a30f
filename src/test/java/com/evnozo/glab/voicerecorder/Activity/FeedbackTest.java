/*
 * Robolectric tests for the Feedback activity that work its bound views and then check what it
 * starts or toasts. The full path picks a reason from the list and types text. It then answers the
 * camera button's request with a picked image file and submits, so the resulting mail can be
 * checked for text and attachment. The empty path submits with nothing chosen.
 */
package com.evnozo.glab.voicerecorder.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends FreshProcess {
    /**
     * Built as a field, so JUnit's new instance per test method gives each test a freshly set-up
     * activity.
     */
    private final Feedback feedback = Robolectric.setupActivity(Feedback.class);

    @Test
    public void mailCarriesReasonsTextAndPickedImage() throws Exception {
        // The row at adapter position 1 is the reason whose string, R.string.tooManyAds, the mail
        // text is later expected to start with.
        feedback.binding.list.findViewHolderForAdapterPosition(1).itemView.performClick();
        feedback.binding.input.setText("Slow to start");
        feedback.binding.openCamera.performClick();
        File image = new File(feedback.getFilesDir(), "shot.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Hands the intent the camera button started back as a RESULT_OK result carrying the file
        // URI of shot.jpg, standing in for the picker's answer.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        feedback.binding.submitButton.performClick();
        // Takes the activity started by the first submit off the queue unread, so the read below
        // returns the one started by the second submit.
        shadowOf(feedback).getNextStartedActivity();
        feedback.binding.submitButton.performClick();

        // The started intent is a chooser, and the mail itself sits in its EXTRA_INTENT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the reason string, a newline, then the typed text.
        assertEquals(feedback.getString(R.string.tooManyAds) + "\nSlow to start", mail.getStringExtra(Intent.EXTRA_TEXT));
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the app's provider authority, and reading it
        // back gives the 3 bytes written above.
        assertEquals("com.evnozo.glab.voicerecorder.provider", attached.getAuthority());
        assertEquals(3, feedback.getContentResolver().openInputStream(attached).readAllBytes().length);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        feedback.binding.submitButton.performClick();
        assertEquals(feedback.getString(R.string.no_feedback_select), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
