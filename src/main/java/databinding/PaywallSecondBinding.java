/*
 * Holds references to the views of the paywall_second layout, each looked up by id under the
 * ScrollView root once at inflation. A paywall screen can then set prices, texts and click
 * handlers through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evnozo.glab.voicerecorder.R;

/**
 * View binding of paywall_second, the old-design paywall (Qonversion_paywall_second).
 */
public final class PaywallSecondBinding implements ViewBinding {
    public final ScrollView root;
    public final ImageView closeButton;
    /**
     * Several controls, such as skipButton and the privacy, terms and restore buttons, are typed
     * as TextView here. The layout must declare them as TextView or a subclass, or the assignment
     * throws ClassCastException.
     */
    public final TextView discountText, monthlyPriceText, yearlyPriceText, productPriceText, errorText, trialText,
            priceNoteText, priceSuffixText, skipButton, privacyPolicyButton, termsOfUseButton, restoreButton;
    /**
     * continueButton is typed as LinearLayout, so the element with that id in the layout must be a
     * LinearLayout or a subclass.
     */
    public final LinearLayout plansLayout, monthlyPlanLayout, yearlyPlanLayout, productPlanLayout, errorLayout,
            continueButton, priceNoteContainer;

    /**
     * A view id missing from the layout leaves its field null instead of failing here.
     */
    private PaywallSecondBinding(ScrollView root) {
        this.root = root;
        closeButton = root.findViewById(R.id.closeButton);
        discountText = root.findViewById(R.id.discountText);
        plansLayout = root.findViewById(R.id.plansLayout);
        monthlyPlanLayout = root.findViewById(R.id.monthlyPlanLayout);
        monthlyPriceText = root.findViewById(R.id.monthlyPriceText);
        yearlyPlanLayout = root.findViewById(R.id.yearlyPlanLayout);
        yearlyPriceText = root.findViewById(R.id.yearlyPriceText);
        productPlanLayout = root.findViewById(R.id.productPlanLayout);
        productPriceText = root.findViewById(R.id.productPriceText);
        errorLayout = root.findViewById(R.id.errorLayout);
        errorText = root.findViewById(R.id.errorText);
        continueButton = root.findViewById(R.id.continueButton);
        trialText = root.findViewById(R.id.trialText);
        priceNoteContainer = root.findViewById(R.id.priceNoteContainer);
        priceNoteText = root.findViewById(R.id.priceNoteText);
        priceSuffixText = root.findViewById(R.id.priceSuffixText);
        skipButton = root.findViewById(R.id.skipButton);
        privacyPolicyButton = root.findViewById(R.id.privacyPolicyButton);
        termsOfUseButton = root.findViewById(R.id.termsOfUseButton);
        restoreButton = root.findViewById(R.id.restoreButton);
    }

    public static PaywallSecondBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must place getRoot() itself;
        // the layout's root must be a ScrollView for the cast to succeed.
        return new PaywallSecondBinding((ScrollView) inflater.inflate(R.layout.paywall_second, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
