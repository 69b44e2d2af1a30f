package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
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

import settings.AddTagRunnable;
import app.settings.RenameTagRunnable;
import app.settings.SaveTagsRunnable;
import settings.TagListActivity;
import app.settings.TagPresenter;
import app.settings.ViewCallRunnable;
import app.ui.Utils;

import listeners.RecordActionListener;
import listeners.TagHost;

import java.util.ArrayList;
import java.util.List;

import prefs.AppSettings;

import database.LocalRepository;
import database.TableDataSource;

import model.SelectableRecord;

import core.AppServices;
import core.BaseView;

import touch.TagItemTouchCallback;

/**
 * Activity to edit tags
 */
public class SettingsTagsActivity extends AppCompatActivity
        implements View.OnClickListener, TagListActivity, TagHost, RecordActionListener {

  public TagListAdapter adapter;
  public RecyclerView tagsList;
  public ProgressBar progressBar;
  public TextView emptyText;
  public TagPresenter presenter;
  public ItemTouchHelper itemTouchHelper;
  public boolean openedFromRecords = false;
  public LinearLayout allTagsLayout;
  public TextView allTagsText;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.evnozo.glab.voicerecorder.R.layout.activity_tag_settings);
    // Called on the result of H0() straight after setting the content view.
    H0().f();

    if (getIntent().hasExtra("fromRecords")) {
      // When opened from records, the "All" row is shown, and tapping it clears the active tag
      // filter.
      openedFromRecords = getIntent().getBooleanExtra("fromRecords", false);
    }
    allTagsLayout = findViewById(com.evnozo.glab.voicerecorder.R.id.linearLayoutAll);
    allTagsLayout.setOnClickListener(this);
    allTagsText = findViewById(com.evnozo.glab.voicerecorder.R.id.textViewAll);
    // Back button
    ImageButton btn = findViewById(com.evnozo.glab.voicerecorder.R.id.btnBack);
    // Finishes the screen and drops the shared tag presenter, so the next visit builds a new one;
    // onBackPressed does the same.
    btn.setOnClickListener(new View.OnClickListener() {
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
    LinearLayoutManager linearLayout = new LinearLayoutManager(1);
    tagsList.setLayoutManager(linearLayout);
    ImageView addButton = findViewById(com.evnozo.glab.voicerecorder.R.id.buttonAddTags);
    addButton.setOnClickListener(this);
    progressBar = findViewById(com.evnozo.glab.voicerecorder.R.id.progress);
    adapter = new TagListAdapter(this);
    adapter.editListener = new TagListAdapter.TagEditListener() {
      @Override
      public void onEdit(SelectableRecord tag) {
        showTagDialog(true, tag);
      }
    };
    adapter.selectListener = new TagListAdapter.TagSelectListener() {
      @Override
      public void onSelect(SelectableRecord tag) {
        ((AppSettings) presenter.settings).setActiveTagId(tag.id);
        finish();
      }
    };
    adapter.dragListener = new TagListAdapter.TagDragListener() {
      @Override
      public void onDrag(RecyclerView.a0 holder) {
        // Drag handles start a manual drag through the helper that is created just below; this is
        // safe because the listener only fires after onCreate has finished.
        itemTouchHelper.startDrag(holder);
      }
    };

    TagItemTouchCallback callback = new TagItemTouchCallback(adapter);
    ItemTouchHelper helper = new ItemTouchHelper(callback);
    itemTouchHelper = helper;
    // Attach the touch helper to the tags list, detaching it from a previous list first
    RecyclerView recyclerView = tagsList;
    RecyclerView previousList = helper.q;
    // Attaching the same list twice is a no-op, so listeners are never registered twice.
    if (previousList != recyclerView) {
      if (previousList != null) {
        previousList.b0(helper);
        RecyclerView oldList = helper.q;
        RecyclerView.q touchListener = helper.y;
        oldList.x.remove(touchListener);
        if (oldList.y == touchListener) {
          oldList.y = null;
        }
        ArrayList attachListeners = helper.q.J;
        if (attachListeners != null) {
          attachListeners.remove(helper);
        }
        // Always removes index 0, counting down by the original size, so every pending recover
        // animation is cancelled and handed back.
        int size = helper.p.size();
        while (--size >= 0) {
          ItemTouchHelper.f animation = (ItemTouchHelper.f) helper.p.get(0);
          animation.g.cancel();
          helper.m.a(animation.e);
        }
        helper.p.clear();
        helper.v = null;
        VelocityTracker velocityTracker = helper.s;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          helper.s = null;
        }
        ItemTouchHelper.e_2 gestureListener = helper.x;
        if (gestureListener != null) {
          gestureListener.a = false;
          helper.x = null;
        }
        if (helper.w != null) {
          helper.w = null;
        }
      }
      helper.q = recyclerView;
      if (recyclerView != null) {
        Resources resources = recyclerView.getResources();
        // Swipe escape velocities come from the list's own resources, so they follow that list's
        // screen density.
        helper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
        helper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
        ViewConfiguration.get(helper.q.getContext()).getScaledTouchSlop();
        // Registers the helper as item decoration, as touch listener, and as child-attach
        // listener, in that order, mirroring the removals above.
        helper.q.g(helper);
        RecyclerView newList = helper.q;
        RecyclerView.q newTouchListener = helper.y;
        newList.x.add(newTouchListener);
        RecyclerView attachedList = helper.q;
        if (attachedList.J == null) {
          attachedList.J = new ArrayList<>();
        }
        attachedList.J.add(helper);
        helper.x = helper.new e_2();
        helper.w = new s0.e_2(helper.q.getContext(), helper.x);
      }
    }
    tagsList.setAdapter(adapter);

    AppServices services = VRApplication.services;
    // The presenter lives in the shared services and outlives this activity; it is only created
    // when none exists.
    if (services.tagPresenter == null) {
      services.tagPresenter = new TagPresenter(services.provideRepository(),
          services.provideBackgroundLoop(), services.providePrefs());
    }
    this.presenter = services.tagPresenter;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The view is attached and tags are loaded on each start; onStop clears the view again.
    presenter.attachView(this);
    presenter.loadTags();
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (presenter != null) {
      presenter.clearView();
    }
  }

  public final void showTagDialog(final boolean rename, final SelectableRecord record) {

    // One dialog for both cases: rename when true, with the record's current name filled in;
    // otherwise a new tag starting empty.
    LinearLayout parent = new LinearLayout(getApplicationContext());
    parent.setOrientation(LinearLayout.VERTICAL);
    parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    final EditText input = new EditText(getApplicationContext());
    input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    input.setBackgroundTintList(
        ColorStateList.valueOf(getResources().getColor(com.evnozo.glab.voicerecorder.R
            .color.colorPrimary)));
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

    final AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(com.evnozo.glab.voicerecorder.R.string.tag_name)
        .setView(parent)
        .setCancelable(false)
        .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (rename) {
              String newName = input.getText().toString();
              // A rename that only changes letter case counts as unchanged and is not saved.
              if (!name.equalsIgnoreCase(newName)) {
                TagPresenter tagPresenter = SettingsTagsActivity.this.presenter;
                int tagId = record.id;
                tagPresenter.view.showProgress();
                tagPresenter.backgroundLoop.post(new RenameTagRunnable(tagPresenter, tagId, newName));
                // Tags are reloaded right after posting the rename, so the reload may run before
                // the rename has finished in the background.
                SettingsTagsActivity.this.presenter.loadTags();
              }
            } else {
              TagPresenter tagPresenter = SettingsTagsActivity.this.presenter;
              // New names are trimmed, whereas renames keep their whitespace; the new tag is
              // placed at the end of the current list.
              String name = input.getText().toString().trim();
              int position = SettingsTagsActivity.this.adapter.a();
              BaseView view = tagPresenter.view;
              // The add is posted only while a view is attached to the presenter.
              if (view != null) {
                view.showProgress();
                tagPresenter.backgroundLoop.post(new AddTagRunnable(tagPresenter, name, position));
              }
            }
          }
        })
        .setNegativeButton(R.string.btn_cancel, new CancelDialogListener())
        .create();

    dialog.show();
    // Keeps the keyboard open while the dialog is visible; the dismiss listener toggles it again
    // so it closes.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        ((InputMethodManager) getApplicationContext()
            .getSystemService(
                INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
      }

    });

    input.requestFocus();
    input.setSelection(input.getText().length());
    ((InputMethodManager) getApplicationContext()
        .getSystemService(
            INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i != R.id.buttonAddTags) {
      if (i == R.id.linearLayoutAll) {
        deselectAllTags();
      }
      return;
    }
    // At most 10 tags: the add dialog only opens while fewer than 10 are listed, and the same
    // limit is shown in the refusal message.
    if (adapter.a() < 10) {
      showTagDialog(false, new SelectableRecord());
    } else {
      new AlertDialog.Builder(this)
          .setTitle(com.evnozo.glab.voicerecorder.R.string.oops)
          .setMessage(getString(R.string.can_not_create_tag,
              String.valueOf(10)))
          .setPositiveButton(com.evnozo.glab.voicerecorder.R.string.btn_ok, new DismissDialogListener())
          .show();
    }
  }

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
  public final void showError(int i) {
    // Shows the rename-failure message whatever error code is passed in.
    Toast.makeText(getApplicationContext(), com.evnozo.glab.voicerecorder.R.string
        .error_failed_to_rename_tag, Toast.LENGTH_LONG)
        .show();
  }

  @Override
  public final void showTags(List<SelectableRecord> tags) {
    if (tags.size() == 0) {
      emptyText.setVisibility(View.VISIBLE);
      // An empty list gets a fresh ArrayList rather than the list passed in, and the "All" row is
      // hidden.
      adapter.setTags(new ArrayList<SelectableRecord>());
      allTagsLayout.setVisibility(View.GONE);
    } else {
      emptyText.setVisibility(View.GONE);
      adapter.setTags(tags);
      TagPresenter tagPresenter = presenter;
      tagPresenter.view.showProgress();
      // Every non-empty load saves the tag list back, which presumably keeps any drag order in
      // storage.
      tagPresenter.backgroundLoop.post(new SaveTagsRunnable(tagPresenter, tags));
      // show All tags option.
      if (openedFromRecords) {
        allTagsLayout.setVisibility(View.VISIBLE);
      } else {
        allTagsLayout.setVisibility(View.GONE);
      }
    }

    // The count is of all records in the current sort order, queried on the calling thread.
    allTagsText.setText(getString(R.string.all) + " (" + ((ArrayList) presenter.repository
        .getRecords(((AppSettings) presenter.settings).getRecordsOrder(), 0))
        .size() + ")");
  }

  @Override
  public final void onItemAction(int action, Object item) {
    final SelectableRecord record = (SelectableRecord) item;
    // Action 0 deletes the tag after confirmation; action 1 renames it; any other value is
    // ignored.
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
              LocalRepository repository = tagPresenter.repository;
              // Each table source is opened only if it is not already open, before it is used.
              if (!repository.recordTagsSource.isOpen()) {
                repository.recordTagsSource.open();
              }
              TableDataSource recordTags = repository.recordTagsSource;
              // Links from records to the tag are removed first, then the tag row itself; this
              // runs on the dialog's thread.
              recordTags.database.delete(recordTags.tableName, "_id_tag = " + tagId, null);
              LocalRepository tagsRepository = tagPresenter.repository;
              if (!tagsRepository.recordsSource.isOpen()) {
                tagsRepository.recordsSource.open();
              }
              if (!tagsRepository.tagsSource.isOpen()) {
                tagsRepository.tagsSource.open();
              }
              tagsRepository.tagsSource.deleteItem(tagId);
              // Deleting the active tag resets the selection to 0, meaning no tag is chosen.
              if (tagId == ((AppSettings) tagPresenter.settings).getActiveTagId()) {
                ((AppSettings) tagPresenter.settings).setActiveTagId(0);
              }
              Utils.postOnUiThread(new ViewCallRunnable(tagPresenter, tagId));
            }
          });
    } else if (action == 1) {
      showTagDialog(true, record);
    }
  }

  @Override
  public final void onTagsChanged() {
    presenter.loadTags();
  }

  @Override
  public final void onTagAdded(SelectableRecord selectableRecord) {
    // With no tags yet, a new one-item list replaces the adapter's contents; otherwise the tag is
    // appended and only that new row is notified.
    if (adapter.a() <= 0) {
      ArrayList<SelectableRecord> list = new ArrayList<>();
      list.add(selectableRecord);
      adapter.setTags(list);
      if (openedFromRecords) {
        allTagsLayout.setVisibility(View.VISIBLE);
      } else {
        allTagsLayout.setVisibility(View.GONE);
      }
    } else {
      TagListAdapter tagAdapter = adapter;
      if (tagAdapter.tags.size() > 0) {
        tagAdapter.tags.add(selectableRecord);
        int position = tagAdapter.tags.size() - 1;
        tagAdapter.h.e(position);
      }
    }
    emptyText.setVisibility(View.GONE);
  }

  private void deselectAllTags() {
    ((AppSettings) presenter.settings).setActiveTagId(0);
    finish();
  }
}
