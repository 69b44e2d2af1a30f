package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen player.
 */
public class FullScreenPlayerActivity extends AppCompatActivity {
}
