/* Stand-in for the Dropbox SDK's file metadata: the entry with its id. */
package files;

public final class FileMetadata extends Metadata {
    public final String id;

    public FileMetadata(String name, String id) {
        super(name);
        this.id = id;
    }
}
