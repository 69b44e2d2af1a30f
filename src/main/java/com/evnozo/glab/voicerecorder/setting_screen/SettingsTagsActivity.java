/*
 * Lists the user's tags and lets them be added, renamed, deleted, reordered by drag, or chosen as
 * the active tag, which also closes the screen. The TagPresenter lives in
 * VRApplication.services.tagPresenter: onCreate reuses it or builds one, onStart attaches this
 * activity as its view (which loads tags into showTags), onStop clears the view, and back
 * navigation releases it and sets the field to null. Edits go through TagEditDialog, which answers
 * in onAction with 0 for delete and 1 for rename. Adds and renames post runnables to the
 * presenter's executor, while delete works directly on the repository's data sources and then
 * reports back on the main thread through TagRemovedRunnable and onTagRemoved.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import app.settings.AddTagRunnable;
import app.settings.RenameTagRunnable;
import app.settings.TagEditDialog;
import app.settings.TagListView;
import app.settings.TagPresenter;
import app.settings.TagRemovedRunnable;
import app.ui.Utils;

import listeners.RecordActionListener;
import listeners.TagHost;

import java.util.ArrayList;
import java.util.List;

import storage.AppSettings;

import data.TableDataSource;
import data.MediaDatabase;

import model.Tag;

import app.recorder.AppServices;
import app.recorder.BaseView;

import touch.TagItemTouchCallback;

/**
 * Activity to edit tags
 */
