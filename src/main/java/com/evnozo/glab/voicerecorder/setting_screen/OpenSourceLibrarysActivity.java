/*
 * Lists the open-source libraries the app uses, one row per library with a divider between rows.
 * Each row pairs a name read from string resources with the URL at the same index in libraryUrls.
 * Each pair is wrapped in a LibraryInfo and handed to OpenSourceLibraryAdapter. The back button
 * closes the screen.
 */
package com.evnozo.glab.voicerecorder.setting_screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.evnozo.glab.voicerecorder.R;

import java.util.ArrayList;

import app.settings.OpenSourceLibraryAdapter;

import model.LibraryInfo;

public class OpenSourceLibrarysActivity extends Activity implements View.OnClickListener {

    public ImageButton backButton;
    public RecyclerView licenseRecycler;

    public String[] libraryNames;

    /**
     * This is a parallel array to libraryNames, where entry i is the URL for name i. Both hold six
     * items. A name added without a matching URL makes the loop below throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[] libraryUrls = new String[]{"https://github.com/gaurav414u/android-ripple-pulse-animation",
            "https://github.com/JakeWharton/timber",
            "https://github.com/GautamChibde/android-audio-visualizer",
            "https://github.com/bumptech/glide",
            "https://github.com/sannies/isoviewer",
            "https://github.com/intuit/sdp"};


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_open_source_librarys);

            // This is filled in onCreate rather than at declaration because getString needs the
            // activity's resources, which are ready only once the activity is created.
            this.libraryNames = new String[]{
                    getString(R.string.library_data1),
                    getString(R.string.library_data2),
                    getString(R.string.library_data3),
                    getString(R.string.library_data4),
                    getString(R.string.library_data5),
                    getString(R.string.library_data6),
            };
            this.backButton = (ImageButton) findViewById(R.id.btnBack);
            this.licenseRecycler = (RecyclerView) findViewById(R.id.openLicenseRecyler);
            licenseRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            backButton.setOnClickListener(this);

            ArrayList<LibraryInfo> libraries = new ArrayList<>();
            // The loop is bounded by the names array, so libraryUrls must be at least as long.
            for (int i = 0; i < libraryNames.length ; i++)
                libraries.add(new LibraryInfo(libraryNames[i], libraryUrls[i]));
            OpenSourceLibraryAdapter adapter = new OpenSourceLibraryAdapter(libraries, this);
            licenseRecycler.setAdapter(adapter);
    }
    @Override
    public void onClick(View view) {
        // This compares by reference against the stored button, so only that exact view triggers
        // finish.
        if (view == backButton){
            finish();
        }
    }
}
