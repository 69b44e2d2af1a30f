/* Stand-in for the Dropbox SDK's entry metadata. */
package files;

public class Metadata {
    private final String name;

    public Metadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
