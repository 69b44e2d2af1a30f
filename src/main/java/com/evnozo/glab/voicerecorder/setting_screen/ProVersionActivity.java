/*
 * Activity that only runs the base onCreate and sets no layout, so it shows an empty window.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.os.Bundle;

public class ProVersionActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
