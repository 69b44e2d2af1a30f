/*
 * Feeds a RecyclerView of recordings from visibleRecords, which RecordFilter narrows from
 * allRecords. Each record's type decides whether its row is a full record row, an empty
 * placeholder or a bottom spacer. Record rows show name, description, date, time and file size,
 * and take one of three looks: the row at selectedPosition is expanded with action buttons and
 * shows play or pause by isPlaying, a multi-selected row shows a check mark, and any other row is
 * plain. Taps are not handled here but passed to the public listener fields. The activity's
 * selectionMode flag decides whether a tap plays or opens a record or toggles its selection.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DateFormatter;
import app.ui.Utils;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import models.RecordItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecordsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Supplies the colours and drawables used in binding, and holds selectionMode, which the row
     * handlers read and which a long press sets.
     */
    public RecordsListActivity activity;
    /**
     * Layout position of the expanded, highlighted row, or -1 when there is none; set it through
     * setSelectedPosition so both affected rows are redrawn. A long press only starts selection
     * mode while this is -1.
     */
    public int selectedPosition = -1;
    /**
     * Chooses the pause icon over play, and only on the row at selectedPosition; nothing here
     * notifies the adapter when it changes, so it takes effect at that row's next bind.
     */
    public boolean isPlaying = false;
    /**
     * Full data set that RecordFilter searches; the rows shown come from visibleRecords only.
     */
    public List<RecordItem> allRecords = new ArrayList<>();
    /**
     * Rows actually shown, indexed by adapter position; publishResults replaces this reference,
     * and an empty filter pattern makes it the same list object as allRecords.
     */
    public List<RecordItem> visibleRecords = new ArrayList<>();

    /**
     * Looks up each child view of the list_item layout once when the holder is made, so each bind
     * only sets text, colours and visibility on the cached views.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        public LinearLayout normalLayout;
        public LinearLayout expandLayout;

        public ImageView imgBtnChecked;
        public ImageView imgBtnSync;
        public ImageView imgBtnPlay;
        public ImageView imgBtnPause;

        public TextView textViewName;
        public TextView textViewDescription;
        public TextView textViewDate;
        public TextView textViewTime;
        public TextView textViewSize;

        public ImageView toggleMoreListViewButton;
        public ImageView deleteExpandButton;
        public ImageView shareExpandButton;
        public ImageView editExpandButton;

        public ImageView moreExpandButton;

        public RelativeLayout moreRecyclerLayout;

        public LinearLayout playArea;

        public RecordViewHolder(View v) {
            super(v);
            this.imgBtnChecked = v.findViewById(R.id.imageViewChecked);

            this.parentLayout = v.findViewById(R.id.parent);
            this.normalLayout = v.findViewById(R.id.normalView);

            this.textViewName = v.findViewById(R.id.list_item_name);
            this.textViewDescription = v.findViewById(R.id.list_item_description);
            this.textViewDate = v.findViewById(R.id.textViewDate);
            this.textViewTime = v.findViewById(R.id.list_item_time);
            this.textViewSize = v.findViewById(R.id.list_item_size);

            this.toggleMoreListViewButton = v.findViewById(R.id.list_item_more);

            this.imgBtnSync = v.findViewById(R.id.imageViewSync);
            this.imgBtnPlay = v.findViewById(R.id.imageViewPlay);
            this.imgBtnPause = v.findViewById(R.id.imageViewPause);

            this.expandLayout = v.findViewById(R.id.expandView);
            this.deleteExpandButton = v.findViewById(R.id.list_item_delete);
            this.shareExpandButton = v.findViewById(R.id.list_item_share);
            this.editExpandButton = v.findViewById(R.id.list_item_edit);

            this.moreExpandButton = v.findViewById(R.id.list_item_more_expand);

            this.moreRecyclerLayout = v.findViewById(R.id.list_item_more_recycler);
            this.playArea = v.findViewById(R.id.normalViewPlayArea);
        }
    }



    public RecordsListAdapter(RecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The record's type field is the view type: 2, 3 and 4 give placeholder holders and any
        // other value gives the list_item row, though only type 1 is bound.
        return visibleRecords.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            Context context = parent.getContext();
            LinearLayout dummyView = new LinearLayout(context);
            return new PlaceholderViewHolder(dummyView);
        } else if (viewType == 4) {
            // footer spacer as high as the player panel
            Context context = parent.getContext();
            View footer = new View(context);
            // getDimension returns pixels as a float and the cast truncates, so 56.7 becomes a
            // height of 56.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) parent.getContext().getResources().getDimension(R.dimen.panel_height));
            footer.setLayoutParams(lp);
            return new PlaceholderViewHolder(footer);
        } else if (viewType == 3) {
            Context context = parent.getContext();
            TextView dummyView = new TextView(context);
            return new PlaceholderViewHolder(dummyView);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still gives the row layout params of the parent's kind.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, parent, false);
            return new RecordViewHolder(v);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows of types 2, 3 and 4 have nothing to bind and are left as created.
        if (holder.getItemViewType() == 1) {
            // index is fixed at bind time and captured by every click handler below; handlers that
            // report a record re-read the holder's layout position at click time instead.
            final int index = ((RecordViewHolder) holder).getAdapterPosition();
            ((RecordViewHolder) holder).textViewName.setText(visibleRecords.get(index).name);
            ((RecordViewHolder) holder).textViewDescription.setText(visibleRecords.get(index).description);
            ((RecordViewHolder) holder).textViewDate.setText(DateFormatter.formatDate(visibleRecords.get(index).date));
            ((RecordViewHolder) holder).textViewTime.setText(DateFormatter.formatTime(visibleRecords.get(index).date));
            ((RecordViewHolder) holder).textViewSize.setText(Utils.formatMegabytes(new File(visibleRecords.get(index).path).length()));
            // Each branch restyles every view the other one touches, since a recycled holder would
            // otherwise keep the look of the row it showed before.
            int layoutPosition = holder.getLayoutPosition();
            if (layoutPosition == selectedPosition) {
                ((RecordViewHolder) holder).normalLayout.setBackgroundResource(R.color.select_item_bg_color);
                ((RecordViewHolder) holder).textViewName.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                ((RecordViewHolder) holder).toggleMoreListViewButton.setVisibility(View.INVISIBLE);
                ((RecordViewHolder) holder).imgBtnSync.setVisibility(View.INVISIBLE);
                ((RecordViewHolder) holder).imgBtnChecked.setVisibility(View.GONE);
                // Only the highlighted row switches between play and pause; every other row shows
                // play unless it is multi-selected.
                if (isPlaying) {
                    ((RecordViewHolder) holder).imgBtnPlay.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).imgBtnPause.setVisibility(View.VISIBLE);
                } else {
                    ((RecordViewHolder) holder).imgBtnPlay.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).imgBtnPause.setVisibility(View.GONE);
                }

                ((RecordViewHolder) holder).expandLayout.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).parentLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_border));
            } else {
                ((RecordViewHolder) holder).normalLayout.setBackgroundResource(android.R.color.white);
                ((RecordViewHolder) holder).textViewName.setTextColor(activity.getResources().getColor(R.color.text_primary_dark));
                ((RecordViewHolder) holder).toggleMoreListViewButton.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).imgBtnPlay.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).imgBtnPause.setVisibility(View.GONE);
                ((RecordViewHolder) holder).expandLayout.setVisibility(View.GONE);
                ((RecordViewHolder) holder).parentLayout.setBackground(null);

                // A syncStatus of 1 shows the sync icon and any other value hides it; the
                // highlighted row always hides it.
                if (visibleRecords.get(position).syncStatus == 1) {
                    ((RecordViewHolder) holder).imgBtnSync.setVisibility(View.VISIBLE);
                } else {
                    ((RecordViewHolder) holder).imgBtnSync.setVisibility(View.GONE);
                }

                // A multi-selected row swaps the play icon for a check mark and gets a tinted
                // background that overrides the white set above.
                if (visibleRecords.get(position).selected) {

                    ((RecordViewHolder) holder).imgBtnPlay.setVisibility(View.GONE);

                    ((RecordViewHolder) holder).imgBtnChecked.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).normalLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent_10));
                } else {
                    ((RecordViewHolder) holder).imgBtnChecked.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).imgBtnPlay.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).normalLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            }

            ((RecordViewHolder) holder).moreRecyclerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both events are logged before the mode check, so a tap is logged in either
                    // mode.
                    VRApplication.logItemEvent("RecordList", "BottomSheet");
                    VRApplication.logEvent("OpenRecordingLisMoreEvent", "isOpenRecordingLisMoreClick", "OpenRecordingLisMoreClicked");
                    // With selectionMode set, the list is in multi-select mode and a tap on
                    // "more" toggles selection instead of opening the sheet.
                    if (!activity.selectionMode) {
                        // The size check guards index, captured at bind time, while the record
                        // passed is read at the holder's layout position when tapped.
                        if (moreListener != null && visibleRecords.size() > index) {
                            int position = holder.getLayoutPosition();
                            moreListener.onMoreClicked(visibleRecords.get(position));
                        }
                    } else {
                        if (selectListener != null && visibleRecords.size() > index) {
                            // The current flag picks the callback: a selected record reports
                            // onDeselect and an unselected one onSelect; the flag itself is not
                            // changed here.
                            if (visibleRecords.get(index).selected) {
                                selectListener.onDeselect(visibleRecords.get(index).id);

                            } else {
                                selectListener.onSelect(visibleRecords.get(index).id);

                            }
                        }
                    }
                }
            });

            ((RecordViewHolder) holder).deleteExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VRApplication.logItemEvent("RecordList", "Delete");
                    VRApplication.logEvent("RecordingLisDeleteRecordEvent", "isRecordingLisDeleteRecordClick", "RecordingLisDeleteRecordClicked");
                    // Delete, share, edit and more-expand all go to actionListener with the tapped
                    // button's view id, so the receiver tells the actions apart by that id.
                    if (actionListener != null && visibleRecords.size() > index) {
                        int position = holder.getLayoutPosition();
                        actionListener.onActionSelected(visibleRecords.get(position), R.id.list_item_delete);
                    }
                }
            });
            ((RecordViewHolder) holder).shareExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VRApplication.logItemEvent("RecordList", "Share");
                    VRApplication.logEvent("RecordingListShareRecordEvent", "isRecordingListShareRecordClick", "RecordingListShareRecordClicked");
                    if (actionListener != null && visibleRecords.size() > index) {
                        int position = holder.getLayoutPosition();
                        actionListener.onActionSelected(visibleRecords.get(position), R.id.list_item_share);
                    }
                }
            });
            ((RecordViewHolder) holder).editExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VRApplication.logItemEvent("RecordList", "Edit");
                    VRApplication.logEvent("RecordingListEditRecordEvent", "isRecordingListEditRecordClick", "RecordingListEditRecordClicked");
                    if (actionListener != null && visibleRecords.size() > index) {
                        int position = holder.getLayoutPosition();
                        actionListener.onActionSelected(visibleRecords.get(position), R.id.list_item_edit);
                    }
                }
            });
            ((RecordViewHolder) holder).moreExpandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VRApplication.logItemEvent("RecordList", "moreExpand");
                    VRApplication.logEvent("RecordingListOpenBottom", "BottomSheet", "BottomSheet");
                    if (actionListener != null && visibleRecords.size() > index) {
                        int position = holder.getLayoutPosition();
                        actionListener.onActionSelected(visibleRecords.get(position), R.id.list_item_more_expand);
                    }
                }
            });

            ((RecordViewHolder) holder).playArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap on the play area toggles selection just as the more
                    // control does; outside it the tap reports the record id and layout position
                    // to itemClickListener.
                    if (activity.selectionMode) {
                        if (selectListener != null && visibleRecords.size() > index) {
                            if (visibleRecords.get(index).selected) {
                                selectListener.onDeselect(visibleRecords.get(index).id);

                            } else {
                                selectListener.onSelect(visibleRecords.get(index).id);

                            }
                        }
                    } else {
                        if (itemClickListener != null && visibleRecords.size() > index) {
                            int position = holder.getLayoutPosition();
                            itemClickListener.onItemClick(visibleRecords.get(position).id, position);
                        }
                    }
                }
            });

            ((RecordViewHolder) holder).playArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts selection mode only when no row is expanded and
                    // selection mode is off, and it then selects the pressed record through
                    // selectListener.
                    if (selectedPosition == -1) {
                        if (!activity.selectionMode) {
                            activity.selectionMode = true;
                            if (selectListener != null && visibleRecords.size() > index) {
                                selectListener.onSelect(visibleRecords.get(index).id);
                            }
                        }
                    }
                    // Returning true consumes the press, so the play area's click handler does not
                    // fire as well.
                    return true;
                }
            });

            ((RecordViewHolder) holder).imgBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play icon does nothing in selection mode; otherwise it reports the same
                    // item click as a tap on the play area.
                    if (!activity.selectionMode) {
                        if (itemClickListener != null && visibleRecords.size() > index) {
                            int position = holder.getLayoutPosition();
                            itemClickListener.onItemClick(visibleRecords.get(position).id, position);
                        }
                    }
                }
            });

            ((RecordViewHolder) holder).imgBtnPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pause is only visible on the highlighted row while isPlaying is set; it
                    // passes both id and file path to playbackListener and does nothing in
                    // selection mode.
                    if (!activity.selectionMode) {
                        if (playbackListener != null && visibleRecords.size() > index) {
                            int position = holder.getLayoutPosition();
                            playbackListener.onPlaybackActionSelected(visibleRecords.get(position).id, visibleRecords.get(position).path);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return visibleRecords.size();
    }

    /**
     * Notifies the old and new positions so only those two rows rebind: moving from 3 to 5 clears
     * the highlight on row 3 and draws it on row 5.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    public MoreListener moreListener;


    public void release() {
    }

    public interface MoreListener {
        void onMoreClicked(RecordItem item);
    }

    public SelectionListener selectListener;

    /**
     * The handlers only read the selected flag and report the id, so whatever a select or deselect
     * changes is up to the receiver.
     */
    public interface SelectionListener {
        void onSelect(long recordID);

        void onDeselect(long recordID);
    }

    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        /**
         * Gets the record id and the holder's layout position at tap time.
         */
        void onItemClick(long recordID, int position);
    }

    public ActionListener actionListener;

    public interface ActionListener {
        /**
         * id is the view id of the tapped button, such as R.id.list_item_delete.
         */
        void onActionSelected(RecordItem item, int id);
    }

    public PlaybackListener playbackListener;

    public interface PlaybackListener {
        void onPlaybackActionSelected(long recordID, String recordPath);
    }

    /**
     * Appends one spacer record of type 4, with id -1 and not selected, only when
     * findFooterPosition finds none, so repeated calls add it once.
     */
    public void addFooter() {
        if (findFooterPosition() == -1) {
            visibleRecords.add(new RecordItem(
                    -1, 4,
                    "FOOTER", "",
                    "", 0,
                    0, 0, "",
                    false, null, -1));
            notifyItemInserted(visibleRecords.size() - 1);
        }
    }

    public int findFooterPosition() {
        // Scans from the end, where addFooter appends the footer.
        for (int i = visibleRecords.size() - 1; i >= 0; i--) {
            if (visibleRecords.get(i).type == 4) {
                return i;
            }
        }
        return -1;
    }

    public List<RecordItem> getSelectedRecords() {
        // Returns a new list of the visible records whose selected flag is set; records hidden by
        // the current filter are not included.
        List<RecordItem> records = new ArrayList<RecordItem>();
        for (int i = 0; i < visibleRecords.size(); i++) {
            if (visibleRecords.get(i).selected) {
                records.add(visibleRecords.get(i));
            }
        }
        return records;
    }

    public void selectAll() {
        for (int i = 0; i < visibleRecords.size(); i++) {
            // The footer is no record, so it is never selected.
            if (visibleRecords.get(i).type != 4 && !visibleRecords.get(i).selected) {
                visibleRecords.get(i).selected = true;
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        // Clears the flag on visible records only; a selected record hidden by the filter keeps
        // its flag.
        for (int i = 0; i < visibleRecords.size(); i++) {
            if (visibleRecords.get(i).selected) {
                visibleRecords.get(i).selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts over visibleRecords, so the result equals the size of getSelectedRecords without
     * building a list.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < visibleRecords.size(); i++) {
            if (visibleRecords.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Holds the placeholder and spacer views of types 2, 3 and 4; onBindViewHolder never touches
     * it.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public PlaceholderViewHolder(View v) {
            super(v);
            this.rootView = v;
        }
    }

    /**
     * Narrows allRecords to the records whose name contains the pattern, ignoring case.
     */
    public class RecordFilter extends Filter {

        /**
         * The adapter whose lists this filter reads and replaces.
         */
        private final RecordsListAdapter adapter;

        public RecordFilter(RecordsListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {

            String filterPattern = charSequence.toString();
            // Built here on the worker thread and only put in visibleRecords by publishResults on
            // the UI thread, so the rows shown never change before the adapter is notified.
            List<RecordItem> filteredRecords;

            // An empty pattern returns allRecords itself rather than a copy, so visibleRecords and
            // allRecords then share one list.
            if (filterPattern.isEmpty()) {
                filteredRecords = adapter.allRecords;
            } else {
                ArrayList<RecordItem> newRecordItems = new ArrayList<>();
                for (RecordItem record : adapter.allRecords) {
                    // Both sides are lower-cased in the default locale, so the pattern "meet"
                    // matches a record named "Team Meeting".
                    if (record.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                        newRecordItems.add(record);
                    }
                }
                filteredRecords = newRecordItems;
            }
            // The result draws only on allRecords, so a footer that addFooter put only into
            // visibleRecords is dropped and findFooterPosition returns -1 until addFooter runs
            // again.
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredRecords;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Assigned only on the UI thread, because performFiltering runs on a worker thread.
            // The cast assumes the values are an ArrayList, so an empty pattern with a
            // non-ArrayList allRecords would fail.
            adapter.visibleRecords = (ArrayList<RecordItem>) filterResults.values;
            // Rebinds every row, since the new list may differ anywhere.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public Filter getFilter() {
        // Returns a new filter on each call, so no filter state carries over between calls.
        return new RecordFilter(this);
    }

}
