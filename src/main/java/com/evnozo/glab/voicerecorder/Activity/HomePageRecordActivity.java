package com.evnozo.glab.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

import consent.ConsentInfo;

public class HomePageRecordActivity extends AppCompatActivity {
    public static ConsentInfo consentInformation;
}
