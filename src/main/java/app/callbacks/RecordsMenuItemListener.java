/*
 * Handles the selection toolbar's menu on the records list. Move-category loads tags in the
 * background into a shared list, shows them as a multi-select tag cloud in a dialog, and wires its
 * Cancel and Save buttons. Share sends each selected record as a content URI through the system
 * chooser, then leaves selection mode and clears the selection. Every branch returns false.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import adapters.RecordsListAdapter;
import com.evnozo.glab.voicerecorder.Activity.RecordsListActivity;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.Tags.TagCloud;
import com.evnozo.glab.voicerecorder.Tags.TagCloudStyle;
import androidx.core.content.FileProvider;
import logging.AppLog;
import models.RecordItem;
import recorder.RecordsListPresenter;
import recorder.LoadTagsTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecordsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordsListActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_move_category) {
            // The selection is read when the menu item is tapped, and that list is what the Save
            // handler receives.
            final List<RecordItem> recordItems = this.activity.adapter.getSelectedRecords();
            RecordsListActivity recordsListActivity = this.activity;
            RecordsListPresenter listPresenter = recordsListActivity.listPresenter;
            // This one list instance is handed to LoadTagsTask, the tag cloud,
            // TagSelectionListener and the Save handler, so all of them share it; replacing it
            // would disconnect them.
            final ArrayList tags = new ArrayList();
            // Without a data source, no task is posted and the list stays empty.
            if (listPresenter.dataSource != null) {
                // fills the category list in the background
                listPresenter.executor.postTask(new LoadTagsTask(listPresenter, tags, 0L));
            }
            // The name-prompt layout is reused; hiding its name field and both titles leaves the
            // tag cloud as the dialog's input.
            View dialogView = LayoutInflater.from(recordsListActivity).inflate(R.layout.dialog_for_ask_name, null);
            EditText editText = dialogView.findViewById(R.id.editText);
            editText.setVisibility(View.GONE);
            TextView tagTitle = dialogView.findViewById(R.id.textViewTagTitle);
            tagTitle.setVisibility(View.GONE);
            TextView nameTitle = dialogView.findViewById(R.id.textViewNameTitle);
            nameTitle.setVisibility(View.GONE);
            TagCloud chipCloud = dialogView.findViewById(R.id.chip_cloud);

            TagCloud.TagCloudBuilder tagCloudBuilder = new TagCloud.TagCloudBuilder();
            tagCloudBuilder.container = chipCloud;
            tagCloudBuilder.maxWidth = 250;
            tagCloudBuilder.maxHeight = 250;
            tagCloudBuilder.tags = tags;
            tagCloudBuilder.mode = TagCloud.TagCloudMode.MULTI;
            tagCloudBuilder.scrollable = Boolean.valueOf(false);
            tagCloudBuilder.alignment = TagCloudStyle.TagAlignment.LEFT;
            tagCloudBuilder.tagListener = new TagSelectionListener(tags);
            tagCloudBuilder.build();
            AlertDialog alertDialog = new AlertDialog.Builder(recordsListActivity).setTitle(R.string.move_category).setView(dialogView).create();
            // The buttons are looked up in dialogView, which is held directly, so wiring them
            // after show() still finds them.
            alertDialog.show();
            dialogView.findViewById(R.id.textViewCancel).setOnClickListener(new DialogDismissClickListener(alertDialog));
            // Save receives the activity, the shared tags list, the selected records and the
            // dialog itself.
            dialogView.findViewById(R.id.textViewSave).setOnClickListener(new MoveCategorySaveClickListener(recordsListActivity, tags, recordItems, alertDialog));

        } else if (id == R.id.menu_share) {
            Context applicationContext = activity.getApplicationContext();
            RecordsListAdapter adapter = activity.adapter;
            // Only records in visibleRecords that are marked selected are collected.
            ArrayList<String> selectedRecordPaths = new ArrayList<String>();
            for (int i = 0; i < adapter.visibleRecords.size(); i++) {
                if (adapter.visibleRecords.get(i).selected) {
                    selectedRecordPaths.add(adapter.visibleRecords.get(i).path);
                }
            }
            if (selectedRecordPaths.size() > 0) {
                ArrayList<Uri> fileUris = new ArrayList<Uri>();
                for (String str : selectedRecordPaths) {
                    // FileProvider.getUriForFile throws IllegalArgumentException unless the
                    // authority (package name plus ".app_file_provider") matches a declared
                    // provider and the file lies under one of its configured paths.
                    Uri newUri = FileProvider.getUriForFile(applicationContext, applicationContext.getApplicationContext().getPackageName() + ".app_file_provider", new File(str));
                    fileUris.add(newUri);
                }
                // The action is switched straight to ACTION_SEND_MULTIPLE, the action that carries
                // a list of URIs in EXTRA_STREAM.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("audio/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
                // Lets the receiving app read the content URIs.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser title fills share_multiple with the count; for example, three
                // selected files pass "3".
                Intent chooserIntent = Intent.createChooser(shareIntent, applicationContext.getResources().getString(R.string.share_multiple, new Object[]{String.valueOf(selectedRecordPaths.size())}));
                // NEW_TASK is needed because the chooser is started from the application context,
                // not from an activity.
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(chooserIntent);
            } else {
                AppLog.log("There no record selected!");
                Toast.makeText(applicationContext, R.string.please_select_record_to_share, Toast.LENGTH_LONG).show();
            }
            // Selection mode is left whether or not anything was shared.
            activity.selectionMode = false;
            activity.selectIcon.setImageResource(R.drawable.icn_select_multiple);
            activity.selectionToolbar.setVisibility(View.GONE);
            activity.mainToolbar.setVisibility(View.VISIBLE);
            activity.isAllSelected = false;
            activity.adapter.deselectAll();
            // The count is read after deselectAll, so the label reflects the cleared selection.
            activity.selectedCountText.setText(String.valueOf(activity.adapter.countSelected()) + " " + activity.getString(R.string.selected));
            return false;
        }
        // The move branch and unmatched items also return false.
        return false;
    }

    public RecordsMenuItemListener(RecordsListActivity recordsListActivity) {
        this.activity = recordsListActivity;
    }
}
