/*
 * Shows the translation screen with a toolbar up arrow and a button whose click listener receives
 * this activity. openTranslateMail forwards to sendTranslateEmail, which sends an ACTION_SEND
 * intent with a fixed recipient and the translate message text.
 */
package com.evnozo.glab.voicerecorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import common.internal.app.helpers.TranslateClickListener;

public class Translate extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView translateText = (TextView) findViewById(R.id.trasnalteTextView);
        Button helpUsTranslateButton = (Button) findViewById(R.id.helpUsTranslateButton);
            // The listener keeps this activity so it can call back into openTranslateMail.
            helpUsTranslateButton.setOnClickListener(new TranslateClickListener(Translate.this));
    }

    @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * This static entry point lets code that holds only the activity reference start the mail.
     */
    public static void openTranslateMail(final Translate translate){
        translate. sendTranslateEmail();

    }
    /**
     * Opens a mail app with an ACTION_SEND intent holding recipient and message text. Errors go to
     * the shared logger in SettingsPrefActivity.
     */
    public final void sendTranslateEmail() {

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The "text/html" type lets any app that accepts this send type respond, not only mail
            // apps.
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{"translations@mail.example"});
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.mail_translate_message));
            // If no app handles the intent, the exception thrown here is caught below and passed
            // to the shared logger instead of crashing.
            startActivity(intent);

        } catch (Exception e) {
            SettingsPrefActivity.logger.logError("MainActivity", "checkFeedback", e);

        }
    }
}
