/*
 * Lists every file in a recordings folder under external storage on screen, builds a RecordingItem
 * for each with display strings (duration, size, timestamp) and the raw numbers behind them, sorts
 * the items by the stored sortOption preference and hands their files to a RecordingAdapter. The
 * search, sort and selection paths all use the recordings list, adapter and recyclerView that
 * onCreate sets up, so they need onCreate to have run first. Typing in the search view rebuilds
 * the adapter's file list from recordings. The sort item opens a single-choice dialog.
 * toggleSelection keeps the adapter's selected positions and the shared ActionMode in step.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.voicerecorder.app.common.ActionModeCallback;
import com.voicerecorder.app.common.ClickGestureListener;
import com.voicerecorder.app.common.FabClickListener;
import com.voicerecorder.app.common.RecordingAdapter;
import com.voicerecorder.app.common.RecordingItem;
import com.voicerecorder.app.common.SortOptionListener;
import com.voicerecorder.app.common.SpacingItemDecoration;
import com.voicerecorder.app.common.ErrorLogger;
import com.voicerecorder.app.common.RecyclerTouchListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordingActivitySelf extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {
    /**
     * Static, so one action mode reference is shared by every instance; toggleSelection starts it
     * on the first selection and finishes it when none remain.
     */
    public static ActionMode actionMode;
    public AlertDialog sortDialog;
    public String searchQuery;
    public TextView noRecordingsText;
    public ErrorLogger logger = new ErrorLogger();
    public ArrayList<RecordingItem> recordings;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecordingAdapter adapter;

    public RecordingActivitySelf() {
        new Handler();
        recordings = new ArrayList<>();
    }

    /**
     * Static accessors that take the activity as an argument, for code holding a reference to it;
     * this setter returns the query it stored.
     */
    public static String setSearchQuery(RecordingActivitySelf recordingActivity, String query) {
        recordingActivity.searchQuery = query;
        return query;
    }

    public static ArrayList<RecordingItem> getRecordings(RecordingActivitySelf recordingActivity) {
        return recordingActivity.recordings;
    }

    public static String getSearchQuery(RecordingActivitySelf recordingActivity) {
        return recordingActivity.searchQuery;
    }

    public static RecordingAdapter getAdapter(RecordingActivitySelf recordingActivity) {
        return recordingActivity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_self);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noRecordingsText = (TextView) findViewById(R.id.textViewNoRecordings);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Rebuilt on each onCreate, so a recreated activity rescans the folder instead of keeping
        // earlier items.
        recordings = new ArrayList<>();

        File storageDir = Environment.getExternalStorageDirectory();
        String systemName = getString(R.string.recordings_folder);
        // No separator is added here or when fileName is appended below, so the separators must
        // come from the recordings_folder string itself.
        String path = storageDir.getAbsolutePath() + systemName;
        Log.d("Files", "Path: " + path);
        // listFiles returns null when the folder is missing or cannot be read, which the else
        // branch shows as the empty-state text.
        File[] fileList = new File(path).listFiles();

        RecordingItem recordingItem;

        // An existing but empty folder runs no iterations, so neither view's visibility is changed
        // and the layout's defaults stay in effect.
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                Log.d("Files", "FileName:" + fileList[i].getName());
                String fileName = fileList[i].getName();

                String recordingUri = storageDir.getAbsolutePath() + systemName + fileName;
                // A file with no duration metadata counts as 0 ms long, since extractDuration then
                // returns "0".
                String duration = formatDuration(Long.parseLong(extractDuration(fileList[i])));
                long longSize = fileList[i].length();
                String sizeText = "";
                DecimalFormat df = new DecimalFormat("0.00");
                float sizeBytes = longSize;

                // Thresholds are 1024² and 1024³ bytes, for example 524288 bytes gives "512.00 Kb"
                // and 3145728 gives "3.00 Mb"; a file of 1024⁴ bytes or more matches no branch and
                // keeps an empty size text.
                if (sizeBytes < 1048576) {
                    sizeText = df.format((double) sizeBytes / 1024) + " Kb";
                } else if (sizeBytes < 1073741824) {
                    sizeText = df.format((double) sizeBytes / 1048576) + " Mb";
                } else if (sizeBytes < 1099511627776f) {
                    sizeText = df.format((double) sizeBytes / 1073741824) + " Gb";
                }

                long lastModified = fileList[i].lastModified();

                Date lastModifiedDate = new Date(lastModified);
                // hh with aa gives a 12-hour clock.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss aa");
                String formattedTimeLastModified = sdf.format(lastModifiedDate);

                // The unformatted length, modification time and duration are passed alongside the
                // display strings, and the duration metadata is read a second time for this.
                Long longLength = fileList[i].length();
                Long longLastModified = fileList[i].lastModified();
                Long longExtractDuration = Long.parseLong(extractDuration(fileList[i]));

                recordingItem = new RecordingItem(recordingUri, fileName, duration, sizeText, formattedTimeLastModified, longLength, longLastModified, longExtractDuration, false);
                recordings.add(recordingItem);
                // Set on every iteration, so a single file is enough to switch from the
                // empty-state text to the list.
                noRecordingsText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            noRecordingsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The comparator reads the sortOption preference on each comparison, so a value changed
        // elsewhere applies the next time this list is sorted.
        Collections.sort(recordings, new RecordingSortComparator());

        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A grid with a span count of 1 lays the items out as a single column.
        layoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()));
        // Files are rebuilt from the sorted items' uri strings, so the adapter shows them in the
        // comparator's order.
        List<File> sortedFiles = new ArrayList<>();
        for (RecordingItem recording : recordings) {
            sortedFiles.add(new File(recording.uri));
        }
        adapter = new RecordingAdapter(this, sortedFiles);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickGestureListener(this)));
    }

    /**
     * Example: 3723000 ms gives 1 hour, a remainder of 123000 gives 2 minutes, and 3000 gives 3
     * seconds, so the result is "1h 2m 03s". A zero hour or minute part is left out, so 45000
     * gives "45s" and 0 gives "00s". Seconds are always shown, padded to two digits.
     */
    public String formatDuration(long millis) {
        long hourMillis = 1000 * 60 * 60;
        int hours = (int) (millis / hourMillis);
        int minutes = (int) (millis % hourMillis) / (1000 * 60);
        int seconds = (int) ((millis % hourMillis) % (1000 * 60)) / (1000);

        String duration = "";
        if (hours > 0) {
            duration = hours + "h ";
        }
        if (minutes > 0) {
            duration = duration + minutes + "m ";
        }

        String formattedSeconds = ((seconds < 10) ? "0" : "") + seconds;
        duration = duration + formattedSeconds + "s";
        return duration;
    }

    /**
     * Returns the duration in milliseconds as a string, or "0" when the file has no such
     * metadata. The retriever is released before returning.
     */
    public String extractDuration(File file) {
        String duration;
        String filePath = file.getAbsolutePath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // release sits in finally, so the retriever is freed even when setDataSource or
            // extractMetadata throws; the exception still propagates to the caller.
            retriever.setDataSource(filePath);

            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        return duration == null ? "0" : duration;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_recordings, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.searchQueryHint));
        // With this activity as the listener, each keystroke reaches onQueryTextChange.
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_sort) {
            showSortDialog();
            return true;
        }

        // Items other than sort, such as home/up, fall through to the framework's handling.
        return super.onOptionsItemSelected(item);
    }

    public void showSortDialog() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // The option is kept as a string. The dialog's checked index is the option minus 1, so
            // option 1 checks the first entry, and the default "0" gives -1, meaning no entry is
            // checked.
            int sort = Integer.parseInt(settings.getString("sortOption", "0"));

            SharedPreferences.Editor editor = settings.edit();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.sortorder);

            builder.setSingleChoiceItems(R.array.sortOptions, sort - 1, new SortOptionListener(this, editor));

            sortDialog = builder.create();
            sortDialog.show();
        } catch (Exception e) {
            logger.logError("MainActivity", "getSortOptions", e);
        }
    }

    public static void toggleSelection(RecordingActivitySelf recordingActivity, int position) {
        RecordingAdapter adapter = recordingActivity.adapter;
        // A newly selected position is stored as true, while deselecting deletes the entry instead
        // of storing false, so the selection holds selected positions only.
        boolean selected = !adapter.selectedItems.get(position);
        if (selected)
            adapter.selectedItems.put(position, selected);
        else
            adapter.selectedItems.delete(position);
        adapter.notifyDataSetChanged();
        boolean hasCheckedItems = recordingActivity.adapter.getSelectedItemCount() > 0;

        // Example: selecting three rows starts the mode on the first, and the title then reads "3
        // selected"; deselecting the last row finishes it.
        if (hasCheckedItems && actionMode == null)
            actionMode = recordingActivity.startSupportActionMode(new ActionModeCallback(recordingActivity, recordingActivity.adapter, true));
        else if (!hasCheckedItems && actionMode != null)
            actionMode.finish();

        if (actionMode != null)
            actionMode.setTitle(String.valueOf(recordingActivity.adapter.getSelectedItemCount()) + " selected");
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action; filtering happens
        // on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on the item name, and an empty query
        // matches every item. The adapter's list is refilled from recordings each time, so it
        // keeps the sorted order, and the whole list is redrawn.
        final String text = newText.toLowerCase();
        final List<RecordingItem> filteredRecordings = new ArrayList<>();

        for (RecordingItem recording : recordings) {
            final String name = recording.name.toLowerCase();

            if (name.contains(text)) {
                filteredRecordings.add(recording);
            }
        }

        adapter.files.clear();
        for (RecordingItem recording : filteredRecordings) {
            adapter.files.add(new File(recording.uri));
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Options: 1 name A–Z and 2 name Z–A (both ignoring case), 3 and 4 size ascending and
     * descending, 5 and 6 duration ascending and descending, 7 newest first, 8 oldest first. Any
     * other value, including the dialog's default 0, gives case-sensitive name order. The default
     * here is "1" when nothing is stored.
     */
    public class RecordingSortComparator implements Comparator<RecordingItem> {

        @Override
        public int compare(RecordingItem a, RecordingItem b) {
            int sortOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("sortOption", "1"));

            switch (sortOption) {
                default:
                    return a.name.compareTo(b.name);
                case 1:
                    return a.name.compareToIgnoreCase(b.name);
                case 2:
                    return b.name.compareToIgnoreCase(a.name);
                case 3:
                    return a.sizeBytes.compareTo(b.sizeBytes);
                case 4:
                    return b.sizeBytes.compareTo(a.sizeBytes);
                case 5:
                    return a.durationMillis.compareTo(b.durationMillis);
                case 6:
                    return b.durationMillis.compareTo(a.durationMillis);
                case 7:
                    return b.lastModifiedMillis.compareTo(a.lastModifiedMillis);
                case 8:
                    return a.lastModifiedMillis.compareTo(b.lastModifiedMillis);
            }
        }

        /**
         * The Comparator contract permits equals to return false; it only reports whether two
         * comparators impose the same order.
         */
        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
}
