/*
 * Builds the recordings settings screen. onCreate reads the AppSettings singleton once to fill the
 * labels and switches, then wires click listeners that open choice dialogs; the OK handlers of
 * those dialogs are separate listener classes that take this activity. The trash and ask-name
 * switches write straight to settings.prefs. Those switches, the storage row and the file name row
 * refuse changes with a toast while VRApplication.isInitialized is true. The settings presenter is
 * fetched from VRApplication.services, given this activity as its view in onStart, stopped in
 * onStop and released on both back routes. Of the SettingsView callbacks only showNamingFormat
 * does anything; it sets the name format label and the mode the file name dialog opens with.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.FileNameFormatter;
import utils.StorageHelper;
import app.ui.Utils;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Objects;

import storage.AppSettings;

import app.settings.DismissListener;
import app.settings.FileLimitDialogListener;
import app.settings.SortFieldListener;
import app.settings.SortDirectionListener;
import app.settings.MinSpaceClickListener;
import app.settings.InternalStorageClickListener;
import app.settings.SdCardWarningClickListener;
import app.settings.AmountFieldToggleListener;
import app.settings.SecondaryFieldToggleListener;
import app.settings.PrefixConfirmListener;
import app.settings.SettingsPresenter;
import app.settings.SettingsView;
import app.settings.SettingsPresenterImpl;

import audio.AudioOptions;

/**
 * Serves both as the click handler for every tappable row, dispatched by view id in onClick, and
 * as the SettingsView the presenter calls back into.
 */
