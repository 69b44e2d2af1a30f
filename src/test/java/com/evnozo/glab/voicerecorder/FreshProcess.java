package com.evnozo.glab.voicerecorder;

import org.junit.After;

import data.AppDatabase;
import data.RecordTagsDataSource;
import data.RecordsDataSource;
import data.TagsDataSource;
import data.TrashDataSource;
import processing.ProcessingPipelineImpl;
import storage.AppSettings;
import storage.RecordingStorage;

/**
 * Robolectric gives each test a new Application in the same JVM; the app's singletons are dropped after each test so
 * that the next one starts as a new process does.
 */
public abstract class FreshProcess {

    @After
    public void endProcess() {
        // Every singleton the app keeps needs a line here. One that is left out carries the last
        // test's Application and data into the next test.
        AppSettings.instance = null;
        RecordingStorage.instance = null;
        AppDatabase.instance = null;
        RecordsDataSource.instance = null;
        TrashDataSource.instance = null;
        TagsDataSource.instance = null;
        RecordTagsDataSource.instance = null;
        ProcessingPipelineImpl.instance = null;
    }
}
