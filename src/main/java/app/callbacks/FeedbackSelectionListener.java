/*
 * Toggles a feedback option in the Feedback screen's selected list when the item at a position is
 * tapped. The option is read from feedbackOptions by that index.
 */
package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.Feedback;
import adapters.FeedbackOptionAdapter;

public final class FeedbackSelectionListener implements FeedbackOptionAdapter.ItemSelectionListener {
    public final Feedback feedback;

    public final void toggleItem(int position) {
        // The empty case and the not-contained case both add, so a first tap adds an option and a
        // second tap removes it. position must be a valid index into feedbackOptions.
        if (this.feedback.selectedOptions.isEmpty()) {
            this.feedback.selectedOptions.add(this.feedback.feedbackOptions.get(position));
        } else if (this.feedback.selectedOptions.contains(this.feedback.feedbackOptions.get(position))) {
            this.feedback.selectedOptions.remove(this.feedback.feedbackOptions.get(position));
        } else {
            this.feedback.selectedOptions.add(this.feedback.feedbackOptions.get(position));
        }
    }

    public FeedbackSelectionListener(Feedback feedback) {
        this.feedback = feedback;
    }
}
