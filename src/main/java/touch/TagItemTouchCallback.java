/*
 * Enables dragging the tag list's rows vertically and reports each position change to the adapter,
 * which reorders its rows.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.setting_screen.TagListAdapter;

/**
 * Lets the tag rows be dragged up and down (no swipe) and hands each move to the adapter.
 */
public final class TagItemTouchCallback extends ItemTouchHelper.Callback {
    public final TagListAdapter adapter;

    public TagItemTouchCallback(TagListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags of 0 turn swiping off, so onSwiped is never reached and stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took place, so the drag carries on
        // from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
