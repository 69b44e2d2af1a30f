package measurement;

/**
 * Each constant's toString returns its lowercase wire value, not the enum name.
 */
public enum ContentType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");
    
    public final String value;

    ContentType(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
