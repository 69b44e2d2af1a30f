package data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Tag;
import storage.RecordingStorage;
import storage.SettingsSource;

/**
 * The recordings store: records, trash and tags in AppDatabase, and the recording files through
 * RecordingStorage. Lists come in the sort order codes of the records screen (date 1/4, name 5/2,
 * duration 3/6, size 8/7, file type 10/9, descending/ascending).
 */
public final class MediaDatabase {
    public final AppDatabase appDatabase;
    public final RecordsDataSource recordsSource;
    public final TrashDataSource trashSource;
    public final TagsDataSource tagSource;
    public final RecordTagsDataSource recordTagsSource;
    public final RecordingStorage storage;
    public final SettingsSource settings;

    public MediaDatabase(AppDatabase appDatabase, RecordsDataSource records, TrashDataSource trash, TagsDataSource tags,
                         RecordTagsDataSource recordTags, RecordingStorage storage, SettingsSource settings) {
        this.appDatabase = appDatabase;
        this.recordsSource = records;
        this.trashSource = trash;
        this.tagSource = tags;
        this.recordTagsSource = recordTags;
        this.storage = storage;
        this.settings = settings;
    }

    public static MediaDatabase create(AppDatabase appDatabase, RecordsDataSource records, TrashDataSource trash,
                                       TagsDataSource tags, RecordTagsDataSource recordTags, RecordingStorage storage,
                                       SettingsSource settings) {
        return new MediaDatabase(appDatabase, records, trash, tags, recordTags, storage, settings);
    }

    public int findId(String path) {
        return recordsSource.findId(path);
    }

    public int findTrashId(String path) {
        return trashSource.findId(path);
    }

    public RecordInfo insertRecord(RecordInfo record) {
        return recordsSource.insertRecord(record);
    }

    public RecordInfo getRecord(int id) {
        return recordsSource.getItem(id);
    }

    public boolean updateRecord(RecordInfo record) {
        return recordsSource.updateItem(record.id, record);
    }

    public List<RecordInfo> getAllRecords() {
        // Tag 0 lists every record in the stored order. The active tag is ignored here, unlike in
        // getRecordsPage.
        return getRecordsForTag(settings.getRecordsOrder(), 0);
    }

    /**
     * Page 0 is the first pageSize records of the list (the active tag's); a page past the end is empty.
     */
    public List<RecordInfo> getRecordsPage(int page, int pageSize) {
        List<RecordInfo> records = getRecordsForTag(settings.getRecordsOrder(), settings.getActiveTagId());
        // page and pageSize must not be negative. Example: with 25 records and pageSize 10, page 2
        // covers items 20..24 and page 3 starts at 25, so it is empty. The copy detaches the page
        // from the full list.
        int from = Math.min(page * pageSize, records.size());
        return new ArrayList<>(records.subList(from, Math.min(from + pageSize, records.size())));
    }

    /**
     * Tag id 0 lists every record.
     */
    public List<RecordInfo> getRecordsForTag(int order, int tagId) {
        String sql = "SELECT r.* FROM " + recordsSource.tableName + " r";
        String[] args = new String[0];
        if (tagId != 0) {
            // With a tag, only records linked to it in record_tags are listed. A duplicate link
            // lists the record twice.
            sql += " JOIN " + recordTagsSource.tableName + " t ON t._id_record = r._id WHERE t._id_tag = ?";
            args = new String[]{String.valueOf(tagId)};
        }
        // The file type is the text after the path's last dot.
        String type = "substr(r.path, length(rtrim(r.path, replace(r.path, '.', ''))) + 1)";
        // The array index is the order code. Entries 0, 7 and 8 repeat "added DESC".
        String[] orders = {"added DESC", "added DESC", "name COLLATE NOCASE ASC", "duration DESC", "added ASC",
                "name COLLATE NOCASE DESC", "duration ASC", "added DESC", "added DESC", type + " ASC", type + " DESC"};
        // Any order outside 0..10 falls back to index 1, which is added DESC.
        List<RecordInfo> records = recordsSource.toRecords(recordsSource.query(sql + " ORDER BY " + orders[order >= 0 && order <= 10 ? order : 1], args));
        // Sizes are not stored, so they are read from the files.
        if (order == 7 || order == 8) {
            // File.length() is 0 for a missing file, so such records sort as smallest.
            // Collections.sort is stable, so equal sizes keep the added-DESC order, which is then
            // reversed for code 8.
            Collections.sort(records, (a, b) -> Long.compare(new File(a.path).length(), new File(b.path).length()));
            if (order == 8) {
                Collections.reverse(records);
            }
        }
        return records;
    }

