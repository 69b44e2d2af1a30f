package com.evnozo.glab.voicerecorder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the privacy policy as HTML in the about layout, with the title set from R.string.title.
 */
public class PrivacyPolicy extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // The layout's toolbar is the one bar, as in Licence.
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle(R.string.title);
    TextView textView = (TextView) findViewById(R.id.aboutTextView);
    textView.setText(Html.fromHtml(getString(R.string.privacy_policy_app)));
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
