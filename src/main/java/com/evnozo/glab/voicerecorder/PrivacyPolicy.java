package com.evnozo.glab.voicerecorder;

import a.b.i.a.m;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the about layout with the title set from R.string.title, but sets no text on it.
 */
public class PrivacyPolicy extends m {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // p() is assumed non-null, meaning the theme provides an action bar.
    p().a(R.string.title);
    TextView textView = (TextView) findViewById(R.id.aboutTextView);
    //allows scrolling
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {

      default:
        return super.onOptionsItemSelected(item);
    }
  }

}
