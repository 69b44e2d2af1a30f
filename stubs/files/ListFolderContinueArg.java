/* Stand-in for the Dropbox SDK's files/list_folder/continue argument. */
package files;

public final class ListFolderContinueArg {
    public final String cursor;

    public ListFolderContinueArg(String cursor) {
        this.cursor = cursor;
    }

    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
