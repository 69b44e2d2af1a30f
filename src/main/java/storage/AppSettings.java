/*
 * Typed getters and setters over two SharedPreferences stores, shared app-wide through one lazily
 * created instance. Almost every key lives in the named private store held in prefs; only the
 * backup record path is read from the default preferences. Each getter supplies its own default
 * when the key is absent. Every write goes through apply(), so the new value is visible in memory
 * at once and reaches disk asynchronously. restoreDefaults clears a fixed set of keys in one edit
 * so those getters fall back to their defaults again.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * RecordingStorage reads this through SettingsSource but casts back to this class to reach prefs
 * directly.
 */
public final class AppSettings implements SettingsSource {

    /**
     * Volatile so that a thread seeing a non-null instance in getInstance's unlocked check also
     * sees its fields fully constructed.
     */
    public static volatile AppSettings instance;

    /**
     * Named private store behind nearly every key; RecordingStorage also reads and writes
     * record_counter and counter_date here directly.
     */
    public SharedPreferences prefs;

    /**
     * Default preferences of the context, read only by getBackupRecordPath.
     */
    public SharedPreferences defaultPrefs;

    /**
     * Gets AppSettings instance.
     *
     * @param context Application context.
     * @return AppSettings instance.
     */
    public static AppSettings getInstance(Context context) {
        // The first check runs without the lock and the second, inside it, stops a second
        // construction when two threads race. The context of the first call is the one kept; later
        // arguments are ignored.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);
                }
            }
        }
        return instance;
    }

    public AppSettings(Context context) {
        // MODE_PRIVATE keeps the file to this app; if the file name changed, every stored setting
        // would read as its default.
        prefs = context.getSharedPreferences("com.evnozo.glab.voicerecorder.data.PrefsImpl", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void incrementRecordCounter() {
        // Read, add one, write: an absent counter reads 0, so the first call stores 1.
        // createRecordFile calls this before naming, so its default name uses the new value.
        long counter = prefs.getLong("record_counter", 0L);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("record_counter", counter + 1L);
        editor.apply();
    }

    @Override
    public String getBackupRecordPath() {
        // When unset, this is computed on every call as a fixed folder under Music on the external
        // storage root.
        return defaultPrefs.getString("backupRecordPath", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/QuickVoiceRecorder");
    }

    @Override
    public float getPlaySpeed() {
        return prefs.getFloat("play_speed", 1.0f);
    }

    @Override
    public String getPrefixNameFile() {
        return prefs.getString("prefix_name_file", "Record -");
    }

    @Override
    public int getRecordingSource() {
        // The key starts with a space; setRecordingSource and restoreDefaults use the same
        // spelling, and all three must stay identical or the value is lost.
        return prefs.getInt(" recording_source", 0);
    }

    @Override
    public int getRecordsOrder() {
        return prefs.getInt("pref_records_order", 1);
    }

    @Override
    public String getSdCardPath() {
        // Empty string rather than null when never stored, as with getStorageType.
        return prefs.getString("sd_card_path", "");
    }

    @Override
    public String getStorageType() {
        return prefs.getString("storage_type", "");
    }

    @Override
    public String getUri() {
        // Null until setUri stores a tree URI; RecordingStorage treats null as the signal to use
        // plain File operations instead of DocumentsContract.
        return prefs.getString("uri", null);
    }

    @Override
    public int getVolume() {
        return prefs.getInt("volume", 0);
    }

    @Override
    public boolean isAskName() {
        return prefs.getBoolean("ask_name", true);
    }

    @Override
    public boolean isAskRenameAfterStop() {
        // An absent key reads false; the true passed to getBoolean is never used, because that
        // call is reached only when the key exists.
        boolean isAskRenameAfterStop = false;
        if (prefs.contains("is_ask_rename_after_stop_recording")) {
            isAskRenameAfterStop = prefs.getBoolean("is_ask_rename_after_stop_recording", true);
        }
        return isAskRenameAfterStop;
    }

    @Override
    public boolean isAutoStopSwitch() {
        return prefs.getBoolean("auto_stop_switch", false);
    }

    @Override
    public boolean isAutoSyncToCloud() {
        return prefs.getBoolean("auto_sync_to_cloud", false);
    }

    @Override
    public boolean isContinueNext() {
        return prefs.getBoolean("continue_next", false);
    }

    @Override
    public boolean isEchoReduce() {
        // The stored key spellings, such as echo_reduse and noice_reduse, are what restoreDefaults
        // removes; renaming one here would leave saved values unread.
        return prefs.getBoolean("echo_reduse", false);
    }

    @Override
    public boolean isTrashStatus() {
        return prefs.getBoolean("trash_status", true);
    }

    @Override
    public boolean isStopNoti() {
        return prefs.getBoolean("stop_noti", false);
    }

    @Override
    public boolean isKeepScreenOn() {
        return prefs.getBoolean("keep_screen_on", false);
    }

    @Override
    public int getMinimumSpace() {
        // Default 2. hasEnoughSpace maps 1 to 1024 MB, 3 to 10 MB, 4 to 5 MB, and 2 or any other
        // value to 100 MB of required free space.
        return prefs.getInt("minimum_space", 2);
    }

    @Override
    public boolean isNoiseReduce() {
        return prefs.getBoolean("noice_reduse", false);
    }

    @Override
    public boolean isProVersion() {
        return prefs.getBoolean("is_pro_version", false);
    }

    @Override
    public boolean isRecPause() {
        return prefs.getBoolean("is_rec_pause", false);
    }

    @Override
    public boolean isRecStartedEarlier() {
        return prefs.getBoolean("is_rec_started_earlier", false);
    }

    /**
     * True until the first take has been saved and named.
     */
    public boolean isFirstRecording() {
        return prefs.getBoolean("is_first_recording", true);
    }

    public void setFirstRecording(boolean value) {
        prefs.edit().putBoolean("is_first_recording", value).apply();
    }

    @Override
    public boolean isRepeatMode() {
        return prefs.getBoolean("repeat_mode", false);
    }

    @Override
    public boolean isStoreDirPublic() {
        boolean isStoreDirPublic = false;
        // Same rule as isAskRenameAfterStop: false until the key is written, which sends
        // initStorageDir and hasEnoughSpace down their private-folder branches.
        if (prefs.contains("is_store_dir_public")) {
            isStoreDirPublic = prefs.getBoolean("is_store_dir_public", true);
        }
        return isStoreDirPublic;
    }

    @Override
    public int getTrashSize() {
        return prefs.getInt("trash_size", 20);
    }

    @Override
    public boolean isUseBluetoothMic() {
        return prefs.getBoolean("use_bluetooth_mic", false);
    }

    @Override
    public boolean isWifiSyncOnly() {
        return prefs.getBoolean("wifi_sync_only", false);
    }

    @Override
    public long getActiveRecord() {
        // -1 when no record has been stored as active.
        return prefs.getLong("active_record", -1);
    }

    /**
     * The page of the records list that the full-screen player moves through; the first until another is stored.
     */
    public int getSelectedIndex() {
        return prefs.getInt("selected_index", 0);
    }

    public int getPageSize() {
        return prefs.getInt("page_size", 100);
    }

    @Override
    public void resetId() {
        // Stores 10, whereas a store that never held the key makes getId return 1.
        prefs.edit().putInt("id", 10).apply();
    }

    @Override
    public int getActiveTagId() {
        return prefs.getInt("pref_active_tag_id", 0);
    }

    @Override
    public String getAutoStopMin() {
        // Stored as a string, not an int, with "1" as default.
        return prefs.getString("auto_stop_min", "1");
    }

    @Override
    public long getAutoSyncStartTimeForFree() {
        return prefs.getLong("auto_sync_start_time_for_free", 0L);
    }

    @Override
    public int getBitrate() {
        // Default 128000; hasEnoughSpace divides it by 8 to get bytes per second for the
        // compressed formats.
        return prefs.getInt("setting_bitrate", 128000);
    }

    @Override
    public int getChannelCount() {
        return prefs.getInt("setting_channel_count", 1);
    }

    @Override
    public int getCloudProvider() {
        return prefs.getInt("cloud_provider", 0);
    }

    @Override
    public long getConvertFormatStartTimeForFree() {
        return prefs.getLong("convert_format_start_time_for_free", 0L);
    }

    @Override
    public String getCustomPath() {
        return prefs.getString("custom_path", "");
    }

    @Override
    public int getId() {
        return prefs.getInt("id", 1);
    }

    @Override
    public String getNamingFormat() {
        return prefs.getString("setting_naming_format", "record");
    }

    @Override
    public String getRecordingFormat() {
        // Default wav here, though restoreDefaults writes m4a. An unknown value gives m4a files in
        // createRecordFile and a false result in hasEnoughSpace.
        return prefs.getString("setting_recording_format", "wav");
    }

    @Override
    public int getSampleRate() {
        return prefs.getInt("setting_sample_rate", 44100);
    }

    @Override
    public void setUri(Uri uri) {
        // Stores the URI's string form; a null uri throws NullPointerException. Once set,
        // RecordingStorage switches to its DocumentsContract branches for paths outside
        // Android/data/.
        prefs.edit().putString("uri", uri.toString()).apply();
    }

    @Override
    public String getString(String key) {
        // The generic readers differ on an absent key: getString gives "", getBooleanDefaultTrue a
        // boxed true, getBoolean false.
        return prefs.getString(key, "");
    }

    @Override
    public boolean shouldPreventCallSound() {
        return prefs.getBoolean("should_prevent_call_sound", false);
    }

    @Override
    public Boolean getBooleanDefaultTrue(String key) {
        return prefs.getBoolean(key, true);
    }

    @Override
    public boolean useAutoSyncForFree() {
        return prefs.getBoolean("use_auto_sync_for_free", false);
    }

    @Override
    public String getOfferingId() {
        return prefs.getString("offering_id", "new_price_with_monthly_trial");
    }

    @Override
    public int getSkipSilenceSensitivity() {
        return prefs.getInt("skip_scilence_sensevity", 0);
    }

    @Override
    public int getSkipSilenceThreshold() {
        return prefs.getInt("skip_scilence_trashhold", 1);
    }

    @Override
    public void putString2(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void setActiveRecord(long id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("active_record", id);
        editor.apply();
    }

    @Override
    public void setActiveTagId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_active_tag_id", id);
        editor.apply();
    }

    @Override
    public void setContinueNext(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("continue_next", value);
        editor.apply();
    }

    @Override
    public void setStopNoti(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("stop_noti", value);
        editor.apply();
    }

    @Override
    public void setProVersion(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_pro_version", value);
        editor.apply();
    }

    @Override
    public void setLastFileSize(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_file_size", value);
        editor.apply();
    }

    @Override
    public void setLastFileSaved(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("last_file_saved", value);
        editor.apply();
    }


    /**
     * Forgets a folder-access request waiting for its answer; nothing in the app records one yet.
     */
    public void clearPendingRequest() {
        prefs.edit().remove("pending_request").apply();
    }

    @Override
    public void resetLaunchCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("launch_count", 0);
        editor.apply();
    }

    @Override
    public void setShowPremiumDialog(boolean value) {
        // Writes the key getPremiumDialogAllowed reads, which defaults to true.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_premium_dialog", value);
        editor.apply();
    }

    @Override
    public void setMinimumSpace(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("minimum_space", value);
        editor.apply();
    }

    @Override
    public void setPlaySpeed(float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("play_speed", value);
        editor.apply();
    }

    @Override
    public void setPrefixNameFile(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefix_name_file", value);
        editor.apply();
    }

    @Override
    public void setProcessId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("process_id", id);
        editor.apply();
    }

    @Override
    public void setRecordsOrder(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_records_order", value);
        editor.apply();
    }

    @Override
    public void setRecPause(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_rec_pause", value);
        editor.apply();
    }

    @Override
    public void setRecordingSource(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(" recording_source", value);
        editor.apply();
    }

    @Override
    public void setRecStartedEarlier(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_rec_started_earlier", value);
        editor.apply();
    }

    @Override
    public void setRepeatMode(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("repeat_mode", value);
        editor.apply();
    }

    @Override
    public void setStopPlayNotification(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("stop_play_notification", value);
        editor.apply();
    }

    @Override
    public void setTrashSize(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("trash_size", value);
        editor.apply();
    }

    /**
     * Restore defaults (Support screen): the recording, naming, sorting, trash, sync and playback settings read what a
     * new install reads again: the format and channels VRApplication writes at first start, the rest removed so each
     * reads its default. The recordings, their folder, the counters and purchases are kept.
     */
    public void restoreDefaults() {
        // All removals and writes share one editor and one apply, so readers see the whole reset
        // in memory at once. The removed bitrate and sample rate read back as 128000 and 44100.
        // Format and channels are written instead of removed because their getters would otherwise
        // fall back to wav and 1.
        prefs.edit().putString("setting_recording_format", "m4a").remove("setting_bitrate").remove("setting_sample_rate")
                .putInt("setting_channel_count", 2).remove("setting_naming_format").remove(" recording_source")
                .remove("volume").remove("noice_reduse").remove("echo_reduse").remove("skip_scilence_sensevity")
                .remove("skip_scilence_trashhold").remove("auto_stop_switch").remove("auto_stop_min")
                .remove("skip_scilence").remove("stop_while_call")
                .remove("use_bluetooth_mic").remove("should_prevent_call_sound").remove("keep_screen_on")
                .remove("prefix_name_file").remove("pref_records_order").remove("ask_name")
                .remove("is_ask_rename_after_stop_recording").remove("trash_status").remove("trash_size")
                .remove("minimum_space").remove("auto_sync_to_cloud").remove("wifi_sync_only").remove("cloud_provider")
                .remove("play_speed").remove("repeat_mode").remove("continue_next").apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setInt(String key, int value) {
        // The type stored must match the reader's type: SharedPreferences throws
        // ClassCastException when getInt meets a key stored as a long, and the same holds for
        // setLong.
        prefs.edit().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setRatingDialogShown(boolean value) {
        prefs.edit().putBoolean("rating_dialog_shown", value).apply();
    }

    /**
     * The start paywall is allowed until setShowPremiumDialog(false) is stored.
     */
    public boolean getPremiumDialogAllowed() {
        return prefs.getBoolean("show_premium_dialog", true);
    }

    public void setPaywallPending(boolean value) {
        prefs.edit().putBoolean("paywall_pending", value).apply();
    }

    public void markPaywallShown() {
        prefs.edit().putBoolean("paywall_shown", true).apply();
    }
}
