/*
 * An activity that only shows the in-app billing layout and has no logic of its own.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

public class MyBilling  extends AppCompatActivity{

    public MyBilling() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);
    }


}
