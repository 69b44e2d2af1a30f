/* Stand-in for the Dropbox SDK's files/list_folder result: one page of entries. */
package files;

import java.util.List;

public final class ListFolderResult {
    public final List<Metadata> entries;
    public final String cursor;
    public final boolean hasMore;

    public ListFolderResult(List<Metadata> entries, String cursor, boolean hasMore) {
        this.entries = entries;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }

    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();
    }
}
