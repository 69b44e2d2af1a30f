/*
 * Decides where recordings live and moves, restores, renames and deletes them there.
 * initStorageDir, run by the constructor, fixes storageDir from the public-folder flag and custom
 * path; createRecordFile names each new file from counters in the settings store and creates it in
 * that folder. Paths under Android/data/, and all paths when no tree URI is stored, are handled as
 * plain File objects. Otherwise DocumentsContract calls act on documents of the stored tree,
 * matched by trimmed display name. hasEnoughSpace checks free bytes against a minimum and an
 * estimated recording time.
 */
package storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import app.ui.DateFormatter;
import app.ui.FileUtils;
import app.ui.Utils;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.VRApplication;

import logging.AppLog;

import exceptions.StorageException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

public final class RecordingStorage {

    /**
     * Application settings.
     */
    public SettingsSource settings;

    /**
     * Folder that new recordings are created in, set by initStorageDir.
     */
    public File storageDir;

    public RecordingStorage(Context context, SettingsSource settings) {
        // initStorageDir reads its settings parameter, not the field, so it can run before the
        // field is assigned.
        initStorageDir(context, settings);
        this.settings = settings;
    }

    /**
     * Volatile for the double-checked locking in getInstance; the context and settings of the
     * first call are kept and later arguments are ignored.
     */
    public static volatile RecordingStorage instance;

    /**
     * Gets RecordingStorage instance.
     *
     * @param context  Application context.
     * @param settings Application settings.
     * @return RecordingStorage instance.
     */
    public static RecordingStorage getInstance(Context context, SettingsSource settings) {
        if (instance == null) {
            synchronized (RecordingStorage.class) {
                if (instance == null) {
                    instance = new RecordingStorage(context, settings);
                }
            }
        }
        return instance;
    }

