package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

import models.RecordItem;
import recorder.DeleteTask;
import recorder.RecordListAdapter;
import model.SelectableRecord;
import app.recorder.RecordingService2;

import java.util.ArrayList;
import java.util.List;

/**
 * Save button of the "move to category" dialog: stores the checked tags on each selected record,
 * then leaves selection mode.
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
                RecordListAdapter presenter = this.activity.listAdapter;
                long recordId = ((RecordItem)this.records.get(index)).id;
                RecordListAdapter adapter = (RecordListAdapter)presenter;
                RecordingService2 service = adapter.service;
                if (service != null) {
                    service.showProgress();
                }

                adapter.executor.postTask(new DeleteTask(adapter.dataSource, service, recordId, list));
            }
        }

        // Selection UI is reset whether or not any tag was checked.
        activity.selectionMode = false;
        activity.selectIcon.setImageResource(R.drawable.icn_select_multiple);
        activity.selectionToolbar.setVisibility(View.GONE);
        activity.mainToolbar.setVisibility(View.VISIBLE);
        activity.isAllSelected = false;
        activity.adapter.deselectAll();
        activity.selectedCountText.setText(activity.adapter.countSelected() + " " + activity.getString(R.string.selected));
        ((RecordListAdapter) activity.listAdapter).refreshRecords();
        this.dialog.dismiss();
    }
}
