/* Stand-in for the Dropbox SDK's upload argument (CommitInfo), written as the JSON of the "Dropbox-API-Arg" header. */
package files;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public final class CommitInfo {
    public final String path;
    public final WriteMode mode;

    /**
     * Only path and mode are kept; autorename, clientModified, mute, propertyGroups and
     * strictConflict are ignored, whereas the Dropbox SDK stores and sends them.
     */
    public CommitInfo(String path, WriteMode mode, boolean autorename, Date clientModified, boolean mute,
                      List<?> propertyGroups, boolean strictConflict) {
        this.path = path;
        this.mode = mode;
    }

    public static final class Serializer {
        public static final Serializer INSTANCE = new Serializer();

        public void serialize(CommitInfo value, JsonGenerator generator) throws IOException {
            generator.writeStartObject();
            generator.writeStringField("path", value.path);
            generator.writeStringField("mode", value.mode.name().toLowerCase());
            generator.writeEndObject();
        }
    }
}