    /**
     * Checks if we have enough space in external storage to start recording.
     *
     * @return If there is enough space - true, otherwise false.
     */
    public boolean hasEnoughSpace(Context context) throws IllegalArgumentException {
        long free = 0;

        // The public folder uses FileUtils' free-space figure. The private branch measures the
        // volume holding the app's Music folder and leaves free at 0 when that folder is
        // unavailable.
        if (settings.isStoreDirPublic()) {
            free = FileUtils.getFreeSpace();

        } else {
            File musicDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            if (musicDir != null) {
                StatFs stat = new StatFs(musicDir.getAbsolutePath());
                free = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            }
        }

        boolean isEnough = false;

        try {

            // Integer division happens before widening to double, so the fraction of a KB is
            // dropped.
            double freeSpaceKB = (free / 1024);

            // Required free space in KB for the selected minimum space setting
            double minimumSpaceKB = 100 * 1024;
            // Example with the default 2: 200 MB free is 204800 KB, which passes the 102400 KB
            // threshold; with 1 it would need over 1048576 KB.
            if (settings.getMinimumSpace() == 1) {
                minimumSpaceKB = 1024 * 1024;
            } else if (settings.getMinimumSpace() != 2) {
                if (settings.getMinimumSpace() == 3) {
                    minimumSpaceKB = 10 * 1024;
                } else if (settings.getMinimumSpace() == 4) {
                    minimumSpaceKB = 5 * 1024;
                }
            }

            if (freeSpaceKB > minimumSpaceKB) {
                isEnough = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zeroing free makes every format branch below compute 0 ms, so the method returns false
        // whenever the minimum is not met.
        if (!isEnough) {
            free = 0;
        }

        String formatType = settings.getRecordingFormat();
        int sampleRate = settings.getSampleRate();
        int bitrate = settings.getBitrate();
        int channelCount = settings.getChannelCount();
        long timeRemainingInMillis = 0;

        // Each branch turns free bytes into whole seconds of audio, then into milliseconds; every
        // branch but wav uses bitrate/8 as bytes per second. An unknown format leaves 0, so the
        // result is false.
        switch (formatType) {
            case "mp3":
                long mp3BytesPerSecond = bitrate / 8;

                long mp3TimeInSeconds = free / mp3BytesPerSecond;

                timeRemainingInMillis = mp3TimeInSeconds * 1000;
                break;
            case "wav":
                // Two bytes per sample per channel. Example: 209715200 bytes at 44100 Hz mono is
                // 88200 B/s, 2377 whole seconds, 2377000 ms.
                long wavBytesPerSecond = sampleRate * channelCount * 2;

                long wavTimeInSeconds = free / wavBytesPerSecond;

                timeRemainingInMillis = wavTimeInSeconds * 1000;
                break;
            case "3gp":
                long threeGpBytesPerSecond = bitrate / 8;

                long threeGpTimeInSeconds = free / threeGpBytesPerSecond;

                timeRemainingInMillis = threeGpTimeInSeconds * 1000;
                break;
            case "ogg":
                long oggBytesPerSecond = bitrate / 8;

                long oggTimeInSeconds = free / oggBytesPerSecond;

                timeRemainingInMillis = oggTimeInSeconds * 1000;
                break;
            case "m4a":
                long m4aBytesPerSecond = bitrate / 8;

                long m4aTimeInSeconds = free / m4aBytesPerSecond;

                timeRemainingInMillis = m4aTimeInSeconds * 1000;
                break;

            case "opus":
                long opusBytesPerSecond = bitrate / 8;

                long opusTimeInSeconds = free / opusBytesPerSecond;

                timeRemainingInMillis = opusTimeInSeconds * 1000;
                break;
            case "flac":
                long flacBytesPerSecond = bitrate / 8;

                long flacTimeInSeconds = free / flacBytesPerSecond;

                timeRemainingInMillis = flacTimeInSeconds * 1000;
                break;
            default:
                break;
        }

        boolean isTimeEnough = false;
        // Needs at least 11 whole seconds, because seconds are truncated before multiplying. At
        // the default 128000 bit/s, even the 5 MB minimum gives 327 seconds, so this fails only
        // when free was zeroed or the format is unknown.
        if (timeRemainingInMillis > 10 * 1000) {
            isTimeEnough = true;
        }

        return isTimeEnough;
    }

    public String moveToTrash(String filePath, Context context) {
        // The branch is chosen by substring: paths inside the app-specific Android/data/ folder
        // are always moved as plain files.
        if (filePath.contains("Android/data/")) {
            File oldFile = new File(filePath);

            // Inserts a Trash level after the recordings folder in the path, so
            // .../QuickVoiceRecorder/a.m4a becomes .../QuickVoiceRecorder/Trash/a.m4a. replace
            // changes every occurrence, and a path without that segment comes back unchanged.
            String outPutFile = filePath.replace("Music/QuickVoiceRecorder", "Music/QuickVoiceRecorder/Trash");

            // The file goes to the path returned. A failed move is reported as null.
            boolean isMoved = FileUtils.moveFile(new File(filePath), new File(outPutFile));

            if (!isMoved) {
                return null;
            }

            return outPutFile;
        } else {
            File oldFile = new File(filePath);
            String outPutFile = filePath.replace("Music/QuickVoiceRecorder", "Music/QuickVoiceRecorder/Trash");

            // In the tree branch the computed path is returned even when no document matched; a
            // move that threw returns null.
            String uriString = settings.getUri();
            if (uriString != null) {
                Cursor c = null;
                String fileItemName = oldFile.getName();
                // Lists only the direct children of the stored tree's root document; each child
                // whose trimmed name equals the file's is moved.
                String documentId = DocumentsContract.getTreeDocumentId(Uri.parse(uriString));
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(uriString), documentId);
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = null;
                try {
                    c = contentResolver.query(childrenUri, new String[]{
                            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    }, null, null, null);
                    // A null cursor throws here and lands in the catch, which returns null.
                    while (c.moveToNext()) {
                        String docId = c.getString(0);
                        uri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(uriString), docId);
                        String name = c.getString(1);
                        if (name.trim().equals(fileItemName.trim())) {
                            // Fixed parent and Trash URIs that do not depend on uriString;
                            // moveDocument needs the document's current parent as well as its new
                            // one.
                            Uri folderUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder/document/primary%3AMusic%2FQuickVoiceRecorder");
                            Uri folderUriToMove = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder/document/primary%3AMusic%2FQuickVoiceRecorder%2FTrash");

                            DocumentsContract.moveDocument(contentResolver, uri, folderUri, folderUriToMove);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logError(e);
                    return null;
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

            } else {

                // Plain-file fallback. A failed move is reported as null.
                if (!FileUtils.moveFile(new File(filePath), new File(Environment.getExternalStorageDirectory() + "/Music/QuickVoiceRecorder/Trash", oldFile.getName()))) {
                    return null;
                }

            }
            return outPutFile;
        }
    }

    /**
     * The reverse of moveToTrash: the file leaves the Trash folder for the folder above it. Returns
     * the path it is restored to, or null when a move failed; in the tree branch the document
     * named fileName is moved and the computed path returned.
     */
    public String restoreFromTrash(String filePath, String fileName, Context context) {
        // Example: .../QuickVoiceRecorder/Trash/a.m4a becomes .../QuickVoiceRecorder/a.m4a.
        String outPutFile = filePath.replace("Music/QuickVoiceRecorder/Trash", "Music/QuickVoiceRecorder");
        String uriString = settings.getUri();
        // Mirrors moveToTrash's choice: app-specific paths, or no stored tree, fall back to a
        // plain File move.
        if (filePath.contains("Android/data/") || uriString == null) {
            return FileUtils.moveFile(new File(filePath), new File(outPutFile)) ? outPutFile : null;
        }
        Uri folderUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder/document/primary%3AMusic%2FQuickVoiceRecorder");
        Uri trashUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder/document/primary%3AMusic%2FQuickVoiceRecorder%2FTrash");
        ContentResolver contentResolver = context.getContentResolver();
        // Lists the children of the Trash document inside the stored tree, not the tree root as
        // moveToTrash does; the document id comes from the fixed trashUri.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(uriString), DocumentsContract.getDocumentId(trashUri));
        // try-with-resources closes the cursor on every exit, including the null return from the
        // catch.
        try (Cursor c = contentResolver.query(childrenUri, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        }, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(1).trim().equals(fileName.trim())) {
                    Uri fileUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(uriString), c.getString(0));
                    DocumentsContract.moveDocument(contentResolver, fileUri, trashUri, folderUri);
                }
            }
        } catch (Exception e) {
            AppLog.logError(e);
            return null;
        }
        return outPutFile;
    }

