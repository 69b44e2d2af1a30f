/*
 * Shows the recordings a presenter delivers and reacts to every row event the adapter reports. The
 * presenter is attached as this view in onStart and detached in onStop, except while selection
 * mode is on. Row taps drive a single MediaPlayer for playback inside the list, and a second tap
 * on the playing row hands that record to the full-screen player. Adapter callbacks switch between
 * the main, search and selection toolbars and send deletes, renames, shares and conversions to the
 * presenter or to callback classes that receive this activity. For non-pro users, ads are loaded
 * when the screen is created, and conversion is allowed only with pro status or a recent reward.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.Tags.TagCloud;
import com.evnozo.glab.voicerecorder.Tags.TagCloudStyle;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapters.RecordsListAdapter;
import app.callbacks.ConvertAudioRunnable;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.TagSelectionListener;
import app.callbacks.RecordsInterstitialLoadCallback;
import app.callbacks.RecordsMenuItemListener;
import app.callbacks.RecordsPopupMenuListener;
import app.callbacks.RenameRecordClickListener;
import app.callbacks.RecordsPaywallClickListener;
import app.callbacks.RecordsRewardedAdClickListener;
import app.callbacks.SoftInputDismissListener;
import app.recorder.AppServices;
import app.recorder.BaseView;
import app.ui.Utils;
import models.RecordItem;
import recorder.RecordsListPresenter;
import recorder.LoadTagsTask;
import storage.AppSettings;

/**
 * The records list: browse, search, sort, play in the row, select several, share, rename, tag,
 * move to the trash and convert to another format. The presenter is kept in
 * VRApplication.services so it survives this activity being recreated.
 */
