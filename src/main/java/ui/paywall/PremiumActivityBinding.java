/*
 * Abstract data-binding base for the premium screen. It stores 21 views as public final fields,
 * which the subclass hands in by a fixed parameter order. inflate skips the mapper and builds
 * ActivityPremiumBinding directly from the inflated layout with a null component.
 */
package ui.paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evnozo.glab.voicerecorder.R;

public abstract class PremiumActivityBinding extends ViewDataBinding {


    /**
     * The field names differ from the layout id names used as parameters, so the assignments in
     * the constructor are the only record of each pairing.
     */
    public final TextView continueText, freeTrialText, oneTimeText, thenText, yearText, freeDaysText;
    public final Button skipButton;
    public final RelativeLayout continueLayout;
    public final ImageView crossIcon;
    public final TextView discountText, paywallMonthlyPageTitle, privacyText, restoreText, termsMessage, termsText;
    public final LinearLayout noInternetLayout;
    public final ConstraintLayout skipLayout;
    /**
     * Passed to ViewDataBinding as the count of observed local fields, here none.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * The parameters follow layout id names, and several are renamed when stored: privacyy becomes
     * privacyText, termss becomes termsText, textMonth becomes paywallMonthlyPageTitle and view1
     * becomes dividerView.
     */
    public PremiumActivityBinding(Object bindingComponent, View root, Button btnSkip, RelativeLayout continueNow, ImageView cross,
                                  TextView discountText,
                                  LinearLayout noInternetLayout, TextView privacyy, RelativeLayout relFree, RelativeLayout relMonth, RelativeLayout relOneTime, TextView restore, ConstraintLayout skip, TextView termsMessage, TextView termss, TextView textMonth, TextView textfreedays, TextView txtContinue, TextView txtFreeTrial, TextView txtOneTime, TextView txtThen, TextView txtYear, View view1) {
        super( bindingComponent, root, DEFAULT_FLAG);
        this.skipButton = btnSkip;
        this.continueLayout = continueNow;
        this.crossIcon = cross;
        this.discountText = discountText;
        this.noInternetLayout = noInternetLayout;
        this.privacyText = privacyy;
        this.freeLayout = relFree;
        this.monthLayout = relMonth;
        this.oneTimeLayout = relOneTime;
        this.restoreText = restore;
        this.skipLayout = skip;
        this.termsMessage = termsMessage;
        this.termsText = termss;
        this.paywallMonthlyPageTitle = textMonth;
        this.freeDaysText = textfreedays;
        this.continueText = txtContinue;
        this.freeTrialText = txtFreeTrial;
        this.oneTimeText = txtOneTime;
        this.thenText = txtThen;
        this.yearText = txtYear;
        this.dividerView = view1;
    }

    /**
     * These are declared after the constructor but are still final, so Java requires the
     * constructor to assign each of them exactly once.
     */
    public final RelativeLayout freeLayout;
    public final RelativeLayout monthLayout;
    public final RelativeLayout oneTimeLayout;
    public final View dividerView;

    /**
     * Inflates the layout and binds it without the data-binding mapper.
     */
    public static PremiumActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached.
        return new ActivityPremiumBinding(null, inflater.inflate(R.layout.activity_premium, null, false));
    }
}