    public boolean deleteRecord(String fileName, String filePath, Context context) {
        // A null path returns false without touching anything; every non-null path returns true,
        // and failures inside the tree searches are caught without being reported.
        if (filePath != null) {
            if (filePath.contains("Android/data/")) {
                File file = new File(filePath);

                FileUtils.deleteFile(file);
                return true;
            }
            String uriString = settings.getUri();
            if (uriString != null) {
                Cursor c = null;

                // Exact class comparison: only a RecordsListActivity itself, not a subclass,
                // searches the tree root; any other context searches inside Trash.
                if (context.getClass().equals(RecordsListActivity.class)) {
                    String documentId = DocumentsContract.getTreeDocumentId(Uri.parse(uriString));
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(uriString), documentId);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = null;
                    try {
                        c = contentResolver.query(childrenUri, new String[]{
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        }, null, null, null);
                        while (c.moveToNext()) {
                            String docId = c.getString(0);
                            uri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(uriString), docId);
                            String name = c.getString(1);
                            // Every child whose trimmed display name matches is deleted, so
                            // duplicates are all removed.
                            if (name.trim().equals(fileName.trim())) {
                                DocumentsContract.deleteDocument(contentResolver, uri);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                } else {

                    String documentId = DocumentsContract.getTreeDocumentId(Uri.parse(uriString));
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(uriString), documentId);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = null;
                    try {
                        c = contentResolver.query(childrenUri, new String[]{
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        }, null, null, null);
                        while (c.moveToNext()) {
                            String docId = c.getString(0);
                            // A children URI is built for every root child, file or folder; the
                            // string test below decides which ones to descend into.
                            uri = DocumentsContract.buildChildDocumentsUriUsingTree(Uri.parse(uriString), docId);
                            // Look for the file only inside the trash folder
                            if (uri.toString().contains("Trash")) {
                                // The inner cursor is closed by try-with-resources; the outer one
                                // is closed by the finally block.
                                try (Cursor c1 = contentResolver.query(uri, new String[]{
                                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                                }, null, null, null)) {
                                while (c1.moveToNext()) {
                                    String childDocId = c1.getString(0);
                                    Uri fileUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(uriString), childDocId);
                                    String childName = c1.getString(1);
                                    if (childName.trim().equals(fileName.trim())) {
                                        DocumentsContract.deleteDocument(contentResolver, fileUri);
                                    }
                                }
                                }
                            }

                        }
                    } catch (Exception e) {
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }

            } else {
                File file = new File(filePath);

                FileUtils.deleteFile(file);
            }
            return true;
        }
        return false;
    }

