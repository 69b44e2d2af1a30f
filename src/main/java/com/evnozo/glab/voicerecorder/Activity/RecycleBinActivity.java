/*
 * Shows trashed recordings in a searchable, selectable list and sends per-record restore,
 * permanent delete and details actions to a recycle-bin presenter shared through
 * VRApplication.services. onCreate wires three toolbars (main, search, selection), the search
 * field and the adapter's select and more listeners, then reuses the presenter kept in the
 * services or creates one there. onStart attaches this view to that presenter and onStop detaches
 * it, both only while selectionMode is false. The RecycleBinView methods update the list, the
 * count in the title and the empty text. Back from the main toolbar detaches the presenter, clears
 * it from the services and closes the screen.
 */
package com.evnozo.glab.voicerecorder.Activity;

import adapters.RecycleBinAdapter;
import adapters.RecycleBinAdapter.RecycleBinMoreListener;
import adapters.RecycleBinAdapter.RecycleBinSelectListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DateFormatter;
import app.ui.FileNameFormatter;
import app.ui.Utils;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import ih.RecordActionListener;
import ih.RecycleBinPresenter;
import ih.RecycleBinView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import nh.RecordDetails;
import nh.TrashedRecord;

import recorder.RecycleBinPresenterImpl;

import app.recorder.AppServices;
import storage.AppSettings;

import app.callbacks.CloseDialogListener;
import app.callbacks.RecycleBinMenuListener;

