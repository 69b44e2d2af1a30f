/*
 * Handles a tap on a recycle-bin row: in selection mode it toggles the record at the stored
 * position through onSelect or onUnselect, otherwise it passes the record at the row's current
 * layout position to the adapter's more listener.
 */
package adapters;

import android.view.View;

public class RecycleBinItemClickListener implements View.OnClickListener {

    public final RecycleBinAdapter adapter;
    public final int position;
    public final RecycleBinAdapter.RecycleBinItem item;

    public RecycleBinItemClickListener(RecycleBinAdapter adapter, int position, RecycleBinAdapter.RecycleBinItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.selectionMode) {
            if (adapter.selectListener != null && adapter.records.size() > position) {
                if (adapter.records.get(position).selected) {
                    adapter.selectListener.onUnselect(adapter.records.get(position).id);

                } else {
                    adapter.selectListener.onSelect(adapter.records.get(position).id);

                }
            }
        } else {
            if (adapter.moreListener != null && adapter.records.size() > position) {
                // The bounds check uses the position stored at construction, but the lookup uses
                // the item's layout position at tap time, which may differ from the stored one.
                int pos = item.getLayoutPosition();
                adapter.moreListener.onMoreClicked(adapter.records.get(pos));
            }
        }
    }
}
