/* Stand-in for the Dropbox SDK's files/list_folder/continue error. */
package files;

public final class ListFolderContinueError {
    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
