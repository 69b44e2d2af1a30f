/*
 * Recycler adapter for the tag settings list. Each row shows a tag's name with its record count,
 * and taps on the name or the more icon pass that tag to the select or edit listener. Pressing a
 * row's arrange handle starts a drag through the item touch helper of the host, which must be a
 * SettingsTagsActivity. Each move the touch callback reports swaps two tags, updates the view and
 * posts a save of the whole new order to the host's presenter.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

import app.settings.SaveTagsRunnable;
import app.settings.TagPresenter;
import listeners.TagHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Tag;
import touch.ReorderCallback;

public final class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ReorderCallback.TagDragCallback {
    /**
     * The edit and select listeners stay null until set from outside, and taps are ignored while
     * they are.
     */
    public TagEditListener editListener;
    public TagSelectListener selectListener;
    public TagDragListener dragListener;
    /**
     * Held by reference: setTags installs the caller's own list, and drags reorder that same list.
     */
    public List<Tag> tags = new ArrayList();
    public TagHost host;

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrangeButton;
        public ImageView moreButton;
        public TextView tagNameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.tagNameView = (TextView) itemView.findViewById(R.id.textViewTagName);
            this.moreButton = (ImageView) itemView.findViewById(R.id.imageViewMore);
            this.arrangeButton = (ImageView) itemView.findViewById(R.id.imageViewArrange);
        }
    }

    public TagListAdapter(TagHost host) {
        this.host = host;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;
        TextView textView = viewHolder.tagNameView;
        StringBuilder sb = new StringBuilder();
        int i = position;
        // Row text is the name, then the count in brackets; e.g. a tag named Work with 3 records
        // reads "Work (3)".
        sb.append(this.tags.get(i).name);
        sb.append(" (");
        sb.append(this.tags.get(i).recordCount);
        sb.append(")");
        textView.setText(sb.toString());
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The position is read at click time, since a drag moves rows without binding them
                // again; the size check skips the callback when the list has shrunk since then.
                int position = viewHolder.getAdapterPosition();
                if (TagListAdapter.this.editListener != null && TagListAdapter.this.tags.size() > position) {
                    TagListAdapter.this.editListener.onEditTag(TagListAdapter.this.tags.get(position));
                }
            }
        });
        viewHolder.tagNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (TagListAdapter.this.selectListener != null && TagListAdapter.this.tags.size() > position) {
                    TagListAdapter.this.selectListener.onTagSelected(TagListAdapter.this.tags.get(position));
                }
            }
        });
        viewHolder.arrangeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Actions other than ACTION_DOWN pass through untouched.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Pressing the handle starts dragging the row right away.
                ((SettingsTagsActivity) TagListAdapter.this.host).itemTouchHelper.startDrag(viewHolder);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the drag starts.
                return false;
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_list_item, parent, false));
    }

    public interface TagEditListener {
        void onEditTag(Tag tag);
    }

    public interface TagSelectListener {
        void onTagSelected(Tag record);
    }

    public interface TagDragListener {
        void onDrag(RecyclerView.ViewHolder holder);
    }

    // Moves the dragged row and stores the new order, each tag's index becoming its position.
    @Override
    public final void onItemMove(int from, int to) {
        // Example: tags [A, B, C] with from 0 and to 1 become [B, A, C], and notifyItemMoved shows
        // the same exchange without binding the rows again.
        Collections.swap(this.tags, from, to);
        notifyItemMoved(from, to);
        TagPresenter tagPresenter = ((SettingsTagsActivity) this.host).presenter;
        // Progress is shown before the save is queued. SaveTagsRunnable gets a copy of the list,
        // so later drags cannot change the list while it is being saved.
        tagPresenter.view.showProgress();
        tagPresenter.executor.postTask(new SaveTagsRunnable(tagPresenter, new ArrayList<>(this.tags)));
    }

    public final void setTags(List<Tag> list) {
        this.tags = list;
        // A full refresh, since the new list may differ in any row.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.tags.size();
    }
}
