package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The recording editor.
 */
public class EditRecordActivity extends AppCompatActivity {
}
