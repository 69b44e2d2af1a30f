/*
 * Popup menu handler for recycle bin selection mode, offering restore and delete forever for the
 * records the adapter reports as selected. Each action asks for confirmation with the record count
 * in the message. On confirmation it handles each record in turn: it queues a RestoreTask or
 * DeleteForeverTask on the presenter's executor, or, when the file is not writable and
 * prefs.getId() is not 10, shows the folder access dialog on Android 10 and later. After the loop,
 * both actions leave selection mode and clear the adapter selection.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.ui.Utils;
import com.evnozo.glab.voicerecorder.Activity.RecycleBinActivity;
import com.evnozo.glab.voicerecorder.R;
import nh.TrashedRecord;
import recorder.DeleteForeverTask;
import recorder.RecycleBinPresenterImpl;
import recorder.RestoreTask;

import java.io.File;
import java.util.List;

public final class RecycleBinMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final RecycleBinActivity activity;

    public RecycleBinMenuListener(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_restore) {
            // The list is captured when the menu item is picked, and the confirm handler works on
            // this list rather than on the selection at confirm time.
            final List toRestore = activity.adapter.getSelectedRecords();
            Utils.showConfirmDialog(activity, R.string.restore_file,
                    activity.getApplicationContext().
                            getString(R.string.restore_multiple_record, String.valueOf(toRestore.size())), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < toRestore.size(); i++) {
                                // A record that fails this check gets no task, and below Android
                                // 10 it is skipped with no message. The folder dialog can be
                                // requested once for each failing record.
                                if (!new File(((TrashedRecord) toRestore.get(i)).path).canWrite() && activity.prefs.getId() != 10) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Utils.showFolderAccessDialog(activity);
                                    }
                                } else {
                                    // The cast requires the activity's presenter to be a
                                    // RecycleBinPresenterImpl, because executor is read from that
                                    // type.
                                    RecycleBinPresenterImpl presenter = (RecycleBinPresenterImpl) activity.presenter;
                                    presenter.executor.postTask(new RestoreTask(presenter, ((TrashedRecord) toRestore.get(i)).id, activity.getApplicationContext(), ((TrashedRecord) toRestore.get(i)).name));
                                }
                            }
                            // The UI reset runs once the tasks are queued, not once they finish,
                            // and it runs even when every record was skipped.
                            activity.allSelected = false;
                            activity.selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                            activity.selectionToolBar.setVisibility(View.GONE);
                            activity.mainToolBar.setVisibility(View.VISIBLE);
                            activity.selectionMode = false;
                            // getSelectedCount is read before clearSelection below, so the title
                            // shows the count the adapter still holds at this point.
                            activity.selectedTitle.setText(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                            activity.adapter.clearSelection();

                        }
                    });
        } else if (itemId == R.id.menu_delete) {
            final List toDelete = activity.adapter.getSelectedRecords();
            Utils.showConfirmDialog(activity, R.string.delete_file_perm,
                    activity.getApplicationContext().
                            getString(R.string.delete_multiple_forever, String.valueOf(toDelete.size())), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            for (int i = 0; i < toDelete.size(); i++) {
                                // Same writability gate as restore: an unwritable file is skipped
                                // unless prefs.getId() is 10.
                                if (!new File(((TrashedRecord) toDelete.get(i)).path).canWrite() && activity.prefs.getId() != 10) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Utils.showFolderAccessDialog(activity);
                                    }
                                } else {
                                    RecycleBinPresenterImpl presenter = (RecycleBinPresenterImpl) activity.presenter;
                                    presenter.executor.postTask(new DeleteForeverTask(presenter, ((TrashedRecord) toDelete.get(i)).id, ((TrashedRecord) toDelete.get(i)).name, ((TrashedRecord) toDelete.get(i)).path,
                                            activity));
                                }
                            }
                            activity.allSelected = false;
                            activity.selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                            activity.selectionToolBar.setVisibility(View.GONE);
                            activity.mainToolBar.setVisibility(View.VISIBLE);
                            activity.selectionMode = false;
                            activity.selectedTitle.setText(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                            activity.adapter.clearSelection();

                        }
                    });
        }
        // Returning false reports the click as not consumed for every item; ids other than restore
        // and delete do nothing.
        return false;
    }
}
