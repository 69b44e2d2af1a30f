package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The records list.
 */
public class RecordsListActivity extends AppCompatActivity {
}
