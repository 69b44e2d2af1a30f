package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

import presenter.RecordsPresenter;
import data.RecordItem;
import recorder.DeleteTask;
import recorder.RecordListAdapter;
import model.SelectableRecord;
import service.RecordingService2;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm button of the delete dialog: queues deletion of the selected records, then leaves
 * selection mode.
 */
public final class DeleteRecordsClickListener implements View.OnClickListener {

    public final RecordsListActivity activity;
    public final List selectedItems;
    public final List records;
    public final AlertDialog dialog;

    public DeleteRecordsClickListener(RecordsListActivity activity, List selectedItems, List records, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.records = records;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ArrayList list = new ArrayList();

        int index;
        // Collects ids of selected entries; an empty result means nothing is queued.
        for(index = 0; index < this.selectedItems.size(); ++index) {
            if (((SelectableRecord)this.selectedItems.get(index)).selected) {
                list.add(((SelectableRecord)this.selectedItems.get(index)).id);
            }
        }

        if (list.size() > 0) {
            // One DeleteTask is posted per record in records, each carrying the full selected id
            // list.
            for(index = 0; index < this.records.size(); ++index) {
                RecordsPresenter presenter = this.activity.presenter;
                long recordId = ((RecordItem)this.records.get(index)).id;
                // Assumes the presenter is a RecordListAdapter; any other type throws
                // ClassCastException.
                RecordListAdapter adapter = (RecordListAdapter)presenter;
                RecordingService2 service = adapter.service;
                if (service != null) {
                    service.showProgress();
                }

                adapter.taskQueue.post(new DeleteTask(adapter, recordId, list));
            }
        }

        // Selection UI is reset whether or not anything was deleted.
        activity.selectionMode = false;
        activity.selectModeButton.setImageResource(R.drawable.icn_select_multiple);
        activity.selectionActionsLayout.setVisibility(View.GONE);
        activity.defaultActionsLayout.setVisibility(View.VISIBLE);
        activity.allSelected = false;
        // The count is read before clearSelection, so it still shows the previous selection size.
        activity.selectedCountText.setText(activity.recordsAdapter.getSelectedCount() + " " + activity.getString(R.string.selected));
        activity.recordsAdapter.clearSelection();
        ((RecordListAdapter) activity.presenter).reloadRecords();
        this.dialog.dismiss();
    }
}
