/*
 * Starts multi-select on a long press of a recycle-bin row: if selection mode is off, it switches
 * it on and selects the record at the position fixed at construction.
 */
package adapters;

import android.view.View;

public class RecycleBinItemLongClickListener implements View.OnLongClickListener {

    public final RecycleBinAdapter adapter;
    public final int position;

    public RecycleBinItemLongClickListener(RecycleBinAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.activity.selectionMode) {
            adapter.activity.selectionMode = true;
            if (adapter.selectListener != null && adapter.records.size() > position) {
                adapter.selectListener.onSelect(adapter.records.get(position).id);
            }
        }
        // Returning true consumes the press, so no ordinary click fires afterwards.
        return true;
    }
}
