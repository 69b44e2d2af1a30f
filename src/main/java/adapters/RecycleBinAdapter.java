/*
 * Backs the recycle bin list. setData fills both lists, the Filter narrows records to the names
 * that match a query, and removeItem and clearSelection work on allRecords. Each bound row shows
 * the name, the formatted duration and the date, tints its background from the record's selected
 * flag, and gets click, long-click and more-button listeners built with this adapter and the row's
 * position. Selection is stored on the shared TrashedRecord objects, so both lists see the same
 * flags.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DateFormatter;

import com.evnozo.glab.voicerecorder.Activity.RecycleBinActivity;
import com.evnozo.glab.voicerecorder.R;

import nh.TrashedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recycle bin with a name filter. allRecords holds every trashed record in the
 * presenter's order; records holds the rows shown, all of them or those the filter kept.
 */
public final class RecycleBinAdapter extends RecyclerView.Adapter<RecycleBinAdapter.RecycleBinItem> implements Filterable {
    public final RecycleBinActivity activity;
    public List<TrashedRecord> allRecords = new ArrayList<>();
    public List<TrashedRecord> records = new ArrayList<>();
    public RecycleBinSelectListener selectListener;
    public RecycleBinMoreListener moreListener;

    public RecycleBinAdapter(RecycleBinActivity activity) {
        this.activity = activity;
    }

    public class RecycleBinItem extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final TextView date;
        public final ImageView more;

        public RecycleBinItem(View v) {
            super(v);
            name = v.findViewById(R.id.trash_item_name);
            duration = v.findViewById(R.id.trash_item_duration);
            date = v.findViewById(R.id.trash_item_date);
            more = v.findViewById(R.id.trash_item_more);
        }
    }

    public interface RecycleBinSelectListener {
        void onSelect(long id);

        void onUnselect(long id);
    }

    public interface RecycleBinMoreListener {
        void onMoreClicked(TrashedRecord item);
    }

    public void setOnSelectListener(RecycleBinSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMoreListener(RecycleBinMoreListener listener) {
        moreListener = listener;
    }

    @Override
    public RecycleBinItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleBinItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_bin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleBinItem holder, int position) {
        TrashedRecord record = records.get(position);
        holder.name.setText(record.name);
        holder.duration.setText(DateFormatter.format(record.durationMillis));
        holder.date.setText(DateFormatter.formatDate(record.createdAt));
        // The highlight comes from the record's own flag, so rebinding after a filter or a removal
        // keeps it.
        holder.itemView.setBackgroundResource(record.selected ? R.color.trash_item_selected : android.R.color.transparent);
        // New listener objects are made on every bind, and each holds the position of this bind
        // into records.
        holder.itemView.setOnClickListener(new RecycleBinItemClickListener(this, position, holder));
        holder.itemView.setOnLongClickListener(new RecycleBinItemLongClickListener(this, position));
        holder.more.setOnClickListener(new RecycleBinItemMoreClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setData(List<TrashedRecord> data) {
        // Both lists are copies, so later changes to the caller's list don't reach the adapter,
        // and filtering never touches allRecords. The record objects themselves are shared.
        allRecords = new ArrayList<>(data);
        records = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the record at this position of allRecords, and its row if it is shown. Every row is
     * bound again, because the row listeners keep the position they were bound with.
     */
    public void removeItem(int position) {
        // allRecords.remove(int) returns the removed record, and records.remove(Object) then drops
        // it by equality. A record hidden by the filter is simply not found in records.
        records.remove(allRecords.remove(position));
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts only the shown rows, so a selected record hidden by the filter is not counted.
        return getSelectedRecords().size();
    }

    public List<TrashedRecord> getSelectedRecords() {
        List<TrashedRecord> selected = new ArrayList<>();
        // Walks records, not allRecords, so the result follows the current filter and its display
        // order.
        for (TrashedRecord record : records) {
            if (record.selected) {
                selected.add(record);
            }
        }
        return selected;
    }

    public void clearSelection() {
        // Unlike the selection getters, this clears every record, whether shown or filtered out.
        for (TrashedRecord record : allRecords) {
            record.selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the records whose name holds the text, case ignored; an empty text shows all.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<TrashedRecord> kept = new ArrayList<>();
                for (TrashedRecord record : allRecords) {
                    // Both sides are lowered before the test, so "Memo" keeps "my memo 3" and
                    // drops "Call". An empty text keeps every record, because contains("") is
                    // true.
                    if (record.name.toLowerCase().contains(text.toString().toLowerCase())) {
                        kept.add(record);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering ran on a worker
                // thread. Only records is replaced, so allRecords stays whole for the next query.
                records = (List<TrashedRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