public class SettingRecordsActivity extends Activity implements View.OnClickListener, SettingsView {
    /**
     * Custom file name dialog, rebuilt on each tap of the default file name row; this field holds
     * the most recent one.
     */
    public Dialog fileNameDialog;
    public static final int DEFAULT_INDEX = 0;
    public ImageButton backButton;
    /**
     * List position for the trash size, 0 to 3 for 10, 20, 30 or 40 files. It is set in onClick
     * and left as it was when the stored size matches none of the four, so it then keeps its last
     * value.
     */
    public int trashSizeIndex = 0;
    public Switch recordingConfirmationSwitch;
    /**
     * Name format mode chosen in showNamingFormat: 0 is counter with custom text, 1 is date and
     * time, 2 is both. It picks which fields the file name dialog shows.
     */
    public int mode = 0;
    /**
     * Fetched in onCreate; onStart and onStop cast it to SettingsPresenterImpl, so it must be that
     * type.
     */
    public SettingsPresenter presenter;
    public RelativeLayout defaultFileNameLayout, sortOrderLayout, storagePathLayout, minimumSpaceLayout, tagsLayout;
    public LinearLayout trashSizeLayout;
    public TextView trashText, fileNameFormatText, storagePathText, sortOrderText, recNameSubText,
            fileNumberText, freeSpaceText, minimumSpaceText, trashSizeTitleText;
    public Switch trashSwitch;
    /**
     * Singleton from AppSettings.getInstance; every label on this screen is derived from its
     * getters, and both switches write through its prefs.
     */
    public AppSettings settings;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_setting);

        // Settings must be loaded before any of the views below are filled from them.
        settings = AppSettings.getInstance(this);
        backButton = findViewById(R.id.btnBack);
        trashText = findViewById(R.id.tvTrashText);
        defaultFileNameLayout = findViewById(R.id.relDefaultFileName);
        fileNameFormatText = findViewById(R.id.tvFileNameFormat);
        recordingConfirmationSwitch = findViewById(R.id.switchRecordingConfirmation);
        storagePathText = findViewById(R.id.tvStoragePath);
        sortOrderText = findViewById(R.id.tvSortOrder);
        sortOrderLayout = findViewById(R.id.relSortOrder);
        storagePathLayout = findViewById(R.id.relStoragePath);
        minimumSpaceLayout = findViewById(R.id.relMinimumSpace);
        tagsLayout = findViewById(R.id.relTags);
        trashSwitch = findViewById(R.id.switechTrsh);
        recNameSubText= findViewById(R.id.tvSubTextRecName);
        trashSizeLayout = findViewById(R.id.lyTrshSize);
        fileNumberText = findViewById(R.id.tvFileNumber);
        freeSpaceText = findViewById(R.id.tvFreeSpace);
        trashSizeTitleText = findViewById(R.id.tvTrashSizeTitle);
        minimumSpaceText= findViewById(R.id.tvMinimumSpace);

        ///// Storage path value
        storagePathText.setText(FileNameFormatter.getStorageDir(settings.getCustomPath()).getAbsolutePath());

        ///// Sort Order
        updateSortOrderText();

        //// Trash state
        if (settings.isTrashStatus()) {
            // The switch is set here, before its listener is attached at the end of onCreate, so
            // restoring the saved state writes nothing back to prefs.
            trashSwitch.setChecked(true);
            trashText.setText(R.string.files_will_be_moved_to_the_trash_when_they_are_deleted);
            // The enabled state gates the trash size row: a disabled view does not react to taps,
            // so the size dialog cannot open while trash is off.
            trashSizeLayout.setEnabled(true);
        } else {
            // Only the off branch sets a title color; the on branch leaves the title in the color
            // the layout gives it.
            trashSizeTitleText.setTextColor(getColor(R.color.text_gray));
            trashSwitch.setChecked(false);
            trashText.setText(R.string.permanet_delete);
            trashSizeLayout.setEnabled(false);
        }

        //// Trash size
        if (settings.getTrashSize() == 10) {
            // Only sizes 10, 20, 30 and 40 have labels; any other stored size leaves
            // fileNumberText as the layout sets it.
            fileNumberText.setText(getString(R.string.file10));
        } else if (settings.getTrashSize() == 20) {
            fileNumberText.setText(getString(R.string.file20));
        } else if (settings.getTrashSize() == 30) {
            fileNumberText.setText(getString(R.string.file30));
        } else if (settings.getTrashSize() == 40) {
            fileNumberText.setText(getString(R.string.file40));
        }

        //// Minimum Space
        if (settings.getMinimumSpace() == 1) {
            // Codes 1 to 4 pick the minimum_space_1GB, 100MB, 10MB and 5MB strings, in the same
            // order as the dialog items in onClick. The chosen label replaces %@ in the template,
            // so code 3 shows the 10MB label in both views.
            freeSpaceText.setText(R.string.minimum_space_1GB);
            minimumSpaceText.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).
                    replace("%@", getString(R.string.minimum_space_1GB)));
        } else if (settings.getMinimumSpace() == 2) {
            freeSpaceText.setText(R.string.minimum_space_100MB);
            minimumSpaceText.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).
                    replace("%@", getString(R.string.minimum_space_100MB)));
        } else if (settings.getMinimumSpace()  == 3) {
            freeSpaceText.setText(R.string.minimum_space_10MB);
            minimumSpaceText.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).
                    replace("%@", getString(R.string.minimum_space_10MB)));
        }else if (settings.getMinimumSpace() == 4) {
            freeSpaceText.setText(R.string.minimum_space_5MB);
            minimumSpaceText.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).
                    replace("%@", getString(R.string.minimum_space_5MB)));
        }
        else{
            // Any other code, including 0, falls back to the 100MB strings, the same result as
            // code 2.
            freeSpaceText.setText(R.string.minimum_space_100MB);
            minimumSpaceText.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).
                    replace("%@", getString(R.string.minimum_space_100MB)));
        }
        //// Recording confirmation
        if (settings.isAskName()) {
            // As with trash, the switch is set before its listener exists, so this does not write
            // ask_name.
            recordingConfirmationSwitch.setChecked(true);
            recNameSubText.setText(R.string.rec_save_on);
        } else {
            recordingConfirmationSwitch.setChecked(false);
            recNameSubText.setText(R.string.recording_file_is_saved_with_default_name);
        }


        // Every row that opens a dialog or screen shares this activity as its click handler; the
        // two switches get their own listeners below.
        backButton.setOnClickListener(this);
        storagePathLayout.setOnClickListener(this);
        minimumSpaceLayout.setOnClickListener(this);
        tagsLayout.setOnClickListener(this);
        sortOrderLayout.setOnClickListener(this);
        defaultFileNameLayout.setOnClickListener(this);
        trashSizeLayout.setOnClickListener(this);

        // The presenter comes from the shared service holder and gets no view here; its view is
        // attached in onStart.
        presenter = VRApplication.services.getSettingsPresenter();

        recordingConfirmationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes are accepted only while VRApplication.isInitialized is false. The value
                // is saved with apply(), which writes to disk asynchronously, and the subtext is
                // updated to match.
                if (!VRApplication.isInitialized) {
                    if (isChecked) {
                        // Writes the new value under the "ask_name" key, the key that
                        // isAskName reports on when the screen is next built.
                        settings.prefs.edit().putBoolean("ask_name", true).apply();
                        recNameSubText.setText(R.string.rec_save_on);
                    } else {
                        settings.prefs.edit().putBoolean("ask_name", false).apply();
                        recNameSubText.setText(R.string.recording_file_is_saved_with_default_name);
                    }
                } else {
                    // Refused change: the switch is pushed back to the stored value. Calling
                    // setChecked from inside the listener runs this listener again with the
                    // restored state while isInitialized is still true.
                    if (settings.isAskName()) {
                        recordingConfirmationSwitch.setChecked(true);
                    } else {
                        recordingConfirmationSwitch.setChecked(false);
                    }
                    Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });

        trashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same gate as the ask-name switch. The trash_status key is written directly, and
                // the trash size row's enabled state and title color follow the switch.
                if (!VRApplication.isInitialized) {
                    if (isChecked) {
                        settings.prefs.edit().putBoolean("trash_status", true).apply();
                        trashText.setText(R.string.files_will_be_moved_to_the_trash_when_they_are_deleted);
                        trashSizeTitleText.setTextColor(getColor(R.color.md_black_1000));
                        trashSizeLayout.setEnabled(true);
                    } else {
                        settings.prefs.edit().putBoolean("trash_status", false).apply();
                        trashText.setText(R.string.permanet_delete);
                        trashSizeTitleText.setTextColor(getColor(R.color.text_gray));
                        trashSizeLayout.setEnabled(false);
                    }

                } else {
                    // Refused change: the switch is reset to the stored trash status, which
                    // re-enters this listener as with the ask-name switch.
                    if (settings.isTrashStatus()) {
                        trashSwitch.setChecked(true);
                    }else{
                        trashSwitch.setChecked(false);
                    }
                    Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The view is attached before loadRecorderState() so the presenter has a view for any
        // callbacks it makes while starting. A null presenter fails here rather than later.
        Objects.requireNonNull(((SettingsPresenterImpl) presenter)).view = this;
        ((SettingsPresenterImpl) presenter).loadRecorderState();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStop is forwarded to the presenter only when one was fetched.
        if (presenter != null) {
            ((SettingsPresenterImpl) presenter).onStop();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Releases the presenter after the default back handling. The back button in onClick also
        // releases it, before finish(), so both ways out drop it.
        VRApplication.services.releaseSettingsPresenter();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each of these ids is registered with this
        // handler in onCreate.
        switch (v.getId()) {
            case R.id.btnBack:
                VRApplication.services.releaseSettingsPresenter();
                finish();
                break;
            case R.id.relStoragePath:
                // Choosing storage is blocked with a toast while VRApplication.isInitialized is
                // true.
                if (!VRApplication.isInitialized) {
                    String[] storagePaths = StorageHelper.getStoragePaths(getApplicationContext());
                    // With fewer than two storage paths the tap does nothing and no dialog opens.
                    if (storagePaths.length >= 2) {
                        String[] storageNames = new String[]{getString(R.string.internal_storage), getString(R.string.sd_card)};
                        // Preselects the SD card entry (1) unless the stored type is empty or
                        // equals the internal storage string. For example, a stored type equal to
                        // the sd_card string gives 1, and the internal storage string gives 0.
                        int selected = (!settings.getStorageType().equals(getString(R.string.internal_storage))
                                && !settings.getStorageType().equals("")) ? 1 : 0;
                        // Item taps go to SdCardWarningClickListener with the path list, while OK
                        // goes to InternalStorageClickListener; both receive this activity.
                        new AlertDialog.Builder(this)
                                .setSingleChoiceItems(storageNames, selected, new SdCardWarningClickListener(this, storagePaths))
                                .setTitle(R.string.select_storage)
                                .setPositiveButton(R.string.btn_ok, new InternalStorageClickListener(this))
                                .show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.relMinimumSpace:
                // Item order must match the stored codes read in onCreate: index 0 is code 1 (1GB)
                // and index 3 is code 4 (5MB).
                String[] items = new String[]{getString(R.string.minimum_space_1GB),
                        getString(R.string.minimum_space_100MB),
                        getString(R.string.minimum_space_10MB),
                        getString(R.string.minimum_space_5MB)
                };
                // the stored minimum space setting is 1-based
                int minimumFreeSpace = settings.getMinimumSpace() - 1;
                // A stored code of 0 gives index -1, which opens the list with no item checked.
                // There is no item listener; OK is handled by MinSpaceClickListener with this
                // activity.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(items, minimumFreeSpace, null)
                        .setTitle(R.string.minimum_free_space)
                        .setPositiveButton(R.string.btn_ok, new MinSpaceClickListener(this))
                        .show();
                break;
            case R.id.relTags:
                Context context = getApplicationContext();
                Intent intent = new Intent(context, SettingsTagsActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the tags screen instead of stacking a new one
                // when it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromRecords", true);
                startActivity(intent);
                break;
            case R.id.relSortOrder:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                View sortingView = LayoutInflater.from(SettingRecordsActivity.this).inflate(R.layout.sorting_option_menu, null);
                builder.setView(sortingView);

                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(getString(R.string.sort));
                alertDialog.show();
                // The radio buttons are looked up through the dialog after show(), once the dialog
                // has installed its content view.
                RadioButton radialDate = alertDialog.findViewById(R.id.radioButtonDate);
                RadioButton radialName = alertDialog.findViewById(R.id.radioButtonName);
                RadioButton radialDuration = alertDialog.findViewById(R.id.radioButtonDuration);
                RadioButton radialSize = alertDialog.findViewById(R.id.radioButtonSize);
                RadioButton radialFileType = alertDialog.findViewById(R.id.radioButtonFileType);
                RadioButton radialAsc = alertDialog.findViewById(R.id.radioButtonAscending);
                RadioButton radialDesc = alertDialog.findViewById(R.id.radioButtonDescending);


                RadioGroup radioGroupOrder = alertDialog.findViewById(R.id.radioGroupOrder);
                // 30 dp is converted to pixels once and used as the left inset of both radio
                // groups.
                int paddingPx = (int) Utils.dpToPx(30);
                radioGroupOrder.setPadding(paddingPx,0,0,0);

                RadioGroup radioGroupType = alertDialog.findViewById(R.id.radioGroupType);
                radioGroupType.setPadding(paddingPx,0,0,0);


                // Same size to index mapping as the trash size row; while the sort dialog opens,
                // this also rewrites fileNumberText and trashSizeIndex.
                if (settings.getTrashSize() == 10) {
                    trashSizeIndex = 0;
                    fileNumberText.setText(R.string.file10);
                } else if (settings.getTrashSize() == 20) {
                    trashSizeIndex = 1;
                    fileNumberText.setText(R.string.file20);
                } else if (settings.getTrashSize() == 30) {
                    trashSizeIndex = 2;
                    fileNumberText.setText(R.string.file30);
                } else if (settings.getTrashSize() == 40) {
                    trashSizeIndex = 3;
                    fileNumberText.setText(R.string.file40);
                }

                // Order codes pair up by field: date 1 and 4, name 2 and 5, duration 3 and 6, size
                // 7 and 8, file type 9 and 10. A code outside 1 to 10 checks no field button.
                if (settings.getRecordsOrder() == 4 || settings.getRecordsOrder() == 1) {
                    radialDate.setChecked(true);
                } else if (settings.getRecordsOrder() == 2 || settings.getRecordsOrder() == 5) {
                    radialName.setChecked(true);
                } else if (settings.getRecordsOrder() == 6 || settings.getRecordsOrder() == 3) {
                    radialDuration.setChecked(true);
                } else if (settings.getRecordsOrder() == 7 || settings.getRecordsOrder() == 8) {
                    radialSize.setChecked(true);
                } else if (settings.getRecordsOrder() == 9 || settings.getRecordsOrder() == 10) {
                    radialFileType.setChecked(true);
                }

                // Ascending codes are 4, 2, 6, 7 and 9; every other code, including one that
                // matches no field, checks descending. For example, code 8 checks Size and
                // Descending.
                if (settings.getRecordsOrder() == 4 || settings.getRecordsOrder() == 2
                        || settings.getRecordsOrder() == 6 || settings.getRecordsOrder() == 7
                        || settings.getRecordsOrder() == 9) {
                    radialAsc.setChecked(true);
                } else {
                    radialDesc.setChecked(true);
                }

                // Listeners are attached after the initial checks, so setting the current sort
                // order does not fire them.
                // radioGroupType holds the field buttons and radioGroupOrder the direction buttons.
                radioGroupType.setOnCheckedChangeListener(new SortFieldListener(this, radioGroupOrder, alertDialog));
                radioGroupOrder.setOnCheckedChangeListener(new SortDirectionListener(this, radialAsc, radioGroupType, radialDesc, alertDialog));


                break;
            case R.id.lyTrshSize:
                // If the stored size is not one of the four, trashSizeIndex keeps whatever value
                // it had before.
                if (settings.getTrashSize() == 10) {
                    trashSizeIndex = 0;
                } else if (settings.getTrashSize() == 20) {
                    trashSizeIndex = 1;
                } else if (settings.getTrashSize() == 30) {
                    trashSizeIndex = 2;
                } else if (settings.getTrashSize() == 40) {
                    trashSizeIndex = 3;
                }

                // Item order matches the indexes above: 10, 20, 30 and 40 files.
                String[] trashSizes = new String[]{getString(R.string.file10), getString(R.string.file20), getString(R.string.file30), getString(R.string.file40)};


                // No item listener is set; OK is handled by FileLimitDialogListener with this
                // activity.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(trashSizes, trashSizeIndex, null)
                        .setTitle(R.string.trash_size)
                        .setPositiveButton(R.string.btn_ok, new FileLimitDialogListener(this))
                        .show();

                break;
            case R.id.relDefaultFileName:
                // Editing the name format is blocked with a toast while
                // VRApplication.isInitialized is true.
                if (!VRApplication.isInitialized) {
                    // A new dialog is built on every tap and replaces the one held in
                    // fileNameDialog.
                    fileNameDialog = new Dialog(this);
                    fileNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key and taps outside leave it open.
                    fileNameDialog.setCancelable(false);
                    fileNameDialog.setContentView(R.layout.dialog_name_selector);
                    // The width fills the screen and the height wraps the content; the soft input
                    // mode asks for the keyboard to be visible when the dialog opens.
                    fileNameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    fileNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    TextView formatText = fileNameDialog.findViewById(R.id.edtFormat);
                    EditText customText = fileNameDialog.findViewById(R.id.edtCustomeText);
                    CheckBox dateTimeCheck = fileNameDialog.findViewById(R.id.chkDateTime);
                    CheckBox counterCheck = fileNameDialog.findViewById(R.id.chkCounter);
                    TextView cancelButton = fileNameDialog.findViewById(R.id.btnCancel);
                    TextView okButton = fileNameDialog.findViewById(R.id.btnOK);
                    TextView counterText = fileNameDialog.findViewById(R.id.tvCounter);


                    // The toggle listeners are attached before the mode branch below, so the
                    // setChecked calls there run them. The visibility and text set after those
                    // calls in each branch are what the dialog opens with.
                    dateTimeCheck.setOnCheckedChangeListener(new AmountFieldToggleListener(this, counterText, counterCheck, customText, formatText));
                    counterCheck.setOnCheckedChangeListener(new SecondaryFieldToggleListener(this, dateTimeCheck, counterText, customText, formatText));

                    // mode comes from the last showNamingFormat call and is 0 before any call. A
                    // value other than 0, 1 or 2 matches no branch and leaves the checkboxes as
                    // the layout sets them.
                    if (mode == 2) { // counter with custom text plus date and time
                        dateTimeCheck.setChecked(true);
                        counterCheck.setChecked(true);
                        counterText.setVisibility(View.VISIBLE);
                        customText.setVisibility(View.VISIBLE);
                        formatText.setVisibility(View.VISIBLE);


                        // The custom text is prefilled from the stored prefix, and the format
                        // field shows the date and time pattern from FileNameFormatter.
                        customText.setText(settings.getPrefixNameFile());
                        formatText.setText(FileNameFormatter.getDateTimeFormat());

                    } else if (mode == 1) { // date and time only
                        dateTimeCheck.setChecked(true);
                        counterCheck.setChecked(false);
                        counterText.setVisibility(View.GONE);
                        formatText.setText(FileNameFormatter.getDateTimeFormat());
                        formatText.setVisibility(View.VISIBLE);
                        customText.setVisibility(View.GONE);
                    } else if (mode == 0) { // counter with custom text only
                        // The counter box is checked before the date box is cleared; each call
                        // runs its toggle listener in that order.
                        counterCheck.setChecked(true);
                        dateTimeCheck.setChecked(false);
                        counterText.setVisibility(View.VISIBLE);
                        formatText.setVisibility(View.GONE);
                        customText.setVisibility(View.VISIBLE);
                        customText.setText(settings.getPrefixNameFile());
                    }

                    // The OK button confirms the prefix using the two checkboxes and the custom
                    // text.
                    okButton.setOnClickListener(new PrefixConfirmListener( this,  counterCheck, dateTimeCheck, customText));
                    // Cancel is handled by DismissListener with this activity; show() comes last,
                    // after every view has been set up.
                    cancelButton.setOnClickListener(new DismissListener(this));
                    fileNameDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Maps order codes to labels: 1 date descending, 2 name ascending, 3 duration descending, 4
     * date ascending, 5 name descending, 6 duration ascending, 7 and 8 size ascending and
     * descending, 9 and 10 file ascending and descending. Any other code leaves the text
     * unchanged. The setting is read on each call, so calling it again after the order changes
     * refreshes the label.
     */
    public final void updateSortOrderText() {
        if (settings.getRecordsOrder() == 1) {
            sortOrderText.setText(R.string.date_desanding);
        } else if (settings.getRecordsOrder() == 2) {
            sortOrderText.setText(R.string.name_ascending);
        } else if (settings.getRecordsOrder() == 3) {
            sortOrderText.setText(R.string.duration_desanding);
        } else if (settings.getRecordsOrder() == 4) {
            sortOrderText.setText(R.string.date_asc);
        } else if (settings.getRecordsOrder() == 5) {
            sortOrderText.setText(R.string.name_desc);
        } else if (settings.getRecordsOrder() == 6) {
            sortOrderText.setText(R.string.duration_asc);
        } else if (settings.getRecordsOrder() == 7) {
            sortOrderText.setText(R.string.size_Asc);
        } else if (settings.getRecordsOrder() == 8) {
            sortOrderText.setText(R.string.size_desc);
        } else if (settings.getRecordsOrder() == 9) {
            sortOrderText.setText(R.string.file_asc);
        } else if(settings.getRecordsOrder() == 10) {
            sortOrderText.setText(R.string.file_desc);
        }
    }


    /**
     * Every SettingsView callback from here down to showMessage has an empty body; this screen
     * only acts on showNamingFormat.
     */
    @Override
    public final void setChannelCount(int value) {

    }

    @Override
    public final void setNoiseReduce(boolean isChecked) {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void showChannelsLoading() {

    }

    @Override
    public final void showCompressedNotice() {

    }

    @Override
    public final void showBitRate(int value) {

    }

    @Override
    public final void showCompressedSettings() {

    }

    @Override
    public final void showEstimating() {

    }

    @Override
    public final void showRecordingFormat(String value) {

    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void showSizePerMinute(String value) {
    }

    @Override
    public final void showRecordsLoaded() {
    }

    @Override
    public final void showSampleRateOptions() {
    }

    @Override
    public final void showTotalDuration() {
    }

    @Override
    public final void showUncompressedNotice() {

    }

    @Override
    public final void showSampleRate(int value) {
    }

    @Override
    public final void showWavSettings() {

    }

    @Override
    public final void showError(int resId) {
    }

    @Override
    public final void showMessage(int resId) {
    }


    @Override
    public final void showNamingFormat(String format) {
        // The mode is stored before the label is chosen, so it is updated even for a format that
        // matches none of the three labels.
        mode = AudioOptions.getNameFormatMode(format);
        // Matching ignores case, so "Date" also picks date_time_st; any other string leaves
        // fileNameFormatText unchanged.
        if (format.equalsIgnoreCase("record")) {
            fileNameFormatText.setText(R.string.record_incriment);
        } else if (format.equalsIgnoreCase("date")) {
            fileNameFormatText.setText(R.string.date_time_st);
        } else if (format.equalsIgnoreCase("timestamp")) {
            fileNameFormatText.setText(R.string.counter_datetime);

        }
    }
}
