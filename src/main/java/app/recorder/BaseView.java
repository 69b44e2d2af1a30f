package app.recorder;

/**
 * The base of the app's views: progress shown and hidden around background work, and errors and messages as string
 * resources.
 */
public interface BaseView {
    void showProgress();

    /**
     * Takes a string resource id rather than text, as showMessage does.
     */
    void showError(int resId);

    void hideProgress();

    void showMessage(int resId);
}
