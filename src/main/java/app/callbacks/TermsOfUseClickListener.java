/*
 * Opens the terms of use page in a browser, preferring Chrome. The intent is first pinned to the
 * Chrome package; if no activity handles it, the package is cleared so that any browser can take
 * it.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnozo.glab.voicerecorder.Activity.Qonversion_paywall_ui_B;

public final class TermsOfUseClickListener implements View.OnClickListener {

    public final Qonversion_paywall_ui_B activity;

    public TermsOfUseClickListener(Qonversion_paywall_ui_B activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the browser activity in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            intent.setData(Uri.parse("https://vendor.example/terms-of-use/"));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser is not installed.
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
