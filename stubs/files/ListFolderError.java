/* Stand-in for the Dropbox SDK's files/list_folder error. */
package files;

public final class ListFolderError {
    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
