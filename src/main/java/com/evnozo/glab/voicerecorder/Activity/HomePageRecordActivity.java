package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class HomePageRecordActivity extends AppCompatActivity {
}
