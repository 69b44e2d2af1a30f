/*
 * Shows the licence text, rendered from an HTML string resource, in the about layout, with the
 * layout's toolbar as the action bar.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

public class Licence extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView textView = findViewById(R.id.aboutTextView);
		// Html.fromHtml turns the markup into styled text with link spans, which the movement
		// method below makes clickable.
		textView.setText(Html.fromHtml(getString(R.string.licence_app)));
		//allows scrolling
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			default:
				// Each menu item goes to the superclass.
				return super.onOptionsItemSelected(item);
		}
	}
}