    /**
     * Moves the record between the list (false) and the trash (true), keeping its id and tags.
     */
    public void markDeleted(long id, boolean deleted) {
        RecordsDataSource from = deleted ? recordsSource : trashSource;
        RecordsDataSource to = deleted ? trashSource : recordsSource;
        // Tags are linked by record id, so keeping the id keeps the tags.
        RecordInfo record = from.getItem((int) id);
        if (record != null) {
            // The removed time decides which trashed records are pruned first. It is reset to 0 on
            // restore.
            record.removed = deleted ? System.currentTimeMillis() : 0;
            // Inserted with the same _id before the source row is deleted. The target table must
            // not already hold that id.
            to.db().insert(to.tableName, null, to.toValues(record));
            from.deleteItem(record.id);
        }
    }

    /**
     * Moves the file of a record already in the trash into the trash folder and stores its new path.
     */
    public void moveFileToTrash(int id, Context context) {
        RecordInfo record = trashSource.getItem(id);
        if (record != null) {
            // A null path means the file was not moved, so the row keeps its old path.
            String path = storage.moveToTrash(record.path, context);
            if (path != null) {
                record.path = path;
                trashSource.updateItem(id, record);
            }
        }
    }

    /**
     * With the recycle bin on, moves the record and its file to the trash, then deletes the oldest trashed records
     * for good while the trash holds more than trash_size; with it off, deletes the record for good. Returns whether
     * the record went to the trash.
     */
    public boolean deleteRecord(long id, Context context) {
        if (!settings.isTrashStatus()) {
            RecordInfo record = recordsSource.getItem((int) id);
            if (record != null) {
                deleteForever(recordsSource, record.id, record.name, record.path, context);
            }
            return false;
        }
        // Must run before moveFileToTrash, which reads the record from the trash table.
        markDeleted(id, true);
        moveFileToTrash((int) id, context);
        List<RecordInfo> trash = trashSource.toRecords(trashSource.query("SELECT * FROM " + trashSource.tableName
                + " ORDER BY removed DESC, _id DESC"));
        // Newest first, with ties broken by the higher id, and everything past trash_size is
        // deleted. Example: trash_size 50 with 53 entries deletes the 3 oldest. With trash_size 0,
        // the record just trashed is deleted too.
        for (RecordInfo record : trash.subList(Math.min(settings.getTrashSize(), trash.size()), trash.size())) {
            deleteForever(trashSource, record.id, record.name, record.path, context);
        }
        return true;
    }

    /**
     * Deletes a record's file, its row in the given table (records or trash) and its tags.
     */
    public void deleteForever(RecordsDataSource source, long id, String name, String path, Context context) {
        storage.deleteRecord(name, path, context);
        source.deleteItem((int) id);
        // An empty list only removes the record's tag links.
        setRecordTags(id, Collections.<Integer>emptyList());
    }

    public List<Tag> getTags() {
        // Tags come back in their stored position order.
        return tagSource.toRecords(tagSource.query("SELECT * FROM " + tagSource.tableName + " ORDER BY position"));
    }

    public Tag getTag(int id) {
        return tagSource.getItem(id);
    }

    public boolean updateTag(Tag tag) {
        return tagSource.updateItem(tag.id, tag);
    }

    /**
     * Replaces the tags of a record with the given tag ids.
     */
    public void setRecordTags(long recordId, List<Integer> tagIds) {
        // All old links are deleted before the new ones are inserted. Duplicate ids in tagIds
        // become duplicate links.
        recordTagsSource.db().delete(recordTagsSource.tableName, "_id_record = ?", new String[]{String.valueOf(recordId)});
        for (int tagId : tagIds) {
            recordTagsSource.insertRecord(new int[]{(int) recordId, tagId});
        }
    }
}
