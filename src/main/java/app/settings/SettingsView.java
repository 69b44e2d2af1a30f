/*
 * Callbacks through which the settings presenter pushes recorder preferences, record totals,
 * storage estimates and format-specific notices to the screen. Size per minute arrives as
 * preformatted megabyte text.
 */
package app.settings;

import app.recorder.BaseView;

public interface SettingsView extends BaseView {
    void setChannelCount(int channelCount);

    void setNoiseReduce(boolean enabled);

    void showBitRate(int bitrate);

    void showChannelsLoading();

    void showCompressedNotice();

    void showCompressedSettings();

    void showSizePerMinute(String megabytesPerMinute);

    void showEstimating();

    void showLoading();

    void showNamingFormat(String namingFormat);

    void showRecordingFormat(String recordingFormat);

    void showRecordsLoaded();

    void showSampleRate(int sampleRate);

    void showSampleRateOptions();

    void showTotalDuration();

    void showUncompressedNotice();

    void showWavSettings();
}
