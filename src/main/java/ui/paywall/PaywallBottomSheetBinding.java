/*
 * Holds the views of the plans bottom sheet so the paywall code can reach each one through a field
 * rather than a lookup. Nothing is looked up here: the constructor only stores what it is given.
 */
package ui.paywall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_qonversion_paywall__b__bottom_sheet, the plans sheet; PaywallFragment
 * looks the views up and hands them over in this order.
 */
public final class PaywallBottomSheetBinding implements ViewBinding {
    /**
     * The sheet's root layout, returned by getRoot.
     */
    public final ConstraintLayout root;
    /**
     * One background image for each plan: monthly, one-time and yearly.
     */
    public final ImageView backgroundMonthly, backgroundOneTime, backgroundYearly;
    /**
     * Start-trial and maybe-later buttons of the sheet.
     */
    public final Button btnStartTrial, btnmaybelater;
    public final TextView cancelAnyTime;
    public final ImageView crossBottomScreen;
    public final TextView discountText, textMonth;
    /**
     * One tick image for each plan, in the same three plans as the backgrounds.
     */
    public final ImageView tickMonthly, tickOnetime, tickYearly;
    /**
     * Price and trial texts; the per-week texts are separate from each plan's main text.
     */
    public final TextView txtMonthPerWeek, txtOneTime, txtOneTimePerWeek, txtTrial, txtYear, txtYearPerWeek;

    /**
     * Many parameters share a type, so a caller that swaps two ImageViews or two TextViews still
     * compiles and wires the wrong view; keep the argument order in step with this signature.
     */
    public PaywallBottomSheetBinding(ConstraintLayout root, ImageView backgroundMonthly, ImageView backgroundOneTime,
                                     ImageView backgroundYearly, Button btnStartTrial, Button btnmaybelater,
                                     TextView cancelAnyTime, ImageView crossBottomScreen, TextView discountText,
                                     TextView textMonth, ImageView tickMonthly, ImageView tickOnetime, ImageView tickYearly,
                                     TextView txtMonthPerWeek, TextView txtOneTime, TextView txtOneTimePerWeek,
                                     TextView txtTrial, TextView txtYear, TextView txtYearPerWeek) {
        this.root = root;
        this.backgroundMonthly = backgroundMonthly;
        this.backgroundOneTime = backgroundOneTime;
        this.backgroundYearly = backgroundYearly;
        this.btnStartTrial = btnStartTrial;
        this.btnmaybelater = btnmaybelater;
        this.cancelAnyTime = cancelAnyTime;
        this.crossBottomScreen = crossBottomScreen;
        this.discountText = discountText;
        this.textMonth = textMonth;
        this.tickMonthly = tickMonthly;
        this.tickOnetime = tickOnetime;
        this.tickYearly = tickYearly;
        this.txtMonthPerWeek = txtMonthPerWeek;
        this.txtOneTime = txtOneTime;
        this.txtOneTimePerWeek = txtOneTimePerWeek;
        this.txtTrial = txtTrial;
        this.txtYear = txtYear;
        this.txtYearPerWeek = txtYearPerWeek;
    }

    @Override
    public View getRoot() {
        // Returned as the base View type, since the callers need only that.
        return root;
    }
}
