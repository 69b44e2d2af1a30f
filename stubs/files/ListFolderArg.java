/* Stand-in for the Dropbox SDK's files/list_folder argument. */
package files;

public final class ListFolderArg {
    public final String path;

    /**
     * Keeps only path; the SDK's class stores every argument.
     */
    public ListFolderArg(String path, boolean recursive, boolean includeMediaInfo, boolean includeDeleted,
                         boolean includeHasExplicitSharedMembers, boolean includeMountedFolders, Long limit,
                         Object sharedLink, Object includePropertyGroups, boolean includeNonDownloadableFiles) {
        this.path = path;
    }

    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
