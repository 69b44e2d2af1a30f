/*
 * Works against the records list screen. It collects the ids of Tag entries flagged selected and
 * queues a tag-setting task for each chosen RecordItem through the list presenter's executor. It
 * then restores the main toolbar and clears the adapter's selection. The raw lists must hold Tag
 * and RecordItem objects or the casts throw.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;

import models.RecordItem;
import recorder.SetRecordTagsTask;
import recorder.RecordsListPresenter;
import model.Tag;
import app.recorder.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Save button of the "move to category" dialog: stores the checked tags on each selected record,
 * then leaves selection mode.
 */
public final class MoveCategorySaveClickListener implements View.OnClickListener {

    public final RecordsListActivity activity;
    public final List tags;
    public final List records;
    public final AlertDialog dialog;

    public MoveCategorySaveClickListener(RecordsListActivity activity, List tags, List records, AlertDialog dialog) {
        super();
        this.activity = activity;
        this.tags = tags;
        this.records = records;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ArrayList checkedTagIds = new ArrayList();

        int index;
        for(index = 0; index < this.tags.size(); ++index) {
            if (((Tag)this.tags.get(index)).selected) {
                checkedTagIds.add(((Tag)this.tags.get(index)).id);
            }
        }

        // With no checked tag, no task is queued and the records keep their current tags, but the
        // dialog still closes.
        if (checkedTagIds.size() > 0) {
            // One SetRecordTagsTask is posted per record in records, each carrying the full selected id
            // list.
            for(index = 0; index < this.records.size(); ++index) {
                long recordId = ((RecordItem)this.records.get(index)).id;
                RecordsListPresenter presenter = this.activity.listPresenter;
                BaseView view = presenter.view;
                // showProgress is called once per record, just before each post; with no attached
                // view, the task still receives a null view.
                if (view != null) {
                    view.showProgress();
                }

                // The same checkedTagIds list is handed to every task. With three records and tags
                // 2 and 5 checked, three tasks each get the list [2, 5].
                presenter.executor.postTask(new SetRecordTagsTask(presenter.dataSource, view, recordId, checkedTagIds));
            }
        }

        // Selection UI is reset whether or not any tag was checked.
        activity.selectionMode = false;
        activity.selectIcon.setImageResource(R.drawable.icn_select_multiple);
        activity.selectionToolbar.setVisibility(View.GONE);
        activity.mainToolbar.setVisibility(View.VISIBLE);
        activity.isAllSelected = false;
        activity.adapter.deselectAll();
        // The count is read after deselectAll, so the label reflects the cleared selection.
        activity.selectedCountText.setText(activity.adapter.countSelected() + " " + activity.getString(R.string.selected));
        // The refresh is requested as soon as the tasks are posted, without waiting for them to
        // finish.
        activity.listPresenter.refreshRecords();
        this.dialog.dismiss();
    }
}
