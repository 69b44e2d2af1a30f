/*
 * Caps an editable's text at 50 characters; only afterTextChanged does any work.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

public final class MaxLengthTextWatcher implements TextWatcher {

    public MaxLengthTextWatcher() {
        super();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable e) {
        // Keeps the text at no more than 50 characters
        if (e.length() > 50) {
            // Removes the final character, not the one just typed. The edit fires afterTextChanged
            // again, so a long paste shrinks one character per call until it reaches 50.
            e.delete(e.length() - 1, e.length());
        }
    }
}
