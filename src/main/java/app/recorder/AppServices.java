/*
 * Builds and hands out the app's shared services: data sources, settings, recording storage, audio
 * format and engine, the processing pipeline and the screen presenters. Most getters create their
 * object on the first call and keep it in a field, so later calls return the same instance. Each
 * BackgroundExecutor starts its own named looper thread as soon as it is constructed.
 * createRepository runs from the constructor and again each time a presenter is built, and each
 * run reassigns the four repository fields.
 */
package app.recorder;

import android.content.Context;

import app.settings.SettingsPresenter;
import app.settings.SettingsPresenterImpl;
import app.settings.TagPresenter;

import audio.AudioEngine;
import audio.AudioEngineImpl;

import data.AppDatabase;
import data.RecordTagsDataSource;
import data.MediaDatabase;
import data.RecordsDataSource;
import data.TagsDataSource;
import data.TrashDataSource;

import formats.AudioFormat;
import formats.FlacFormat;
import formats.M4aFormat;
import formats.Mp3Format;
import formats.OggFormat;
import formats.OpusFormat;
import formats.ThreeGpFormat;
import formats.WavFormat;

import pipeline.ProcessingPipeline;

import playback.MediaPlayerWrapper;

import processing.ProcessingPipelineImpl;

import recorder.PlaybackController;
import recorder.RecordsListPresenter;
import recorder.RecycleBinPresenterImpl;
import recorder.RecorderPresenter;

import storage.AppSettings;
import storage.RecordingStorage;
import storage.SettingsSource;

public final class AppServices {

    public Context context;
    public BackgroundExecutor loadingThread;
    public SettingsSource prefs;
    public BackgroundExecutor recordingThread;
    public BackgroundExecutor playbackThread;
    /**
     * Only createProcessingPipeline creates this thread, because it has no getter of its own.
     */
    public BackgroundExecutor processingThread;
    public RecycleBinPresenterImpl recycleBinPresenter;
    public SettingsPresenterImpl settingsPresenter;
    public RecordsListPresenter recordsListPresenter;
    public RecorderPresenter recorderPresenter;
    public PlaybackController playbackController;
    public BackgroundExecutor fileThread;
    public TagPresenter tagPresenter;
    /**
     * These four fields are overwritten on every createRepository call. Because the constructor
     * calls it, they are set from construction onward.
     */
    public RecordsDataSource recordsRepository;
    public TagsDataSource tagsRepository;
    public TrashDataSource trashRepository;
    public RecordTagsDataSource recordTagsRepository;

    public AppServices(Context context) {
        this.context = context;
        // The data sources live as long as the process: VRApplication.onTerminate clears and closes them.
        createRepository();
    }

    public final ProcessingPipeline createProcessingPipeline() {

        // The format, repository and executors are gathered on every call, even when the pipeline
        // already exists. Only the first call's values reach the pipeline, so a later change to
        // the recording format setting doesn't affect it.
        final AudioFormat format = getFormat();
        final MediaDatabase repo = createRepository();
        final BackgroundExecutor load = getLoadingThread();
        if (processingThread == null) {
            processingThread = new BackgroundExecutor("ProcessingTasks");
        }
        final BackgroundExecutor proc = processingThread;
        final SettingsSource prefs = getPreferences();

        // use singleton pipeline.
        if (ProcessingPipelineImpl.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a pipeline.
            synchronized (ProcessingPipelineImpl.class) {
                if (ProcessingPipelineImpl.instance == null) {
                    ProcessingPipelineImpl.instance = new ProcessingPipelineImpl(format, repo, load, proc, prefs);
                }
            }
        }
        return ProcessingPipelineImpl.instance;
    }

    public final AudioEngine getAudioEngine() {
        // make sure we set app's context.
        AudioEngineImpl.appContext = context;
        // appContext is assigned before Holder.instance is read, so the context is already set the
        // first time the engine instance is reached.
        return AudioEngineImpl.Holder.instance;
    }

    public final AudioFormat getFormat() {
        // A switch on a String throws NullPointerException if the setting is null. For example,
        // "flac" selects FlacFormat.
        switch (getPreferences().getRecordingFormat()) {
            case "wav":
                return WavFormat.Holder.instance;
            case "opus":
                return OpusFormat.Holder.instance;
            case "m4a":
                return M4aFormat.Holder.instance;
            case "ogg":
                return OggFormat.Holder.instance;
            case "flac":
                return FlacFormat.Holder.instance;
            case "mp3":
                return Mp3Format.Holder.instance;
            case "3gp":
                return ThreeGpFormat.Holder.instance;
        }
        // Any value not listed above, such as "aac", falls back to m4a, which is the same as
        // choosing "m4a" explicitly.
        return M4aFormat.Holder.instance;
    }