    public void renameRecord(String recordingFileName, String filePath, String name, String extension, Context context) {
        // Same branch rule as moveToTrash: an app-specific path, or no stored tree, goes to
        // FileUtils.renameFile.
        if (filePath.contains("Android/data/")) {
            File oldFile = new File(filePath);

            FileUtils.renameFile(oldFile, name, extension);
        } else {
            String uriString = settings.getUri();
            if (uriString != null) {
                // The tree rename finds the document by its current name, recordingFileName, and
                // gives it name.extension; filePath is not used in this branch.
                String fileName = name + "." + extension;
                Utils.renameFileInTree(context, uriString, fileName, recordingFileName);

            } else {
                File oldFile = new File(filePath);

                FileUtils.renameFile(oldFile, name, extension);
            }
        }
    }

    public File createRecordFile() throws StorageException {
        // The counter is bumped before naming, so under the default format a stored counter of 3
        // yields the prefix plus 4, such as "Record -4". It also advances under the other formats.
        settings.incrementRecordCounter();
        String name;

        switch (settings.getNamingFormat()) {
            case "date":
                name = FileUtils.getDateFileName();
                break;
            case "timestamp":
                // These casts need settings to be an AppSettings; any other SettingsSource would
                // throw ClassCastException.
                long counterDate = ((AppSettings) settings).prefs.getLong("counter_date", 0L);

                SharedPreferences.Editor editor = ((AppSettings) settings).prefs.edit();
                editor.putLong("counter_date", counterDate + 1L);
                editor.apply();

                // The in-memory value is updated by apply, so this reads counterDate + 1; a fresh
                // store gives the suffix -1.
                counterDate = ((AppSettings) settings).prefs.getLong("counter_date", 0L);
                name = settings.getPrefixNameFile() + DateFormatter.timestampFileFormat.format(new Date(System.currentTimeMillis())) + "-" + counterDate;
                break;
            default:
                long counterRecord = ((AppSettings) settings).prefs.getLong("record_counter", 0L);
                name = settings.getPrefixNameFile() + counterRecord;
                break;
        }


        File file;

        // Each listed format gets its own extension; any other value falls back to m4a.
        switch (settings.getRecordingFormat()) {
            case "wav":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "wav"));
                break;

            case "mp3":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "mp3"));
                break;
            case "m4a":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "m4a"));
                break;
            case "3gp":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "3gp"));
                break;
            case "flac":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "flac"));
                break;
            case "opus":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "opus"));
                break;
            case "ogg":
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "ogg"));
                break;

            default:
                file = FileUtils.createFile(storageDir, FileUtils.buildFileName(name, "m4a"));
                break;
        }
        // A null from createFile becomes a StorageException, so callers never receive a null file.
        if (file == null) {
            throw new StorageException();
        }
        return file;
    }

    public void initStorageDir(Context context, SettingsSource settings) {
        // Public with a custom path uses it directly, with no fallback if that yields null. Public
        // without one tries the default public folder, then the private folder, then a fixed path
        // under the package's data directory.
        if (settings.isStoreDirPublic()) {
            if (!TextUtils.isEmpty(settings.getCustomPath())) {
                storageDir = FileUtils.getPublicStorageDir(settings.getCustomPath());
            } else {
                storageDir = FileUtils.getPublicStorageDir("");
                if (storageDir == null) {
                    try {
                        storageDir = FileUtils.getPrivateStorageDir(context);
                    } catch (FileNotFoundException e) {
                        AppLog.logError(e);
                        storageDir = new File("/data/data/" + VRApplication.packageName + "/files");
                    }
                }
            }
        } else {
            try {
                storageDir = FileUtils.getPrivateStorageDir(context);
            } catch (FileNotFoundException e) {
                AppLog.logError(e);
                // Fills the fixed path only if no earlier run set storageDir, so a repeated call
                // keeps the old folder when the private one cannot be found.
                if (storageDir == null) {
                    storageDir = new File("/data/data/" + VRApplication.packageName + "/files");
                }
            }
        }
    }
}
