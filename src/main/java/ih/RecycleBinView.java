package ih;

import java.util.List;

import nh.RecordInfo;
import nh.TrashedRecord;

/**
 * The recycle-bin screen as its presenter sees it.
 */
public interface RecycleBinView {
    void onItemRemoved(int position);

    void onItemDismissed(int position);

    void setRecords(List<TrashedRecord> records);

    void showRecordInfo(RecordInfo info);

    void showEmptyView();

    void hideEmptyView();
}