    public final BackgroundExecutor getLoadingThread() {
        // The first call starts the "LoadingTasks" thread, and every later caller shares that
        // thread and its task queue.
        if (loadingThread == null) {
            loadingThread = new BackgroundExecutor("LoadingTasks");
        }
        return loadingThread;
    }

    public final AppDatabase getDatabase() {
        return AppDatabase.getInstance(context);
    }

    public final BackgroundExecutor getRecordingThread() {
        if (recordingThread == null) {
            recordingThread = new BackgroundExecutor("RecordingTasks");
        }

        return recordingThread;
    }

    public final SettingsPresenter getSettingsPresenter() {
        // Only the first call builds the presenter; after releaseSettingsPresenter clears it, the next call
        // builds a new one.
        if (settingsPresenter == null) {
            // Building the repository here also refreshes this object's repository fields.
            MediaDatabase repository = createRepository();
            RecordingStorage recordingStorage = getRecordingStorage();
            // the recording thread is started here but not handed to the presenter
            getRecordingThread();
            settingsPresenter = new SettingsPresenterImpl(
                    repository,
                    recordingStorage,
                    getLoadingThread(),
                    getPreferences()
            );
        }

        return settingsPresenter;
    }

    /**
     * The full-screen player's presenter, built on first use; it and its player outlive the screen.
     */
    public final PlaybackController getPlaybackController() {
        if (playbackController == null) {
            if (playbackThread == null) {
                playbackThread = new BackgroundExecutor("PlaybackTasks");
            }
            // The playback thread is started only the first time the controller is built. Each
            // controller gets its own MediaPlayerWrapper.
            playbackController = new PlaybackController(createRepository(), getPreferences(), playbackThread, new MediaPlayerWrapper(), getPreferences());
        }
        return playbackController;
    }

    /**
     * Does nothing when no settings presenter is held, so repeated calls only stop it once.
     */
    public final void releaseSettingsPresenter() {
        if (settingsPresenter != null) {
            settingsPresenter.onStop();
            settingsPresenter = null;
        }
    }

    /**
     * The home screen's presenter, built on first use and kept until VRApplication.onTerminate
     * releases it.
     */
    public final RecorderPresenter getRecorderPresenter() {
        if (recorderPresenter == null) {
            // Building this presenter also sets the audio engine's context and may create the
            // processing thread and the pipeline singleton, because their getters run as
            // arguments.
            recorderPresenter = new RecorderPresenter(context, createRepository(), getRecordingStorage(), getPreferences(),
                    getRecordingThread(), getAudioEngine(), createProcessingPipeline(), new MediaPlayerWrapper());
        }
        return recorderPresenter;
    }

    public final RecordingStorage getRecordingStorage() {
        return RecordingStorage.getInstance(context, getPreferences());
    }

    public final SettingsSource getPreferences() {
        return AppSettings.getInstance(context);
    }

    /**
     * Returns the db access repository.
     */
    public final MediaDatabase createRepository() {
        // Trash, tag and record-tag sources are static singletons built here on first use with this
        // context, and every later repository shares them.
        AppDatabase appDatabase = getDatabase();
        // Records come from RecordsDataSource.getInstance, while the other three sources are
        // created through the null checks below.
        RecordsDataSource records = RecordsDataSource.getInstance(context);
        if (TrashDataSource.instance == null) {
            TrashDataSource.instance = new TrashDataSource(context);
        }
        TrashDataSource trash = TrashDataSource.instance;
        if (TagsDataSource.instance == null) {
            TagsDataSource.instance = new TagsDataSource(context);
        }
        TagsDataSource tags = TagsDataSource.instance;
        if (RecordTagsDataSource.instance == null) {
            RecordTagsDataSource.instance = new RecordTagsDataSource(context);
        }
        recordsRepository = records;
        trashRepository = trash;
        tagsRepository = tags;
        recordTagsRepository = RecordTagsDataSource.instance;
        // The record-tag source is read from its static field because it has no local variable.
        return MediaDatabase.create(appDatabase, records, trash, tags, RecordTagsDataSource.instance, getRecordingStorage(), getPreferences());
    }
}
