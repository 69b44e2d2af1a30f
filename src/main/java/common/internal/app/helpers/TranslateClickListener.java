/*
 * Opens the translation mail through Translate.openTranslateMail, passing the Translate instance
 * it was built with.
 */
package common.internal.app.helpers;

import android.view.View;

import com.evnozo.glab.voicerecorder.Translate;

/**
 * The "help us translate" button: opens the translation mail.
 */
public class TranslateClickListener implements View.OnClickListener {
    public final Translate translate;

    public TranslateClickListener(Translate translate) {
        this.translate = translate;
    }

    @Override
    public void onClick(View view) {
        Translate.openTranslateMail(translate);
    }
}
