package app.settings;

import app.recorder.BaseView;

/**
 * Settings screen callbacks, which SettingsPresenterImpl calls only after checking that a view is
 * attached.
 */
public interface SettingsView extends BaseView {
    void setChannelCount(int i);

    void setStereo(boolean z);

    void showBitRate(int i);

    void showChannelsLoading();

    void showCompressedNotice();

    void showCompressedSettings();

    void showDuration(String str);

    void showEstimating();

    void showLoading();

    void showNamingFormat(String str);

    void showRecordingFormat(String str);

    void showRecordsLoaded();

    void showSampleRate(int i);

    void showSampleRateOptions();

    void showTotalDuration();

    void showUncompressedNotice();

    void showWavSettings();
}
