package model;

/**
 * One FAQ entry: the question as plain text and the answer, which may carry styling.
 */
public final class FaqItem {
    public final String title;
    /**
     * A CharSequence, so a styled answer keeps its spans.
     */
    public final CharSequence text;

    public FaqItem(String title, CharSequence text) {
        this.title = title;
        this.text = text;
    }
}