public class RecordsListActivity extends AppCompatActivity implements BaseView, View.OnClickListener,
        RecordsListAdapter.SelectionListener, RecordsListAdapter.ItemClickListener, RecordsListAdapter.ActionListener,
        RecordsListAdapter.PlaybackListener, RecordsListAdapter.MoreListener {

    /**
     * A free conversion unlocked by a rewarded ad lasts one day.
     */
    public static final long oneDayMillis = 86400000L;

    /**
     * The shared instance taken from VRApplication.services; onBackPressed nulls the shared
     * reference so the next opening builds a new one.
     */
    public RecordsListPresenter listPresenter;
    public RecordsListAdapter adapter;
    public AppSettings settings;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View progressView;

    public View mainToolbar;
    public View searchToolBar;
    public View selectionToolbar;
    public EditText searchEditText;
    public View clearSearchButton;
    public TextView selectedCountText;
    public ImageView selectIcon;

    /**
     * Selection mode: while true, taps on rows toggle their selection and onStart and onStop skip
     * attaching and detaching the presenter. Every path that leaves selection mode resets it.
     */
    public boolean selectionMode = false;
    /**
     * Drives the select/unselect icon; it turns true after select-all or when onSelect finds every
     * shown row selected.
     */
    public boolean isAllSelected = false;

    /**
     * At most one player exists; it is null when nothing is prepared, and stopPlayback releases it
     * and sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    public String copyLabel;
    /**
     * Read once in onCreate from the "design_old" preference, defaulting to false.
     */
    public boolean useSecondPaywall;
    /**
     * Stays null until an ad is assigned; onBackPressed shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by the callback passed in loadRewardedAd, which only requests a new ad while this is
     * null.
     */
    public RewardedAd rewardedAd;
    public boolean rewardEarned;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_list);
        VRApplication.logItemEvent("RecordList", "OnScreenOpen");
        // The layout supplies its own main, search and selection toolbars in place of the action
        // bar.
        getSupportActionBar().hide();

        settings = AppSettings.getInstance(this);
        copyLabel = getString(R.string.copy_label);
        useSecondPaywall = settings.prefs.getBoolean("design_old", false);

        mainToolbar = findViewById(R.id.mainToolBar);
        searchToolBar = findViewById(R.id.searchToolBar);
        selectionToolbar = findViewById(R.id.selectionToolBar);
        searchEditText = findViewById(R.id.editTextSearch);
        clearSearchButton = findViewById(R.id.imageViewClearSearch);
        selectedCountText = findViewById(R.id.textViewSelectedTitle);
        selectIcon = findViewById(R.id.imageButtonSelectUnSelect);
        emptyText = findViewById(R.id.txtEmpty);
        progressView = findViewById(R.id.progressBar);
        // Every one of these buttons routes to onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.btn_back, R.id.btn_search, R.id.btn_more, R.id.imageViewClearSearch,
                R.id.imageButtonSelectUnSelect, R.id.imageButtonDeleteSelected, R.id.imageButtonMultipleMoreOption}) {
            findViewById(id).setOnClickListener(this);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is search text.
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is created further down, but this runs only on text changes after
                // onCreate, so the adapter is set by then.
                adapter.getFilter().filter(editable.toString());
            }
        });

        adapter = new RecordsListAdapter(this);
        adapter.selectListener = this;
        adapter.itemClickListener = this;
        adapter.actionListener = this;
        adapter.playbackListener = this;
        adapter.moreListener = this;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        AppServices services = VRApplication.services;
        // The presenter is created only when none is stored, so a recreated activity reuses the
        // existing one with its repository and loading thread.
        if (services.recordsListPresenter == null) {
            services.recordsListPresenter = new RecordsListPresenter(services.createRepository(), services.getLoadingThread(), services.getPreferences());
        }
        listPresenter = services.recordsListPresenter;

        // Pro users get no interstitial and no rewarded ad, and offerConversion lets them convert
        // directly.
        if (!settings.isProVersion()) {
            InterstitialAd.load(this, Utils.interstitialAdUnitId, new AdRequest.Builder().build(), new RecordsInterstitialLoadCallback(this));
            loadRewardedAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop: while selection mode is on, the view is neither detached nor
        // reattached, so the attachment that existed before selection began is kept.
        if (!selectionMode) {
            listPresenter.attachView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always releases the inline player, whatever the selection state.
        stopPlayback();
        if (!selectionMode) {
            listPresenter.clearView();
        }
    }

    /**
     * Back first closes search, then leaves selection mode; only then it shows the interstitial
     * if one is loaded, drops the shared presenter and finishes.
     */
    @Override
    public void onBackPressed() {
        if (searchToolBar.getVisibility() == View.VISIBLE) {
            // Clearing the text triggers the watcher, which hides the clear button and filters
            // with an empty string.
            searchEditText.setText("");
            searchToolBar.setVisibility(View.GONE);
            mainToolbar.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } else if (selectionMode) {
            leaveSelectionMode();
        } else {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
            // The presenter is detached and dropped from services before finishing, so it is not
            // reused by the next instance.
            listPresenter.clearView();
            VRApplication.services.recordsListPresenter = null;
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_search) {
            mainToolbar.setVisibility(View.GONE);
            searchToolBar.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (id == R.id.imageViewClearSearch) {
            searchEditText.setText("");
        } else if (id == R.id.btn_more) {
            PopupMenu popupMenu = new PopupMenu(this, view);
            // The listener receives the popup and its anchor view as well as this activity.
            popupMenu.setOnMenuItemClickListener(new RecordsPopupMenuListener(this, popupMenu, view));
            popupMenu.getMenuInflater().inflate(R.menu.menu_records_options, popupMenu.getMenu());
            popupMenu.show();
        } else if (id == R.id.imageButtonSelectUnSelect) {
            // Toggles between selecting every row, which enters selection mode as the menu's
            // "select all" does, and clearing the selection, which leaves it.
            if (isAllSelected) {
                leaveSelectionMode();
            } else {
                selectionMode = true;
                isAllSelected = true;
                selectIcon.setImageResource(R.drawable.icn_unselect);
                selectionToolbar.setVisibility(View.VISIBLE);
                mainToolbar.setVisibility(View.GONE);
                adapter.selectAll();
                selectedCountText.setText(adapter.countSelected() + " " + getString(R.string.selected));
            }
        } else if (id == R.id.imageButtonDeleteSelected) {
            // The selection is read before leaveSelectionMode, because that call deselects every
            // row and would leave nothing to delete.
            for (RecordItem item : adapter.getSelectedRecords()) {
                listPresenter.deleteRecord(item.id, getApplicationContext());
            }
            leaveSelectionMode();
            // A single reload after all deletes, instead of one reload per record.
            listPresenter.refreshRecords();
        } else if (id == R.id.imageButtonMultipleMoreOption) {
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.setOnMenuItemClickListener(new RecordsMenuItemListener(this));
            popupMenu.getMenuInflater().inflate(R.menu.menu_multiple_records_options, popupMenu.getMenu());
            popupMenu.show();
        }
    }

    public void leaveSelectionMode() {
        selectionMode = false;
        isAllSelected = false;
        selectIcon.setImageResource(R.drawable.icn_select_multiple);
        selectionToolbar.setVisibility(View.GONE);
        mainToolbar.setVisibility(View.VISIBLE);
        adapter.deselectAll();
        // Runs after deselectAll, so the label shows the count that remains once the selection is
        // cleared.
        selectedCountText.setText(adapter.countSelected() + " " + getString(R.string.selected));
    }

    /**
     * The presenter's result: the list replaces the rows, keeps the search text applied and
     * collapses any expanded row.
     */
    public void showRecords(List<RecordItem> records) {
        // The rows are about to be replaced and the expanded position reset, so a player prepared
        // for the old row must not keep running.
        stopPlayback();
        // -1 means no row is expanded.
        adapter.selectedPosition = -1;
        adapter.allRecords = records;
        // Both lists point to the new data until the filter below narrows the visible list.
        adapter.visibleRecords = records;
        adapter.notifyDataSetChanged();
        // The search text survives a reload, so the filter is applied again to the new rows.
        if (searchEditText.getText().length() > 0) {
            adapter.getFilter().filter(searchEditText.getText().toString());
        }
        // Emptiness is judged on the full list, so a search with no matches does not show the
        // empty text.
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(int resId) {
        // Errors stay on screen longer than plain messages, which use LENGTH_SHORT.
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelect(long recordID) {
        mainToolbar.setVisibility(View.GONE);
        selectionToolbar.setVisibility(View.VISIBLE);
        // The row is found by id among the visible rows, so every filtered row with that id is
        // marked and redrawn.
        for (int i = 0; i < adapter.visibleRecords.size(); i++) {
            if (adapter.visibleRecords.get(i).id == recordID) {
                adapter.visibleRecords.get(i).selected = true;
                adapter.notifyItemChanged(i);
            }
        }
        selectedCountText.setText(adapter.countSelected() + " " + getString(R.string.selected));
        // For example, with 3 rows shown and the third one just selected, the count of 3 equals
        // the item count and the icon switches to unselect.
        if (adapter.countSelected() == adapter.getItemCount()) {
            isAllSelected = true;
            selectIcon.setImageResource(R.drawable.icn_unselect);
        }
    }

    @Override
    public void onDeselect(long recordID) {
        for (int i = 0; i < adapter.visibleRecords.size(); i++) {
            if (adapter.visibleRecords.get(i).id == recordID) {
                adapter.visibleRecords.get(i).selected = false;
                adapter.notifyItemChanged(i);
            }
        }
        // Removing the last selection ends selection mode; otherwise only the select-all state is
        // cleared.
        if (adapter.countSelected() == 0) {
            leaveSelectionMode();
        } else {
            isAllSelected = false;
            selectIcon.setImageResource(R.drawable.icn_select_multiple);
            selectedCountText.setText(adapter.countSelected() + " " + getString(R.string.selected));
        }
    }

    /**
     * A tap on a row expands it and plays it in the row, or resumes it; a tap on the row that is
     * playing opens it in the full-screen player.
     */
    @Override
    public void onItemClick(long recordID, int position) {
        // A tap on the expanded row while it plays stores the record as active in settings and
        // opens the full-screen player.
        if (position == adapter.selectedPosition && adapter.isPlaying) {
            stopPlayback();
            settings.setActiveRecord(recordID);
            startActivity(new Intent(this, FullScreenPlayerActivity.class));
            return;
        }
        // A new player is prepared only for a different row or when none exists; tapping the
        // expanded, paused row skips this and resumes the existing player below.
        if (position != adapter.selectedPosition || mediaPlayer == null) {
            stopPlayback();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(adapter.visibleRecords.get(position).path);
                // When playback ends, the expanded row is redrawn with its play state cleared.
                mediaPlayer.setOnCompletionListener(player -> {
                    adapter.isPlaying = false;
                    adapter.notifyItemChanged(adapter.selectedPosition);
                });
                // prepare blocks until the file is ready, so start below can follow directly.
                mediaPlayer.prepare();
            } catch (Exception e) {
                // On failure the player is released and set to null, so the start below is
                // skipped, but the row still becomes the expanded one.
                stopPlayback();
                showError(R.string.error_player_data_source);
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
            adapter.isPlaying = true;
        }
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onPlaybackActionSelected(long recordID, String recordPath) {
        // Pausing keeps the player, so the next tap on this row resumes from the same point
        // instead of starting over.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        adapter.isPlaying = false;
        adapter.notifyItemChanged(adapter.selectedPosition);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // With no player this only clears the adapter's playing flag.
        adapter.isPlaying = false;
    }

    @Override
    public void onActionSelected(RecordItem item, int id) {
        if (id == R.id.list_item_delete) {
            // Playback stops before the record is deleted and the list reloaded, since showRecords
            // resets the expanded row.
            stopPlayback();
            listPresenter.deleteRecord(item.id, getApplicationContext());
            listPresenter.refreshRecords();
        } else if (id == R.id.list_item_share) {
            Utils.shareRecording(this, item.path, item.name);
        } else if (id == R.id.list_item_edit) {
            stopPlayback();
            // The edit screen receives the record's id under "record_id".
            startActivity(new Intent(this, EditRecordActivity.class).putExtra("record_id", item.id));
        } else if (id == R.id.list_item_more_expand) {
            onMoreClicked(item);
        }
    }

    /**
     * The options of one record: rename (with its tags), convert, share, move to the trash.
     */
    @Override
    public void onMoreClicked(RecordItem item) {
        new AlertDialog.Builder(this).setTitle(item.name).setItems(R.array.record_options, (dialog, which) -> {
            // The options array is read by position: 0 renames, 1 converts, 2 shares, and any
            // other index deletes.
            if (which == 0) {
                showRenameDialog(item);
            } else if (which == 1) {
                offerConversion(item.id, new File(item.path));
            } else {
                onActionSelected(item, which == 2 ? R.id.list_item_share : R.id.list_item_delete);
            }
        }).show();
    }

    /**
     * The name dialog with the record's tags checked; Save stores the tags and renames.
     */
    public void showRenameDialog(RecordItem item) {
        // One list is filled by LoadTagsTask on the presenter's executor and shared by the tag
        // cloud, the selection listener and the save listener, so all of them work on the same
        // tags.
        ArrayList tags = new ArrayList();
        listPresenter.executor.postTask(new LoadTagsTask(listPresenter, tags, item.id));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_for_ask_name, null);
        EditText editText = view.findViewById(R.id.editText);
        editText.setText(item.name);
        TagCloud.TagCloudBuilder tagCloudBuilder = new TagCloud.TagCloudBuilder();
        tagCloudBuilder.container = view.findViewById(R.id.chip_cloud);
        // The cloud is limited to 250 in each direction and does not scroll.
        tagCloudBuilder.maxWidth = 250;
        tagCloudBuilder.maxHeight = 250;
        tagCloudBuilder.tags = tags;
        tagCloudBuilder.mode = TagCloud.TagCloudMode.MULTI;
        tagCloudBuilder.scrollable = Boolean.valueOf(false);
        tagCloudBuilder.alignment = TagCloudStyle.TagAlignment.LEFT;
        tagCloudBuilder.tagListener = new TagSelectionListener(tags);
        tagCloudBuilder.build();
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.list_rename).setView(view).create();
        dialog.setOnDismissListener(new SoftInputDismissListener(this));
        dialog.show();
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        view.findViewById(R.id.textViewCancel).setOnClickListener(new DialogDismissClickListener(dialog));
        // The save listener receives the old name and the record's file along with the edited text
        // and the tag list.
        view.findViewById(R.id.textViewSave).setOnClickListener(new RenameRecordClickListener(this, tags, item.id, editText,
                item.name, new File(item.path), dialog));
    }

    /**
     * Converting is for premium users, or for a day after a rewarded ad; anyone else is offered
     * the ad or the paywall.
     */
    public void offerConversion(long recordId, File file) {
        // For example, a reward recorded 23 hours ago gives a difference below 86400000, so the
        // conversion proceeds; after 25 hours the choice dialog appears instead.
        if (settings.isProVersion() || System.currentTimeMillis() - settings.getConvertFormatStartTimeForFree() < oneDayMillis) {
            convertRecording(recordId, file);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_convert_choice, null);
        // The "later" button has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.list_later, null).show();
        view.findViewById(R.id.btnWatch).setOnClickListener(new RecordsRewardedAdClickListener(this, recordId, file, dialog));
        // Both buttons receive the dialog, and the rewarded-ad button also receives the record and
        // its file.
        view.findViewById(R.id.btnGetPro).setOnClickListener(new RecordsPaywallClickListener(this, dialog));
    }

    /**
     * Asks for the format, bitrate and sample rate, then converts the record beside its file.
     */
    public void convertRecording(long recordId, File file) {
        View view = getLayoutInflater().inflate(R.layout.dialog_convert_format, null);
        Spinner format = view.findViewById(R.id.spinnerFormat);
        Spinner bitrate = view.findViewById(R.id.spinnerBitrate);
        Spinner sampleRate = view.findViewById(R.id.spinnerSampleRate);
        // The base name drops only the last extension, so "memo.final.m4a" becomes "memo.final".
        String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
        // The spinner values are read when Convert is pressed, and the record id is narrowed to
        // int for the task.
        new AlertDialog.Builder(this).setTitle(R.string.list_convert).setView(view)
                .setPositiveButton(R.string.list_convert, (dialog, which) -> startConvertTask(this, (int) recordId, name,
                        format.getSelectedItem().toString(), bitrate.getSelectedItem().toString(), sampleRate.getSelectedItem().toString()))
                .setNegativeButton(R.string.list_cancel, null).show();
    }

    public static void startConvertTask(RecordsListActivity activity, int recordId, String name, String extension, String bitrate, String sampleRate) {
        // Called from a dialog click on the UI thread, runOnUiThread runs the runnable at once
        // instead of queuing it.
        activity.runOnUiThread(new ConvertAudioRunnable(activity, recordId, name, extension, bitrate, sampleRate));
    }

    public void refreshRecordsList() {
        listPresenter.refreshRecords();
    }

    public void loadRewardedAd() {
        // No new request is made while an ad is held; the lambda stores whichever ad the load
        // delivers.
        if (rewardedAd == null) {
            Utils.loadRewardedAd(this, ad -> rewardedAd = ad);
        }
    }
}
