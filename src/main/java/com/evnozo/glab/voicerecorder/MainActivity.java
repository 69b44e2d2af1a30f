/*
 * Sets up the main screen: a toolbar, a two-page ViewPager titled "Record" and "Listen", the
 * record button, runtime permission checks and a banner ad with a consent request. Every step in
 * onCreate sits inside one try block that only prints failures. Consent results go to
 * ConsentUpdateListener and ConsentFormListener. onResume asks AdsHelper whether to show the
 * banner. A refused permission closes all of the app's activities in this task.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import core.internal.app.helpers.AdsHelper;
import core.internal.app.helpers.AppRater;
import core.internal.app.helpers.ConsentFormListener;
import core.internal.app.helpers.ConsentUpdateListener;
import core.internal.app.helpers.RecordFabClickListener;
import core.internal.app.helpers.RecordFragment;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Static, so it keeps the last value read from the general preferences in onCreate.
	 */
	public static Boolean isNonPersonalized = false;
	//! Variables
	/**
	 * The pager adapter that provides the fragments for each of the sections.
	 */
	public static SectionsAdapter sectionsAdapter;
	public ViewPager viewPager;
	public LinearLayout bannerContainer;
	/**
	 * Matched in onRequestPermissionsResult to recognise this activity's own request.
	 */
	public int permissionRequestCode = 1001;
	public SharedPreferences appRaterPrefs;
	public ConsentForm consentForm;
	public AdsHelper adRequestHelper;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_main);
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

			//! Requesting for the consent
			String publisherId = "pub-0000000000000000";
			ConsentInformation consentInformation = ConsentInformation.getInstance(this);
			String[] publisherIds = {publisherId};
			// The result arrives later through ConsentUpdateListener, which is given this
			// activity.
			consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));

			//!basically if adview is unhidden then  banner container should be shown via layout
			bannerContainer = findViewById(R.id.banner_container_Linear);

			appRaterPrefs = getSharedPreferences("com.evnozo.glab.voicerecorder.apprater", MODE_PRIVATE);
			isNonPersonalized = getSharedPreferences("com.evnozo.glab.voicerecorder.pref_general", MODE_PRIVATE)
					.getBoolean("isNonPersonalized", false);
			appRaterPrefs.edit();

			AppRater.appLaunched(this);

			/**The SectionsPagerAdapter is an adapter that returns a fragment corresponding to
			 * one of the sections/tabs/pages.*/
			sectionsAdapter = new SectionsAdapter(getSupportFragmentManager());

			// Set up the ViewPager with the sections adapter.
			viewPager = findViewById(R.id.container);
			viewPager.setAdapter(sectionsAdapter);

			TabLayout tabLayout = findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
			FloatingActionButton fab = findViewById(R.id.fab);
			fab.setOnClickListener(new RecordFabClickListener(this));

			// Runtime permission requests exist only from Android M; below that, permissions are
			// granted at install.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkPermissions();
			}

			// Creating the helper class for the ads here
			adRequestHelper = new AdsHelper();
			//! adView initializer
			adView = findViewById(R.id.adView);
			adView.setAdListener(new AdsHelper(this, bannerContainer, adView));
			//Requesting the Ad
			adRequestHelper.loadAd(adView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//! requesting for the banner ads
	public void requestAds(boolean isNonPersonalized) {
		Bundle extras = new Bundle();
		// "npa" set to "1" asks AdMob for non-personalized ads; otherwise the extras bundle stays
		// empty.
		if (isNonPersonalized) {
			extras.putString("npa", "1");
		}
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		adView.loadAd(adRequestBuilder.build());
	}

	public static void loadConsentForm(MainActivity activity) {
		activity.createConsentForm();

	}

	public static void showConsentForm(MainActivity activity) {
		// Logs whether the form exists, then shows it only if createConsentForm has already built
		// it.
		if (activity.consentForm == null) {
			Log.d("consent", "Consent form is null");
		}
		if (activity.consentForm != null) {
			Log.d("consent", "Showing consent form");
			activity.consentForm.show();
		} else {
			Log.d("consent", "Not Showing consent form");
		}
	}

	/**
	 * Builds the consent form with ConsentFormListener, then calls load() and show() on it in that
	 * order. showConsentForm also calls show().
	 */
	public final void createConsentForm() {
		// If the URL cannot be parsed, privacyUrl stays null and is passed to the builder as null.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("https://voicerecorder.example/privacy-policy/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener(this))
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();

		consentForm.load();

		consentForm.show();
	}

	/**
	 * Calls getItem directly, which builds a new fragment on every call.
	 */
	public Fragment getSectionFragment(int position) {
		return sectionsAdapter.getItem(position);
	}

	//! permission
	public void checkPermissions() {
		String permission = Manifest.permission.RECORD_AUDIO;
		int recordResult = ContextCompat.checkSelfPermission(this, permission);

		String readStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
		int readResult = ContextCompat.checkSelfPermission(this, readStorage);

		String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		int writeResult = ContextCompat.checkSelfPermission(this, writeStorage);
		// Asks for all three permissions together whenever any one of them is missing.
		if ((recordResult != PackageManager.PERMISSION_GRANTED)
				|| (readResult != PackageManager.PERMISSION_GRANTED)
				|| (writeResult != PackageManager.PERMISSION_GRANTED)) {
			requestPermissions(
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, permission, writeStorage},
					permissionRequestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// The request lists three permissions, so full success needs exactly three grants. A
			// cancelled dialog gives an empty array and leads to the else branch.
			if (grantResults.length == 3 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {

			} else {
				Toast.makeText(MainActivity.this, R.string.permission, Toast.LENGTH_SHORT).show();
				// Closes every activity in this task, so the app cannot run without the
				// permissions.
				finishAffinity();
			}
		}
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}



	@Override
	public void onBackPressed() {

		// Sends the user to the home screen instead of finishing this activity.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adRequestHelper.shouldShowAds(this)) {
			adView.setVisibility(View.VISIBLE);
			bannerContainer.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}
		adView.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A pager adapter that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsAdapter extends FragmentPagerAdapter {
		public SectionsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Java picks case 1 for position 1 even though default is written first. Position 0
			// gives a RecordFragment with section 1, and position 1 gives a RecordingsFragment
			// with section 2.
			switch (position) {
				// Any position other than 1 gets RecordFragment.
				default:
					int recordSection = position + 1;
					fragment = new RecordFragment();
					Bundle recordArgs = new Bundle();
					recordArgs.putInt("section_number", recordSection);
					fragment.setArguments(recordArgs);
					return fragment;
				case 1:
					int listenSection = position + 1;
					fragment = new RecordingsFragment();
					Bundle listenArgs = new Bundle();
					listenArgs.putInt("section_number", listenSection);
					fragment.setArguments(listenArgs);
					return fragment;
			}
		}

		@Override
		public int getCount() {
			// Two pages: "Record" and "Listen".
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return "Record";
				case 1:
					return "Listen";
			}
			// Any position other than 0 and 1 has no title.
			return null;
		}
	}
}
