package model;

/**
 * An open source library the app uses: its name and the address of its project page.
 */
public final class LibraryInfo {
    public final String name;
    /**
     * A plain string; nothing here checks that it parses.
     */
    public final String url;

    public LibraryInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
