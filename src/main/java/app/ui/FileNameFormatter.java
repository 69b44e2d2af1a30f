package app.ui;

/**
 * Recording names as the user sees them.
 */
public final class FileNameFormatter {

    /**
     * The file name without its extension.
     */
    public static String sanitize(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * How the date and time part of a file name made now reads.
     */
    public static CharSequence getPreviewText() {
        return FileUtils.getDateFileName();
    }
}
