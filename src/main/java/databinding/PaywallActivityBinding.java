/*
 * Holds direct references to the views of the paywall_activity layout. Each is looked up once by
 * id when the layout is inflated, so callers reach each view as a field instead of calling
 * findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evnozo.glab.voicerecorder.R;

/**
 * View binding of paywall_activity, the new-design paywall (Qonversion_paywall_ui_B).
 */
public final class PaywallActivityBinding implements ViewBinding {
    public final ScrollView root;
    public final TextView headingText, trialTextView, viewPlansText, internetIssueText, termsMessage, privacyText, termsText, restoreText;
    public final Button startTrialButton, skipButton;
    public final LinearLayout termsAndPrivacyLayout;

    /**
     * Each field is found by id under the root; an id missing from the layout leaves that field
     * null rather than failing here.
     */
    private PaywallActivityBinding(ScrollView root) {
        this.root = root;
        headingText = root.findViewById(R.id.headingText);
        trialTextView = root.findViewById(R.id.trialTextView);
        startTrialButton = root.findViewById(R.id.startTrialButton);
        viewPlansText = root.findViewById(R.id.viewPlansText);
        internetIssueText = root.findViewById(R.id.internetIssueText);
        skipButton = root.findViewById(R.id.skipButton);
        termsMessage = root.findViewById(R.id.termsMessage);
        termsAndPrivacyLayout = root.findViewById(R.id.termsAndPrivacyLayout);
        privacyText = root.findViewById(R.id.privacyText);
        termsText = root.findViewById(R.id.termsText);
        restoreText = root.findViewById(R.id.restoreText);
    }

    public static PaywallActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place getRoot() itself, for
        // example with setContentView. The layout's root must be a ScrollView, or the cast throws
        // ClassCastException.
        return new PaywallActivityBinding((ScrollView) inflater.inflate(R.layout.paywall_activity, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
