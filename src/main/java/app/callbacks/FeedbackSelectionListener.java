package app.callbacks;

import com.evnozo.glab.voicerecorder.Activity.Feedback;
import adapters.FeedbackOptionAdapter;

/**
 * Toggles a feedback option in or out of the selected list.
 */
public final class FeedbackSelectionListener implements FeedbackOptionAdapter.ItemSelectionListener {
    public final Feedback feedback;

    public final void toggleItem(int position) {
        // An empty list always gains the option. Otherwise a present option is removed and an
        // absent one is added.
        if (this.feedback.selectedImages.isEmpty()) {
            this.feedback.selectedImages.add(this.feedback.feedbackOptions.get(position));
        } else if (this.feedback.selectedImages.contains(this.feedback.feedbackOptions.get(position))) {
            this.feedback.selectedImages.remove(this.feedback.feedbackOptions.get(position));
        } else {
            this.feedback.selectedImages.add(this.feedback.feedbackOptions.get(position));
        }
    }

    public FeedbackSelectionListener(Feedback feedback) {
        this.feedback = feedback;
    }
}
