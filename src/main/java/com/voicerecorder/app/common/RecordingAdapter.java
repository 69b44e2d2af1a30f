/*
 * Binds a list of recording files to RecyclerView rows that show the name, the formatted size and
 * the last-modified time. A row is shown activated when its position is set in selectedItems.
 * Callers share the file list by reference: ActionModeCallback removes rows through removeItem,
 * and SortOptionListener refills files itself and then notifies. Selection is keyed by position,
 * not by file.
 */
package com.voicerecorder.app.common;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import java.io.File;
import java.util.List;

/**
 * Rows of recording files (name, size, date); selected positions are highlighted.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ViewHolder> {
    public final Context context;
    public final List<File> files;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public RecordingAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    public void removeItem(int position) {
        // notifyItemRemoved, rather than a full refresh, animates the removal; every later
        // position moves down by one.
        files.remove(position);
        notifyItemRemoved(position);
    }

    public int getSelectedItemCount() {
        // Counts the positions stored in the sparse array.
        return selectedItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recording_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // Size first, then two spaces, then the date as year-month-day and a 24-hour time.
        holder.details.setText(Formatter.formatFileSize(context, file.length()) + "  "
                + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
        // Positions never stored read as false, so rebinding also clears the highlight of a
        // recycled row.
        holder.itemView.setActivated(selectedItems.get(position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView details;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.recordingName);
            details = itemView.findViewById(R.id.recordingDetails);
        }
    }
}
