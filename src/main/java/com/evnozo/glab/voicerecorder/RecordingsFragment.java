/*
 * Shows the audio and video files found in a backup folder, whose path comes from the
 * backupRecordPath preference, in a RecyclerView through a RecordingAdapter, ordered by the
 * sortOption preference. onCreateView scans the folder once and keeps the full sorted list in
 * files. Search text then filters that list by name and edits the adapter's own list in place with
 * per-item remove, insert and move notifications, so rows animate instead of redrawing. A click on
 * the stop view stops and releases the recorder field.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.voicerecorder.app.common.SpacingItemDecoration;
import com.voicerecorder.app.common.RecordingAdapter;
import com.voicerecorder.app.common.DefaultValues;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordingsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Static, so the preferences assigned in onCreateView are shared by every instance.
     */
    public static SharedPreferences preferences;
    public String backupPath;
    public TextView noRecordingsText;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecordingAdapter adapter;

    /**
     * The full sorted list of matching files; searches filter from it and never change it, while
     * the adapter's list holds only the rows that are visible.
     */
    public List<File> files = new ArrayList<>();

    public static ActionMode actionMode;
    public MediaRecorder recorder;

    public RecordingsFragment() {
        new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recordings, container, false);
        noRecordingsText = (TextView) v.findViewById(R.id.textViewNoRecordings);
        recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        backupPath = preferences.getString("backupRecordPath", DefaultValues.RECORDING_BACKUP_PATH);

        Log.d("Files", "Path: " + backupPath);
        File backupDir = new File(backupPath);
        if (backupPath == null) {
            backupDir.mkdirs();
        }

        // listFiles gives null for a missing or unreadable folder, and only that case shows the
        // empty-state text; an empty folder leaves visibility as laid out.
        File[] fileList = backupDir.listFiles();
        ArrayList<File> multimediaFiles = new ArrayList<>();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isFile()) {
                    String fileName = file.getPath();
                    // The type is guessed from the file name's extension only, so files with an
                    // unknown extension are dropped even when they hold media.
                    String mimeType = URLConnection.guessContentTypeFromName(fileName);
                    boolean isAudioOrVideo = mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video"));
                    if (isAudioOrVideo)
                        multimediaFiles.add(file);
                }
            }
        } else {
            noRecordingsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        files = multimediaFiles;
        List<File> sortedFiles = new ArrayList<>();
        {
            // Copies the files into sortedFiles and logs the elapsed time in seconds to five
            // decimals.
            long startTime = System.currentTimeMillis();
            for (File file : files) {
                sortedFiles.add(file);
            }
            long endTime = System.currentTimeMillis();
            DecimalFormat numFormat = new DecimalFormat("#0.00000");
            Log.i(MediaCodecInfo.class.getSimpleName(), "fetchRecordingsEnd222 " + " " + numFormat.format((double) (endTime - startTime)/1000));
        }
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        Collections.sort(sortedFiles, new FileSortComparator());
        // files becomes a separate copy, so the in-place search edits on the adapter's list cannot
        // remove items from the full list.
        files = new ArrayList<>(sortedFiles);

        new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);

        // A grid with a span count of 1 lays the items out as a single column.
        layoutManager = new GridLayoutManager(this.getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this.getResources()));
        adapter = new RecordingAdapter(this.getActivity(), sortedFiles);
        recyclerView.setAdapter(adapter);

        return v;
    }

    public String extractDuration(File file) {
        String duration;
        String filePath = file.getAbsolutePath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // release sits in finally, so the retriever is freed even if this call throws, and the
            // exception still reaches the comparator that called it.
            retriever.setDataSource(filePath);

            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        // A file with no duration metadata counts as 0 ms long.
        return duration == null ? "0" : duration;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only this fragment's menu is shown.
        menu.clear();

        inflater.inflate(R.menu.menu_fragment_recordings, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.searchQueryHint));
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        // Returning false lets normal menu processing continue for every item.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The catch also covers a recorder that was never set, since a NullPointerException is an
        // Exception, and the field is cleared in every case.
        int id = v.getId();
        if (id == R.id.imageViewStop) {
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    /**
     * Drops the shared reference only; it does not finish a running action mode.
     */
    public void clearActionMode() {
        if (actionMode != null) {

            actionMode = null;
        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final String text = newText.toLowerCase();
        final List<File> filteredFiles = new ArrayList<>();
        List<File> files = this.files;

        {
            // Both the file names and the query are lowercased, so matching ignores case; an empty
            // query keeps every file.
            newText = newText.toLowerCase();
            for (File file : files) {
                final String name = file.getName().toLowerCase();

                if (name.contains(newText)) {
                    filteredFiles.add(file);
                }
            }
        }
        {
            // Delete items then work backwards to avoid issues when indices change
            for (int i = adapter.files.size()-1; i >= 0; i--) {
                final File file = adapter.files.get(i);

                // contains and indexOf use File.equals, which compares paths.
                if (!filteredFiles.contains(file)) {
                    adapter.removeItem(i);
                }
            }

            // Add items then work forwards to avoid issues when indices change
            for (int i = 0, count = filteredFiles.size(); i < count; i++) {
                final File file = filteredFiles.get(i);

                if (!adapter.files.contains(file)) {
                    adapter.files.add(i,file);
                    adapter.notifyItemInserted(i);
                }
            }

            // Reorder items to match the order of the filtered list
            for (int toPosition = filteredFiles.size()-1; toPosition >= 0; toPosition--) {
                final File file = filteredFiles.get(toPosition);
                final int fromPosition = adapter.files.indexOf(file);

                if (fromPosition >= 0 && fromPosition != toPosition) {
                    adapter.files.add(toPosition, adapter.files.remove(fromPosition));
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }
        recyclerView.scrollToPosition(0);

        return true;
    }

    public class FileSortComparator implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            // The option is read on every comparison, and the fragment must still be attached
            // because getActivity is used. Options 1 and 2 sort by name ignoring case, 3 and 4 by
            // length, 5 and 6 by duration, and 7 (the default) newest first; any other value,
            // including 8, falls to oldest first.
            int sortOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getString("sortOption", "7"));
            long begin = 0;
            long end = 0;

            switch (sortOption) {
                default:
                    begin = a.lastModified();
                    end = b.lastModified();
                    break;
                case 1:
                    return a.getName().compareToIgnoreCase(b.getName());
                case 2:
                    return b.getName().compareToIgnoreCase(a.getName());
                case 3:
                    begin = a.length();
                    end = b.length();
                    break;
                case 4:
                    begin = b.length();
                    end = a.length();
                    break;
                case 5:
                    // Duration sorting reads metadata twice on every comparison; a file with no
                    // duration sorts as 0.
                    begin = Long.parseLong(extractDuration(a));
                    end = Long.parseLong(extractDuration(b));
                    break;
                case 6:
                    begin = Long.parseLong(extractDuration(b));
                    end = Long.parseLong(extractDuration(a));
                    break;
                case 7:
                    begin = b.lastModified();
                    end = a.lastModified();
                    break;
            }

            // Long.compare avoids the overflow that subtracting two long values could cause.
            return Long.compare(begin, end);
        }

        @Override
        public boolean equals(Object o) {
            // The Comparator contract permits equals to return false; it only reports whether two
            // comparators impose the same order.
            return false;
        }
    }
}
