/*
 * Handles the more control of a recycle-bin row with the same two branches as
 * RecycleBinItemClickListener in the other order: outside selection mode it opens the more action
 * for the record at the row's current layout position, and inside it toggles selection of the
 * record at the stored position.
 */
package adapters;

import android.view.View;

public class RecycleBinItemMoreClickListener implements View.OnClickListener {

    public final RecycleBinAdapter adapter;
    public final int position;
    public final RecycleBinAdapter.RecycleBinItem item;

    public RecycleBinItemMoreClickListener(RecycleBinAdapter adapter, int position, RecycleBinAdapter.RecycleBinItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.activity.selectionMode) {
            if (adapter.moreListener != null && adapter.records.size() > position) {
                int pos = item.getLayoutPosition();
                adapter.moreListener.onMoreClicked(adapter.records.get(pos));
            }
        } else {
            if (adapter.selectListener != null && adapter.records.size() > position) {
                // This listener only reads the selected flag and reports the record id; it never
                // sets the flag.
                if (adapter.records.get(position).selected) {
                    adapter.selectListener.onUnselect(adapter.records.get(position).id);

                } else {
                    adapter.selectListener.onSelect(adapter.records.get(position).id);

                }
            }
        }
    }
}
