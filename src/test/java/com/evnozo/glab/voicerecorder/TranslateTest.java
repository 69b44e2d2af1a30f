/*
 * Robolectric tests for two simple information screens: the translate-help button must hand off a
 * send intent that carries the translation message, and the privacy policy screen must show its
 * text.
 */
package com.evnozo.glab.voicerecorder;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest extends FreshProcess {

    @Test
    public void helpUsTranslateSendsTheMail() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the button is pressed.
        Translate translate = Robolectric.buildActivity(Translate.class).setup().get();
        translate.findViewById(R.id.helpUsTranslateButton).performClick();

        // The shadow records started intents instead of launching them, so the next one is what
        // this click produced.
        Intent mail = shadowOf(translate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(translate.getString(R.string.mail_translate_message), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyShowsItsText() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertTrue(((TextView) policy.findViewById(R.id.aboutTextView)).getText().toString().contains("records sound"));
    }
}
