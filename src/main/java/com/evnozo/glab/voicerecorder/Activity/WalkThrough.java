/*
 * Runs the onboarding pager. onCreate inflates the binding, logs two screen-open events and builds
 * three pages of image, title and text. These pages go into a pager whose tabs follow the adapter.
 * Page changes and clicks on the icon, the title and the button go to listener objects that are
 * each handed this activity. The static navigateToInitialSetup starts the initial setup screen.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import adapter.WalkThroughAdapter;
import app.callbacks.WalkThroughPageListener;
import app.callbacks.WalkthroughArrowClickListener;
import app.callbacks.WalkthroughSkipClickListener;
import app.callbacks.WalkthroughStartClickListener;
import ui.paywall.OnboardingBinding;
import model.TitleText;

public class WalkThrough extends AppCompatActivity {

    /**
     * Null until onCreate inflates it.
     */
    public OnboardingBinding binding;
    /**
     * Index of the current page, starting at 0; nothing in this class changes it.
     */
    public int pageIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        VRApplication.logItemEvent("Walkthrough", "OnScreenOpen");
        VRApplication.logItemEvent("screen_start", "walkthrough");

        // Each page takes a drawable, a title and body text, and the order in this array is the
        // page order.
        TitleText[] titles = {
                new TitleText(R.drawable.walk_one, getString(R.string.record_audio_unlimited), getApplicationContext().getResources().getString(R.string.walk_one)),
                new TitleText(R.drawable.walk_2, getString(R.string.organize_better), getApplicationContext().getResources().getString(R.string.walk_2)),
                new TitleText(R.drawable.walk_3, getString(R.string.easy_share), getApplicationContext().getResources().getString(R.string.walk_3))
        };

        WalkThroughAdapter adapter = new WalkThroughAdapter(this, titles);
        binding.viewPager.setAdapter(adapter);

        // The strategy leaves every tab blank. attach() creates one tab per adapter page and keeps
        // the selected tab in step with the pager.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        }).attach();

        binding.viewPager.registerOnPageChangeCallback(new WalkThroughPageListener(this));

        binding.icon.setOnClickListener(new WalkthroughArrowClickListener(this));

        binding.title.setOnClickListener(new WalkthroughSkipClickListener(this));

        binding.button.setOnClickListener(new WalkthroughStartClickListener(this));
    }

    /**
     * Starts InitialSetupActivity with an intent built from the application context. An exception
     * from the start is only printed, and the walkthrough stays on screen.
     */
    public static void navigateToInitialSetup(WalkThrough activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            try {
                activity.startActivity(new Intent(activity.getApplicationContext(), InitialSetupActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                activity.startActivity(new Intent(activity.getApplicationContext(), InitialSetupActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
