package ih;

import java.util.List;

import nh.RecordDetails;
import nh.TrashedRecord;

/**
 * The recycle-bin screen as its presenter sees it.
 */
public interface RecycleBinView {
    void onItemRemoved(int position);

    void onItemDismissed(int position);

    void setRecords(List<TrashedRecord> records);

    /**
     * Duration arrives in seconds and size in bytes.
     */
    void showRecordInfo(RecordDetails info);

    void showEmptyView();

    void hideEmptyView();
}