public class SettingsTagsActivity extends AppCompatActivity
        implements View.OnClickListener, TagListView, TagHost, RecordActionListener {

  /**
   * Holds the tags on screen; addTag appends to its tags list directly instead of reloading from
   * the presenter.
   */
  public TagListAdapter adapter;
  public RecyclerView tagsList;
  public ProgressBar progressBar;
  public TextView emptyText;
  /**
   * The shared instance from the services, so it outlives a recreated activity until a back action
   * releases it.
   */
  public TagPresenter presenter;
  public ItemTouchHelper itemTouchHelper;
  /**
   * Comes from the "fromRecords" extra and decides whether the "All" row is shown when tags exist.
   */
  public boolean openedFromRecords = false;
  public LinearLayout allTagsLayout;
  public TextView allTagsText;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.evnozo.glab.voicerecorder.R.layout.activity_tag_settings);
    // The screen has its own back button and title, so the action bar is hidden.
    getSupportActionBar().hide();

    // Without the extra the flag stays false, so the "All" row stays hidden.
    if (getIntent().hasExtra("fromRecords")) {
      openedFromRecords = getIntent().getBooleanExtra("fromRecords", false);
    }
    allTagsLayout = findViewById(com.evnozo.glab.voicerecorder.R.id.linearLayoutAll);
    allTagsLayout.setOnClickListener(this);
    allTagsText = findViewById(com.evnozo.glab.voicerecorder.R.id.textViewAll);
    // Back button
    ImageButton backButton = findViewById(com.evnozo.glab.voicerecorder.R.id.btnBack);
    // Does the same as onBackPressed: closes the screen, releases the view and nulls the shared
    // presenter so the next visit builds a fresh one.
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SettingsTagsActivity.this.finish();
        AppServices services = VRApplication.services;
        TagPresenter tagPresenter = services.tagPresenter;
        if (tagPresenter != null) {
          tagPresenter.releaseView();
          services.tagPresenter = null;
        }
      }
    });

    emptyText = findViewById(com.evnozo.glab.voicerecorder.R.id.txtEmpty);
    this.tagsList = findViewById(com.evnozo.glab.voicerecorder.R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    tagsList.setLayoutManager(layoutManager);
    ImageView addButton = findViewById(com.evnozo.glab.voicerecorder.R.id.buttonAddTags);
    addButton.setOnClickListener(this);
    progressBar = findViewById(com.evnozo.glab.voicerecorder.R.id.progress);
    adapter = new TagListAdapter(this);
    adapter.editListener = new TagListAdapter.TagEditListener() {
      @Override
      public void onEditTag(Tag tag) {
        // Delete and rename are offered in a bottom sheet, which answers through onAction.
        new TagEditDialog(tag, SettingsTagsActivity.this).show(getSupportFragmentManager(), "tag_edit");
      }
    };
    // Choosing a tag stores its id as the active tag and closes the screen right away.
    adapter.selectListener = new TagListAdapter.TagSelectListener() {
      @Override
      public void onTagSelected(Tag tag) {
        ((AppSettings) presenter.settings).setActiveTagId(tag.id);
        finish();
      }
    };
    // The adapter reports the drag-handle touch and the touch helper starts the drag;
    // itemTouchHelper is assigned below, still inside onCreate, before any touch can arrive.
    adapter.dragListener = new TagListAdapter.TagDragListener() {
      @Override
      public void onDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
      }
    };

    TagItemTouchCallback callback = new TagItemTouchCallback(adapter);
    itemTouchHelper = new ItemTouchHelper(callback);
    // Attach the touch helper to the tags list
    itemTouchHelper.attachToRecyclerView(tagsList);
    tagsList.setAdapter(adapter);

    AppServices services = VRApplication.services;
    // Reuses a presenter left by an earlier instance; only when none exists is a new one built
    // from a fresh repository, the loading thread and the preferences.
    if (services.tagPresenter == null) {
      services.tagPresenter = new TagPresenter(services.createRepository(),
          services.getLoadingThread(), services.getPreferences());
    }
    this.presenter = services.tagPresenter;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The view is attached, which loads the tags, on each start; onStop clears the view again.
    presenter.attachView(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (presenter != null) {
      presenter.clearView();
    }
  }

  /**
   * Builds the name-entry dialog in code; rename is true to edit the given tag's name and false to
   * create a tag.
   */
  public final void showTagDialog(final boolean rename, final Tag record) {

    LinearLayout parent = new LinearLayout(getApplicationContext());
    parent.setOrientation(LinearLayout.VERTICAL);
    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    final EditText input = new EditText(getApplicationContext());
    // The framework's id for an edit field, by which the name field can be looked up.
    input.setId(android.R.id.edit);
    input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    input.setBackgroundTintList(
        ColorStateList.valueOf(getResources().getColor(com.evnozo.glab.voicerecorder.R
            .color.colorPrimary)));
    // The original name is kept so an unchanged rename can be skipped.
    final String name;
    if (rename) {
      name = record.name;
      input.setText(name);
    } else {
      name = "";
    }
    input.setTextColor(getResources().getColor(com.evnozo.glab.voicerecorder.R.color
        .text_primary_light));
    input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.text_medium));
    int margin = (int) getResources().getDimension(com.evnozo.glab.voicerecorder.R.dimen
        .spacing_normal);
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
        input.getLayoutParams());
    params.setMargins(margin, margin, margin, margin);
    input.setLayoutParams(params);
    parent.addView(input);

    // Not cancelable, so a back press or an outside tap does not close it; only Save or Cancel do.
    final AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(com.evnozo.glab.voicerecorder.R.string.tag_name)
        .setView(parent)
        .setCancelable(false)
        .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // A blank name is refused for a new tag and for a rename.
            if (input.getText().toString().trim().isEmpty()) {
              showMessage(com.evnozo.glab.voicerecorder.R.string.blank_error);
              return;
            }
            if (rename) {
              String newName = input.getText().toString();
              // Compared case-insensitively, so renaming "Work" to "work" posts nothing; the new
              // name is stored untrimmed.
              if (!name.equalsIgnoreCase(newName)) {
                TagPresenter tagPresenter = SettingsTagsActivity.this.presenter;
                int tagId = record.id;
                tagPresenter.view.showProgress();
                tagPresenter.executor.postTask(new RenameTagRunnable(tagPresenter, tagId, newName));
                // Tags are reloaded right after posting the rename; the executor runs tasks in
                // posting order, so the reload sees the new name.
                SettingsTagsActivity.this.presenter.loadTags();
              }
            } else {
              TagPresenter tagPresenter = SettingsTagsActivity.this.presenter;
              // New names are trimmed, e.g. "  Ideas " becomes "Ideas", and placed at the current
              // item count, e.g. position 3 when three tags exist.
              String name = input.getText().toString().trim();
              int position = SettingsTagsActivity.this.adapter.getItemCount();
              BaseView view = tagPresenter.view;
              // With no attached view the add is dropped and nothing is posted.
              if (view != null) {
                view.showProgress();
                tagPresenter.executor.postTask(new AddTagRunnable(tagPresenter, name, position));
              }
            }
          }
        })
        .setNegativeButton(R.string.btn_cancel, new CancelDialogListener())
        .create();

    dialog.show();
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    // On close the keyboard is toggled again, which hides the one forced open at the end of this
    // method.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        ((InputMethodManager) getApplicationContext()
            .getSystemService(
                INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
      }

    });

    input.requestFocus();
    // The cursor goes to the end of the text, e.g. after the fourth letter of "Work".
    input.setSelection(input.getText().length());
    ((InputMethodManager) getApplicationContext()
        .getSystemService(
            INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  /**
   * Besides the add button, only the "All" row is handled; any other id returns without action.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id != R.id.buttonAddTags) {
      if (id == R.id.linearLayoutAll) {
        deselectAllTags();
      }
      return;
    }
    // At most 10 tags can be created: with 9 the dialog opens, with 10 the error dialog shows,
    // with 10 filled into its message.
    if (adapter.getItemCount() < 10) {
      showTagDialog(false, new Tag());
    } else {
      new AlertDialog.Builder(this)
          .setTitle(com.evnozo.glab.voicerecorder.R.string.oops)
          .setMessage(getString(R.string.can_not_create_tag,
              String.valueOf(10)))
          .setPositiveButton(com.evnozo.glab.voicerecorder.R.string.btn_ok, new DismissDialogListener())
          .show();
    }
  }

  /**
   * Calls finish instead of super, then releases the shared presenter exactly as the back button
   * does.
   */
  @Override
  public final void onBackPressed() {
    finish();
    AppServices services = VRApplication.services;
    TagPresenter tagPresenter = services.tagPresenter;
    if (tagPresenter != null) {
      tagPresenter.releaseView();
      services.tagPresenter = null;
    }
  }

  @Override
  public final void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public final void showError(int resId) {
    Toast.makeText(getApplicationContext(), com.evnozo.glab.voicerecorder.R.string
        .error_failed_to_rename_tag, Toast.LENGTH_LONG)
        .show();
  }

  @Override
  public final void showMessage(int resId) {
    Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
  }

  /**
   * An empty list shows the empty text, gives the adapter a new empty list and hides "All";
   * otherwise the tags are shown and "All" appears only when opened from records.
   */
  @Override
  public final void showTags(List<Tag> tags) {
    if (tags.size() == 0) {
      emptyText.setVisibility(View.VISIBLE);
      adapter.setTags(new ArrayList<Tag>());
      allTagsLayout.setVisibility(View.GONE);
    } else {
      emptyText.setVisibility(View.GONE);
      adapter.setTags(tags);
      // show All tags option.
      if (openedFromRecords) {
        allTagsLayout.setVisibility(View.VISIBLE);
      } else {
        allTagsLayout.setVisibility(View.GONE);
      }
    }

    // The label counts records for tag id 0, e.g. "All (12)"; 0 is also the id deselectAllTags
    // stores for no active tag.
    allTagsText.setText(getString(R.string.all) + " (" + presenter.repository
        .getRecordsForTag(((AppSettings) presenter.settings).getRecordsOrder(), 0)
        .size() + ")");
  }

  /**
   * Action 0 asks for confirmation before deleting and action 1 opens the rename dialog; any other
   * action is ignored.
   */
  @Override
  public final void onAction(int action, Object item) {
    final Tag record = (Tag) item;
    if (action == 0) {
      Utils.showConfirmDialog(this,
          com.evnozo.glab.voicerecorder.R.string.remove_tag,
          getApplicationContext().getString(com.evnozo.glab.voicerecorder.R.string.delete_tag, record.name),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Remove the tag's links to records, then the tag itself
              TagPresenter tagPresenter = SettingsTagsActivity.this.presenter;
              int tagId = record.id;
              MediaDatabase repository = tagPresenter.repository;
              // Each data source is opened only if it is not open yet, so the deletes below never
              // run on a closed source.
              if (!repository.recordTagsSource.isOpen()) {
                repository.recordTagsSource.open();
              }
              TableDataSource recordTags = repository.recordTagsSource;
              // Links to records are removed before the tag itself, e.g. tag 5 deletes every row
              // matching "_id_tag = 5".
              recordTags.database.delete(recordTags.tableName, "_id_tag = " + tagId, null);
              MediaDatabase tagsRepository = tagPresenter.repository;
              if (!tagsRepository.recordsSource.isOpen()) {
                tagsRepository.recordsSource.open();
              }
              if (!tagsRepository.tagSource.isOpen()) {
                tagsRepository.tagSource.open();
              }
              tagsRepository.tagSource.deleteItem(tagId);
              // If the deleted tag was the active one, the active id falls back to 0, so no
              // deleted tag stays selected.
              if (tagId == ((AppSettings) tagPresenter.settings).getActiveTagId()) {
                ((AppSettings) tagPresenter.settings).setActiveTagId(0);
              }
              // Posted to the main thread, since what follows touches the view.
              Utils.runOnMainThread(new TagRemovedRunnable(tagPresenter, tagId));
            }
          });
    } else if (action == 1) {
      showTagDialog(true, record);
    }
  }

  /**
   * Reloads the whole list so the removed tag disappears.
   */
  @Override
  public final void onTagRemoved() {
    presenter.loadTags();
  }

  /**
   * With an empty adapter a one-tag list is set and the "All" row follows openedFromRecords;
   * otherwise the tag is appended and only its row is inserted, e.g. with 3 tags at position 3.
   */
  @Override
  public final void addTag(Tag tag) {
    if (adapter.getItemCount() <= 0) {
      ArrayList<Tag> list = new ArrayList<>();
      list.add(tag);
      adapter.setTags(list);
      if (openedFromRecords) {
        allTagsLayout.setVisibility(View.VISIBLE);
      } else {
        allTagsLayout.setVisibility(View.GONE);
      }
    } else {
      TagListAdapter tagAdapter = adapter;
      if (tagAdapter.tags.size() > 0) {
        tagAdapter.tags.add(tag);
        int position = tagAdapter.tags.size() - 1;
        tagAdapter.notifyItemInserted(position);
      }
    }
    // Hidden in both branches, since the list now holds at least this tag.
    emptyText.setVisibility(View.GONE);
  }

  /**
   * Stores 0 as the active tag id, meaning no tag is selected, and closes the screen.
   */
  private void deselectAllTags() {
    ((AppSettings) presenter.settings).setActiveTagId(0);
    finish();
  }
}
