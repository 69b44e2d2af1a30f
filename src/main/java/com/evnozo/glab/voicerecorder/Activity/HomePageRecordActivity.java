package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home (record) screen; the start screens lead here. Its content comes with its own issue.
 */
public class HomePageRecordActivity extends AppCompatActivity {
}
