package defaults;

/**
 * The Dropbox access token used when a finished login gives none; like the app key in
 * AutoSyncActivity, a placeholder.
 */
public final class Defaults {
    private Defaults() {
    }

    public static String accessToken() {
        // Returns the same literal text on every call.
        return "YOUR_DROPBOX_ACCESS_TOKEN";
    }
}