public class RecycleBinActivity extends AppCompatActivity implements RecycleBinView,
        View.OnClickListener, RecordActionListener {

    /**
     * Shared with VRApplication.services, so it can outlive this activity; it is cleared from the
     * services only when the user leaves through back on the main toolbar.
     */
    public RecycleBinPresenter presenter;
    public RecyclerView recyclerView;
    public RecycleBinAdapter adapter;
    public TextView emptyText;
    public TextView titleText;

    public ImageButton searchButton;
    public LinearLayout mainToolBar;
    public LinearLayout searchToolBar;
    /**
     * Shown in place of mainToolBar while records are selected; onBackPressed and the back button
     * check its visibility after the search toolbar's.
     */
    public LinearLayout selectionToolBar;
    public EditText searchEditText;
    public ImageView clearSearchButton;

    public TextView selectedTitle;
    public ImageButton selectUnselectButton;
    public ImageButton moreOptionButton;

    public AppSettings prefs;

    /**
     * True while the select-all button shows the unselect icon; onClick uses it to decide whether
     * that button selects every record or clears the selection.
     */
    public boolean allSelected = false;
    /**
     * While true, onStart and onStop skip attaching and detaching the presenter; the code shown
     * only ever sets it to false.
     */
    public boolean selectionMode = false;

    /**
     * Removes the item at the given position from the list and updates the title count.
     *
     * @param position position of removed item
     */
    @Override
    public final void onItemRemoved(int position) {
        adapter.removeItem(position);
        // The empty text appears when the last row goes, and the title is rebuilt from the
        // adapter's new count: with 3 rows before removal it ends in "(2)".
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        titleText.setText(getResources().getString(R.string.recycler_bin) +
                "(" + adapter.getItemCount() + ")");
    }

    /**
     * Handled exactly like onItemRemoved: drops the row, shows the empty text at zero and rewrites
     * the count in the title.
     */
    @Override
    public final void onItemDismissed(int position) {
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        titleText.setText(getResources().getString(R.string.recycler_bin) +
                "(" + adapter.getItemCount() + ")");
    }

    /**
     * Loads the records into the activity's UI
     * The adapter assigns the records to the data and notifies that the dataset has changed.
     *
     * @param records list of records
     */
    @Override
    public final void setRecords(List<TrashedRecord> records) {
        adapter.setData(records);
        // The count comes from the list passed in rather than from the adapter: with 5 records the
        // title ends in "(5)".
        titleText.setText(getResources().getString(R.string.recycler_bin) +
                "(" + records.size() + ")");
    }

    @SuppressLint("InflateParams")
    @Override
    public final void showRecordInfo(RecordDetails info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_layout_record_info, null);

        builder.setView(view)
                .setPositiveButton(getString(R.string.btn_ok), new CloseDialogListener());
        AlertDialog dialog = builder.create();
        dialog.setTitle(getString(R.string.info_title));
        // The dialog is shown before its fields are looked up, because AlertDialog.findViewById
        // only finds views once the content has been created by show(); before that the lookups
        // would return null.
        dialog.show();

        TextView title = dialog.findViewById(R.id.txt_name);
        TextView extension = dialog.findViewById(R.id.txt_format);
        TextView duration = dialog.findViewById(R.id.txt_duration);
        TextView size = dialog.findViewById(R.id.txt_size);
        TextView location = dialog.findViewById(R.id.txt_location);
        TextView createdTime = dialog.findViewById(R.id.txt_created);

        title.setText(info.getName());
        extension.setText(info.getFormat());
        // The duration arrives in whole seconds and is turned back into milliseconds for
        // DateFormatter: 75 s becomes 75000 ms. Since onRecordAction divides by 1000 first, a
        // 75400 ms record is shown as 75000 ms.
        duration.setText(DateFormatter.format(info.getDuration() * 1000));
        size.setText(Utils.formatMegabytes(info.getSize()));
        location.setText(info.getLocation());
        // The created value is treated as epoch milliseconds and formatted with the app's shared
        // date format.
        long timestamp = info.getCreated();
        DateFormat dateFormat = DateFormatter.getDateFormat();
        Date date = new Date(timestamp);
        String dateString = dateFormat.format(date);
        createdTime.setText(dateString);
    }

    @Override
    public final void showEmptyView() {
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideEmptyView() {
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 101, a document-tree pick, are handled here; other request
        // codes get just the base class handling.
        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {

                // The pending request is cleared on any OK result, before the chosen folder is
                // checked.
                prefs.clearPendingRequest();

                if (data != null) {
                    Uri rootUri = data.getData();

                    // Both read and write grants are made persistable so that access to the picked
                    // tree outlasts this process.
                    getContentResolver().takePersistableUriPermission(rootUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(rootUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Queries the children of the picked folder; the result is not used further
                    DocumentFile directory = DocumentFile.fromTreeUri(VRApplication.appContext, rootUri);
                    DocumentFile[] files = directory.listFiles();

                    for (DocumentFile file : files) {
                        file.getUri().toString();
                    }

                    // The picked tree URI is trimmed and must equal the fixed tree URI exactly;
                    // any other folder keeps the grants just taken but is not stored, and the user
                    // gets the wrong-folder toast.
                    String selectedUri = rootUri.toString().trim();
                    String folderName = "content://com.android.externalstorage.documents/tree/primary%3AMusic%2FQuickVoiceRecorder";

                    if (selectedUri.equals(folderName)) {
                        // Storing the URI and resetting the id happen only for the accepted
                        // folder.
                        prefs.setUri(rootUri);
                        prefs.resetId();

                        // Notify user
                        Toast.makeText(this, getString(R.string.thank_you_body), Toast.LENGTH_LONG).show();
                    } else {
                        // Notify user
                        Toast.makeText(this, getString(R.string.wrong_folder), Toast.LENGTH_LONG).show();
                    }

                    // In both cases the activity starts a fresh copy of itself and finishes the
                    // current one, so the new screen is built with the updated settings.
                    Intent intent = new Intent(RecycleBinActivity.this, RecycleBinActivity.class);
                    startActivity(intent);
                    RecycleBinActivity.this.finish();

                }
            } else {
                // A cancelled or failed pick leaves the settings untouched and only tells the user
                // that access is required.
                Toast.makeText(this, getString(R.string.access_required), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back works in three steps: first it closes the search toolbar, then it leaves selection
        // mode, and only then it leaves the screen. The back button in onCreate repeats the same
        // steps.
        if (searchToolBar.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the TextWatcher, whose afterTextChanged filters with "" and
            // so brings back the full list.
            searchEditText.setText("");
            searchToolBar.setVisibility(View.GONE);
            mainToolBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } else if (selectionToolBar.getVisibility() == View.VISIBLE) {
            selectionMode = false;
            selectionToolBar.setVisibility(View.GONE);
            mainToolBar.setVisibility(View.VISIBLE);
            allSelected = false;
            selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
            adapter.clearSelection();
            // After clearSelection the title is rebuilt from the adapter, so it shows the count
            // with nothing selected.
            selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
        } else {
            AppServices services = VRApplication.services;
            RecycleBinPresenterImpl presenter = services.recycleBinPresenter;
            // The shared presenter is detached and dropped from the services so that the next
            // visit creates a new one in onCreate.
            if (presenter != null) {
                presenter.onDetach();
                services.recycleBinPresenter = null;
            }
            finish();
        }
    }

    /**
     * Handles an action chosen for a record: 0 restores it, 1 deletes it permanently,
     * 2 shows its details.
     *
     * @param action chosen action
     * @param item   the record
     */
    @Override
    public final void onRecordAction(int action, Object item) {

        // The item must be a TrashedRecord; any other type throws ClassCastException.
        TrashedRecord record = (TrashedRecord) item;

        if (action == 0) {
            Utils.showConfirmDialog(this, R.string.restore_file,
                    getApplicationContext().getString(R.string.restore_record,
                            FileNameFormatter.withoutExtension(record.name)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            File file = new File(record.path);

                            // The action goes ahead when the file at record.path is directly
                            // writable or the stored id equals 10. Otherwise, on Android 10 (API
                            // 29) and later the folder-access dialog is shown, and on older
                            // versions nothing happens.
                            if (file.canWrite() || prefs.getId() == 10){
                                // Restore is given the application context, while delete below is
                                // given this activity.
                                presenter.fileRestore(record.id, getApplicationContext(), record.name);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Utils.showFolderAccessDialog(RecycleBinActivity.this);
                                }
                            }

                        }
                    });
        } else if (action == 1) {
            Utils.showConfirmDialog(this, R.string.delete_file_perm,
                    getApplicationContext().getString(R.string.delete_record_forever,
                            FileNameFormatter.withoutExtension(record.name)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            File file = new File(record.path);

                            if (file.canWrite() || prefs.getId() == 10){
                                presenter.fileDelete(record.id, record.name, record.path, RecycleBinActivity.this);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Utils.showFolderAccessDialog(RecycleBinActivity.this);
                                }
                            }
                        }
                    });
        } else if (action == 2) {
            // The duration is cut to whole seconds by integer division: 61999 ms becomes 61.
            presenter.fileDetails(FileNameFormatter.withoutExtension(record.name),
                    record.durationMillis / 1000L, record.path,
                    record.createdAt);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);

        VRApplication.logItemEvent("RecycleBin", "OnScreenOpen");
        VRApplication.logEvent("RecycleBinEvent", "OnScreenOpen", "ScreenOpened");

        // The action bar is hidden because the layout's own toolbars take its place.
        getSupportActionBar().hide();

        ImageButton backButton = findViewById(R.id.btn_back);
        prefs = AppSettings.getInstance(this);

        // Mirrors onBackPressed step for step, so tapping the on-screen back button and pressing
        // the system back key behave the same.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (searchToolBar.getVisibility() == View.VISIBLE) {
                    searchEditText.setText("");
                    searchToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                } else if (selectionToolBar.getVisibility() == View.VISIBLE) {

                    selectionMode = false;
                    selectionToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);
                    allSelected = false;
                    selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                    adapter.clearSelection();
                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));

                } else {
                    AppServices services = VRApplication.services;
                    RecycleBinPresenterImpl presenter = services.recycleBinPresenter;
                    if (presenter != null) {
                        presenter.onDetach();
                        services.recycleBinPresenter = null;
                    }
                    finish();
                }
            }
        });

        titleText = findViewById(R.id.txt_title);

        searchButton = findViewById(R.id.btn_search);
        mainToolBar = findViewById(R.id.mainToolBar);
        searchToolBar = findViewById(R.id.searchToolBar);
        searchEditText = findViewById(R.id.editTextSearch);
        clearSearchButton = findViewById(R.id.imageViewClearSearch);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search swaps the main toolbar for the search toolbar, focuses the field
                // and forces the soft keyboard up.
                mainToolBar.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.VISIBLE);

                searchEditText.requestFocus();
                searchEditText.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (charSequence.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //unused
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter filter runs after every edit, including when the field is cleared,
                // so an empty query restores all rows.
                adapter.getFilter().filter(editable.toString());
            }
        });

        emptyText = findViewById(R.id.txtEmpty);
        AppServices services = VRApplication.services;

        // The title shows a count of zero until setRecords supplies the real list.
        titleText.setText(getResources().getString(R.string.recycler_bin) + "(0)");

        recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new RecycleBinAdapter(RecycleBinActivity.this);
        adapter.setOnSelectListener(new RecycleBinSelectListener() {
            @Override
            public void onUnselect(long idToUnSelect) {
                // Every record whose id matches is cleared and redrawn, then the selection state
                // is recomputed from the adapter.
                for (int i = 0; i < adapter.records.size(); i++) {
                    if (adapter.records.get(i).id == idToUnSelect) {
                        adapter.records.get(i).selected = false;
                        adapter.notifyItemChanged(i);
                    }
                }
                selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                // When nothing is left selected, the screen returns to the main toolbar and resets
                // allSelected and selectionMode.
                if (adapter.getSelectedCount() <= 0) {
                    mainToolBar.setVisibility(View.VISIBLE);
                    selectionToolBar.setVisibility(View.GONE);
                    allSelected = false;
                    selectionMode = false;
                    selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                }
                // Any gap between selected and total items turns select-all back off: with 3 of 3
                // selected, unselecting one gives 2 ≠ 3, and the button shows the select icon
                // again.
                if (adapter.getSelectedCount() != adapter.getItemCount()) {
                    allSelected = false;
                    selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                }
            }

            @Override
            public void onSelect(long idToSelect) {
                // Every select shows the selection toolbar, including the first one that starts
                // selection.
                mainToolBar.setVisibility(View.GONE);
                selectionToolBar.setVisibility(View.VISIBLE);
                for (int i = 0; i < adapter.records.size(); i++) {
                    if (adapter.records.get(i).id == idToSelect) {
                        adapter.records.get(i).selected = true;
                        adapter.notifyItemChanged(i);
                    }
                }
                selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                // Selecting the last unselected item switches the button to its unselect state: in
                // a 4-item list, the 4th selection gives 4 == 4.
                if (adapter.getSelectedCount() == adapter.getItemCount()) {
                    allSelected = true;
                    selectUnselectButton.setImageResource(R.drawable.icn_unselect);
                }
            }
        });

        adapter.setOnMoreListener(new RecycleBinMoreListener() {
            @Override
            public void onMoreClicked(TrashedRecord item) {
                // The choices are listed in the order of onRecordAction's actions.
                new AlertDialog.Builder(RecycleBinActivity.this).setTitle(FileNameFormatter.withoutExtension(item.name))
                        .setItems(R.array.trash_record_actions, (dialog, which) -> onRecordAction(which, item)).show();
            }
        });

        recyclerView.setAdapter(adapter);

        // These views are looked up after the adapter is set. The select listeners above reach
        // them only when they are called, which happens after onCreate has finished.
        selectedTitle = findViewById(R.id.textViewSelectedTitle);
        selectUnselectButton = findViewById(R.id.imageButtonSelectUnSelect);
        moreOptionButton = findViewById(R.id.imageButtonMultipleMoreOption);
        selectionToolBar = findViewById(R.id.selectionToolBar);

        selectUnselectButton.setOnClickListener(this);
        moreOptionButton.setOnClickListener(this);

        // The presenter is created only when the services hold none, so a recreated activity
        // reuses it. It is built from the services' loading thread, preferences and a new
        // repository, together with the main-thread executor.
        if (services.recycleBinPresenter == null) {
            services.recycleBinPresenter = new RecycleBinPresenterImpl(services.getLoadingThread(),
                    ContextCompat.getMainExecutor(this), services.getPreferences(), services.createRepository());
        }
        presenter = services.recycleBinPresenter;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageButtonSelectUnSelect: {
                // Works as a toggle: when everything is selected it clears the selection and
                // leaves selection mode; otherwise it marks every record selected, redraws the
                // whole list and updates the count.
                if (allSelected) {
                    allSelected = false;
                    selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
                    selectionToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);
                    adapter.clearSelection();
                    selectionMode = false;
                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                } else {
                    allSelected = true;
                    selectUnselectButton.setImageResource(R.drawable.icn_unselect);
                    for (int i = 0; i < adapter.records.size(); i++) {
                        if (!adapter.records.get(i).selected) {
                            adapter.records.get(i).selected = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                }
                break;
            }
            case R.id.imageButtonMultipleMoreOption: {

                // The bulk-action popup is anchored to the more button, and RecycleBinMenuListener
                // handles its menu items.
                PopupMenu popupMenu = new PopupMenu(moreOptionButton.getContext(), moreOptionButton);
                popupMenu.setOnMenuItemClickListener(new RecycleBinMenuListener(RecycleBinActivity.this));
                popupMenu.getMenuInflater().inflate(R.menu.menu_multiple_trash_options, popupMenu.getMenu());
                popupMenu.show();

                break;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The view is attached only while selectionMode is false, matching the detach in
        // onStop.
        if (!selectionMode) {
            presenter.attachView(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!selectionMode) {
            if (presenter != null) {
                presenter.onDetach();
            }
        }
    }
}
