package model;

/**
 * One onboarding slide: its picture, its title and its body text.
 */
public final class TitleText {
    /**
     * A drawable resource id.
     */
    public final int drawable;
    public final String title;
    public final String body;

    public TitleText(int drawable, String title, String body) {
        this.drawable = drawable;
        this.title = title;
        this.body = body;
    }
}
