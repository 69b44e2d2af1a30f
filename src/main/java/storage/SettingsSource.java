/*
 * Declares every setting the app reads or changes, so that callers depend on this contract and not
 * on how the values are stored. Most values have only a getter; the ones the app changes at run
 * time also have a setter or a key-based put. Callers in this document use it to choose the
 * records list's sort order and active tag, and the folder URI that renames fall back to.
 */
package storage;

import android.net.Uri;

/**
 * The settings the app reads and writes; storage.AppSettings holds them in SharedPreferences.
 */
public interface SettingsSource {

    void incrementRecordCounter();
    String getBackupRecordPath();
    float getPlaySpeed();
    String getPrefixNameFile();
    int getRecordingSource();
    /**
     * Read with getActiveTagId to query the records list; the value is the sort code that
     * setSortOrder stores.
     */
    int getRecordsOrder();
    String getSdCardPath();
    String getStorageType();
    /**
     * Returned as a String although setUri takes a Uri; RenameTask treats null as no granted
     * folder and skips the fallback rename.
     */
    String getUri();
    int getVolume();
    boolean isAskName();
    boolean isAskRenameAfterStop();
    boolean isAutoStopSwitch();
    boolean isAutoSyncToCloud();
    boolean isContinueNext();
    boolean isEchoReduce();
    boolean isTrashStatus();
    boolean isStopNoti();
    boolean isKeepScreenOn();
    int getMinimumSpace();
    boolean isNoiseReduce();
    boolean isProVersion();
    boolean isRecPause();
    boolean isRecStartedEarlier();
    boolean isRepeatMode();
    boolean isStoreDirPublic();
    int getTrashSize();
    boolean isUseBluetoothMic();
    boolean isWifiSyncOnly();
    long getActiveRecord();
    void resetId();
    /**
     * Passed with the sort code to the database query that fills the records list.
     */
    int getActiveTagId();
    String getAutoStopMin();
    long getAutoSyncStartTimeForFree();
    int getBitrate();
    int getChannelCount();
    int getCloudProvider();
    long getConvertFormatStartTimeForFree();
    String getCustomPath();
    int getId();
    String getNamingFormat();
    String getRecordingFormat();
    int getSampleRate();
    void setUri(Uri uri);
    /**
     * These key-based accessors reach settings that have no dedicated getter or setter of their
     * own.
     */
    String getString(String key);
    boolean shouldPreventCallSound();
    Boolean getBooleanDefaultTrue(String key);
    boolean useAutoSyncForFree();
    String getOfferingId();
    int getSkipSilenceSensitivity();
    int getSkipSilenceThreshold();
    void putString2(String key, String value);
    void putBoolean(String key, boolean value);
    void setActiveRecord(long id);
    void setActiveTagId(int id);
    void setContinueNext(boolean value);
    void setStopNoti(boolean value);
    void setProVersion(boolean value);
    void setLastFileSize(String value);
    void setLastFileSaved(boolean value);
    void resetLaunchCount();
    void setShowPremiumDialog(boolean value);
    void setMinimumSpace(int value);
    void setPlaySpeed(float value);
    void setPrefixNameFile(String value);
    void setProcessId(int id);
    /**
     * Setting this alone does not reload the list; RecordsListPresenter.setSortOrder calls
     * refreshRecords after it.
     */
    void setRecordsOrder(int value);
    void setRecPause(boolean value);
    void setRecordingSource(int value);
    void setRecStartedEarlier(boolean value);
    void setRepeatMode(boolean value);
    void setStopPlayNotification(boolean value);
    void setTrashSize(int value);
}
