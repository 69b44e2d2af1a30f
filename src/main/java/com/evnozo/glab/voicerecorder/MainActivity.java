package com.evnozo.glab.voicerecorder;

import a.b.h.a.h;
import a.b.h.a.n;
import a.b.h.a.x;
import a.b.i.a.m;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import c.e.b.b.a.c_2;
import c.e.b.b.e.a.fF;
import core.internal.app.helpers.AdsHelper;
import core.internal.app.helpers.AppRater;
import core.internal.app.helpers.ConsentFormListener;
import core.internal.app.helpers.ConsentUpdateListener;
import core.internal.app.helpers.RecordFabClickListener;
import core.internal.app.helpers.RecordFragment;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends m
{
	/**
	 * Static, so the value read in onCreate is shared with helpers and with later instances.
	 */
	public static Boolean isNonPersonalized = false;
	//! Variables
	/**
	 * The pager adapter that provides the fragments for each of the sections.
	 */
	public static SectionsAdapter sectionsAdapter;
	public ViewPager viewPager;
	public LinearLayout bannerContainer;
	public int permissionRequestCode = 1001;
	public SharedPreferences appRaterPrefs;
	public ConsentForm consentForm;
	public AdsHelper adRequestHelper;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any setup failure is only printed. A failure before adView is assigned leaves it null,
		// and onPause and onResume would then throw.
		try {
			setContentView(R.layout.activity_main);
			Toolbar toolbar = findViewById(R.id.toolbar);
			a(toolbar);
			fF.a().a(this, "ca-app-pub-0000000000000000~0000000000", null);

			//! Requesting for the consent
			String publisherId = "pub-0000000000000000";
			ConsentInformation consentInformation = ConsentInformation.a(this);
			String[] publisherIds = {publisherId};
			// Consent status comes back asynchronously through ConsentUpdateListener, which
			// decides whether the form is loaded.
			consentInformation.a(publisherIds, new ConsentUpdateListener(this));

			//!basically if adview is unhidden then  banner container should be shown via layout
			bannerContainer = findViewById(R.id.banner_container_Linear);

			appRaterPrefs = getSharedPreferences("com.evnozo.glab.voicerecorder.apprater", 0);
			isNonPersonalized = getSharedPreferences("com.evnozo.glab.voicerecorder.pref_general", 0)
					.getBoolean("isNonPersonalized", false);
			// Creates an editor and discards it, so nothing is written.
			appRaterPrefs.edit();

			AppRater.appLaunched(this);

			/**The SectionsPagerAdapter is an adapter that returns a fragment corresponding to
			 * one of the sections/tabs/pages.*/
			sectionsAdapter = new SectionsAdapter(k());

			// Set up the ViewPager with the sections adapter.
			viewPager = findViewById(R.id.container);
			viewPager.setAdapter(sectionsAdapter);

			TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
			FloatingActionButton fam = (FloatingActionButton) findViewById(R.id.fab);
			fam.setOnClickListener(new RecordFabClickListener(this));

			// Runtime permission requests exist only on API 23 and later. Earlier versions grant
			// permissions at install time.
			if (Build.VERSION.SDK_INT >= 23) {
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
		if (isNonPersonalized) {
			extras.putString("npa", "1");
		}
		c_2.a_2 mAdRequestBuilder = new c_2.a_2();
		mAdRequestBuilder.a(AdMobAdapter.class, extras);
		mAdRequestBuilder.a();
	}

	public static void loadConsentForm(MainActivity activity) {
		activity.createConsentForm();

	}

	public static void showConsentForm(MainActivity activity) {
		// Only logs. The check below decides whether the form is shown.
		if (activity.consentForm == null) {
			Log.d("consent", "Consent form is null");
		}
		if (activity.consentForm != null) {
			Log.d("consent", "Showing consent form");
			activity.consentForm.b();
		} else {
			Log.d("consent", "Not Showing consent form");
		}
	}

	/**
	 * Builds the consent form with ConsentFormListener, then calls a() and b() on it in that
	 * order. showConsentForm also calls b().
	 */
	public final void createConsentForm() {
		URL privacyUrl = null;
		try {
			// This URL literal is well-formed, so the catch is not expected to run. If it did,
			// privacyUrl would be null when the builder gets it.
			privacyUrl = new URL("https://voicerecorder.example/privacy-policy/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.a(new ConsentFormListener(this))
				.c()
				.b()
				.a();

		consentForm.a();

		consentForm.b();
	}

	public h getSectionFragment(int position) {
		return sectionsAdapter.c(position);
	}

	//! permission
	public void checkPermissions() {
		String permission = Manifest.permission.RECORD_AUDIO;
		int result = a.b.h.b.a_2.a(this, permission);

		String readStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
		int readResult = a.b.h.b.a_2.a(this, readStorage);

		String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		int second = a.b.h.b.a_2.a(this, writeStorage);
		// Asks for all three permissions if any one is missing. The result handler expects exactly
		// three grants back.
		if ((result != PackageManager.PERMISSION_GRANTED)
				|| (readResult != PackageManager.PERMISSION_GRANTED)
				|| (second != PackageManager.PERMISSION_GRANTED)) {
			requestPermissions(
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, permission, writeStorage},
					permissionRequestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// All three must be granted. A denial, or an empty result from a cancelled request,
			// closes the app.
			if (grantResults.length == 3 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {

			} else {
				Toast.makeText(MainActivity.this, R.string.permission, Toast.LENGTH_SHORT).show();
				finishAffinity();
			}
		}
	}

	@Override
	public void onPause() {
		adView.b();
		super.onPause();
	}



	@Override
	public void onBackPressed() {

		// Back sends the user to the home screen instead of finishing this activity, so the task
		// stays alive.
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
		// Runs even when ads are hidden. adView must be non-null.
		adView.c();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A pager adapter that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsAdapter extends x {
		public SectionsAdapter(n fm) {
			super(fm);
			new ArrayList<>();
			new ArrayList<>();
		}

		@Override
		public h c(int position) {
			h fragmentPager;
			switch (position) {
				// Any position other than 1 gets RecordFragment. Since a() returns 1, only
				// position 0 is ever built.
				default:
					int i = position + 1;
					fragmentPager = new RecordFragment();
					Bundle recordArgs = new Bundle();
					recordArgs.putInt("section_number", i);
					fragmentPager.m(recordArgs);
					return fragmentPager;
				case 1:
					int i1 = position + 1;
					fragmentPager = new RecordingsFragment();
					Bundle listenArgs = new Bundle();
					listenArgs.putInt("section_number", i1);
					fragmentPager.m(listenArgs);
					return fragmentPager;
			}
		}

		@Override
		public int a() {
			// Only one page is exposed, so the "Listen" tab never appears.
			return 1;
		}

		@Override
		public CharSequence a(int position) {
			switch (position) {
				case 0:
					return "Record";
				case 1:
					return "Listen";
			}
			return null;
		}
	}
}
