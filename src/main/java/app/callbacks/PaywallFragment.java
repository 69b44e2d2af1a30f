/*
 * Shows a bottom-sheet paywall with yearly, monthly and one-time plan boxes and starts a purchase
 * of the chosen product. onCreateDialog makes the sheet open at full screen height. onCreateView
 * inflates the layout, checks each required child view and builds the binding. It then fills
 * prices and trial text from the product lists held on VRApplication, and requests Qonversion
 * offerings when those lists are not loaded. The chosen product id lives in the public field
 * selectedProductId, which both static purchase methods read, so onCreateView must run before
 * either of them.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qonversion.android.sdk.Qonversion;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.ArrayList;

import storage.AppSettings;
import ui.paywall.PaywallBottomSheetBinding;

/**
 * State is held in public fields that the listener and callback objects given this instance can
 * reach; apart from their initialisers, this class sets these fields only in onCreateView.
 */
public class PaywallFragment extends BottomSheetDialogFragment {

    /**
     * Product id that both purchase methods pass to Qonversion. It is empty until onCreateView
     * picks the yearly or monthly id, and it becomes null there if the price block throws before
     * the ids are read.
     */
    public String selectedProductId = "";
    public String productType  = "subs";
    /**
     * Holds the required child views found in onCreateView; it stays null if a required view is
     * missing, because onCreateView then throws before assigning it.
     */
    public PaywallBottomSheetBinding paywallBinding;
    /**
     * Settings source for the highlight flag, product id, one-time label and discount;
     * onCreateView sets it to the application's preferences object cast to AppSettings.
     */
    public AppSettings remoteConfig;
    /**
     * The product ids come from index 0 of each price list, and productQid is read from the config
     * only when both lists are already loaded.
     */
    public String yearlyProductId,monthlyProductId,productQid,planLabel;
    /**
     * Each list is read by position: 0 is the product id, 2 the price shown on the plan box, 3 the
     * trial period code such as P7D, and 4 the per-month figure. onCreateView replaces these empty
     * lists with the lists held on VRApplication; that assignment shares those list objects rather
     * than copying them.
     */
    public ArrayList<String> monthlyPrices = new ArrayList<>(), yearlyPrices = new ArrayList<>();
    /**
     * Trial sentences built from the period code; a code other than P3D, P7D or P1W leaves the
     * text unchanged, which is initially empty.
     */
    public String yearlyTrialText="", monthlyTrialText = "";
    /**
     * True makes yearly the preselected, highlighted plan, and false makes monthly the default;
     * onCreateView overwrites it from the yearly_highlight setting.
     */
    public boolean yearlyHighlighted = true;
    /**
     * Copied from the startpermission argument in onCreateView; it is false until then.
     */
    public boolean startPermission=false;

    /**
     * Uses the dialog built by BottomSheetDialogFragment, so the cast to BottomSheetDialog holds,
     * and adds a show listener that sizes the sheet once it is on screen.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The behaviour is adjusted at show time, after the library has placed the content inside
        // its design_bottom_sheet container.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                int deviceHeight = requireActivity().getResources().getDisplayMetrics().heightPixels;
                // Setting the collapsed peek height to the full screen height, taken from system
                // display metrics, makes the collapsed state show the whole sheet. For example, on
                // a screen 2400 pixels tall the peek is 2400, so content up to that height opens
                // without a half-open stop.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Returns the root of the inflated paywall after wiring it, or throws NullPointerException
     * naming the first missing required view. The pricing part sits in a try block, so a failure
     * there still leaves the close, later, plan and start buttons wired.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Cast from the application services' preferences; if that object is of another type, this
        // line throws ClassCastException.
        remoteConfig = (AppSettings) VRApplication.services.getPreferences();

        // Runs before inflation, so the event is logged even when a missing view makes this method
        // throw.
        VRApplication.logItemEvent("sh_paywall_bottom","OnScreenOpen");

        // The inflater comes from the fragment's context rather than from the parameter.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot false, the root gets layout parameters from container but is not added
        // to it; the fragment framework attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_qonversion_paywall__b__bottom_sheet, container, false);

        // Each required child is looked up in turn, and id is set to that child's resource id just
        // before the lookup. When a lookup returns null, the final throw therefore names exactly
        // that view. Some children, such as ad_image and the mic and music items, are only checked
        // for presence and not kept; the rest become arguments of the binding.
        int id = R.id.ad_image;
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.ad_image)) != null) {
            id = R.id.ad_text;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.ad_text)) != null) {
                id = R.id.arrow_image;
                if (((ImageView) ViewBindings.findChildViewById(view, R.id.arrow_image)) != null) {
                    id = R.id.arrow_text;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.arrow_text)) != null) {
                        id = R.id.backgroundMonthly;
                        ImageView backgroundMonthly = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundMonthly);
                        if (backgroundMonthly != null) {
                            id = R.id.backgroundOneTime;
                            ImageView backgroundOneTime = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundOneTime);
                            if (backgroundOneTime != null) {
                                id = R.id.backgroundYearly;
                                ImageView backgroundYearly = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundYearly);
                                if (backgroundYearly != null) {
                                    id = R.id.btnStartTrial;
                                    Button btnStartTrial = (Button) ViewBindings.findChildViewById(view, R.id.btnStartTrial);
                                    if (btnStartTrial != null) {
                                        id = R.id.btnmaybelater;
                                        Button btnmaybelater = (Button) ViewBindings.findChildViewById(view, R.id.btnmaybelater);
                                        if (btnmaybelater != null) {
                                            id = R.id.cancelAnyTime;
                                            TextView cancelAnyTime = (TextView) ViewBindings.findChildViewById(view, R.id.cancelAnyTime);
                                            if (cancelAnyTime != null) {
                                                id = R.id.cross_bottom_screen;
                                                ImageView crossBottomScreen = (ImageView) ViewBindings.findChildViewById(view, R.id.cross_bottom_screen);
                                                if (crossBottomScreen != null) {
                                                    id = R.id.discount;
                                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.discount)) != null) {
                                                        id = R.id.discountText;
                                                        TextView discountText = (TextView) ViewBindings.findChildViewById(view, R.id.discountText);
                                                        if (discountText != null) {
                                                            id = R.id.imageView15;
                                                            if (((ImageView) ViewBindings.findChildViewById(view, R.id.imageView15)) != null) {
                                                                id = R.id.imageView7;
                                                                if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.imageView7)) != null) {
                                                                    id = R.id.mic_image;
                                                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.mic_image)) != null) {
                                                                        id = R.id.mic_text;
                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.mic_text)) != null) {
                                                                            id = R.id.music_image;
                                                                            if (((ImageView) ViewBindings.findChildViewById(view, R.id.music_image)) != null) {
                                                                                id = R.id.music_text;
                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.music_text)) != null) {
                                                                                    id = R.id.textButton2;
                                                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.textButton2)) != null) {
                                                                                        id = R.id.textMonth;
                                                                                        TextView textMonth = (TextView) ViewBindings.findChildViewById(view, R.id.textMonth);
                                                                                        if (textMonth != null) {
                                                                                            id = R.id.textView15;
                                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.textView15)) != null) {
                                                                                                id = R.id.textView17;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.textView17)) != null) {
                                                                                                id = R.id.textView20;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.textView20)) != null) {
                                                                                                id = R.id.textView8;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.textView8)) != null) {
                                                                                                id = R.id.tick_monthly;
                                                                                                ImageView tickMonthly = (ImageView) ViewBindings.findChildViewById(view, R.id.tick_monthly);
                                                                                                if (tickMonthly != null) {
                                                                                                id = R.id.tick_onetime;
                                                                                                ImageView tickOnetime = (ImageView) ViewBindings.findChildViewById(view, R.id.tick_onetime);
                                                                                                if (tickOnetime != null) {
                                                                                                id = R.id.tick_yearly;
                                                                                                ImageView tickYearly = (ImageView) ViewBindings.findChildViewById(view, R.id.tick_yearly);
                                                                                                if (tickYearly != null) {
                                                                                                id = R.id.txtMonthPerWeek;
                                                                                                TextView txtMonthPerWeek = (TextView) ViewBindings.findChildViewById(view, R.id.txtMonthPerWeek);
                                                                                                if (txtMonthPerWeek != null) {
                                                                                                id = R.id.txtOneTime;
                                                                                                TextView txtOneTime = (TextView) ViewBindings.findChildViewById(view, R.id.txtOneTime);
                                                                                                if (txtOneTime != null) {
                                                                                                id = R.id.txtOneTimePerWeek;
                                                                                                TextView txtOneTimePerWeek = (TextView) ViewBindings.findChildViewById(view, R.id.txtOneTimePerWeek);
                                                                                                if (txtOneTimePerWeek != null) {
                                                                                                id = R.id.txtTrial;
                                                                                                TextView txtTrial = (TextView) ViewBindings.findChildViewById(view, R.id.txtTrial);
                                                                                                if (txtTrial != null) {
                                                                                                id = R.id.txtYear;
                                                                                                TextView txtYear = (TextView) ViewBindings.findChildViewById(view, R.id.txtYear);
                                                                                                if (txtYear != null) {
                                                                                                id = R.id.txtYearPerWeek;
                                                                                                TextView txtYearPerWeek = (TextView) ViewBindings.findChildViewById(view, R.id.txtYearPerWeek);
                                                                                                if (txtYearPerWeek != null) {
                                                                                                    // Reached only when every lookup above succeeded.
                                                                                                    // The root is cast to ConstraintLayout, so the
                                                                                                    // layout's top element must be one.
                                                                                                    this.paywallBinding = new PaywallBottomSheetBinding((ConstraintLayout) view, backgroundMonthly, backgroundOneTime, backgroundYearly, btnStartTrial, btnmaybelater, cancelAnyTime, crossBottomScreen, discountText, textMonth, tickMonthly, tickOnetime, tickYearly, txtMonthPerWeek, txtOneTime, txtOneTimePerWeek, txtTrial, txtYear, txtYearPerWeek);
                                                                                                    // Requires an arguments Bundle, because
                                                                                                    // getArguments() returns null when none was set and
                                                                                                    // this call would then throw; a Bundle without the
                                                                                                    // startpermission key yields false.
                                                                                                    startPermission = getArguments().getBoolean("startpermission");
                                                                                                    getContext();
                                                                                                    // Read once here, for the box styling and for the
                                                                                                    // default selection after the try block.
                                                                                                    yearlyHighlighted = remoteConfig.getBoolean("yearly_highlight");
                                                                                                    // The highlighted plan gets the pink box and a
                                                                                                    // visible tick, and the other plan gets the grey
                                                                                                    // box. The one-time tick is hidden in both cases,
                                                                                                    // and the one-time box keeps its inflated
                                                                                                    // background.
                                                                                                    if (yearlyHighlighted) {
                                                                                                        paywallBinding.backgroundYearly.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.pink_empty_box));
                                                                                                        paywallBinding.backgroundMonthly.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.grey_empty_box));
                                                                                                        paywallBinding.tickYearly.setVisibility(View.VISIBLE);
                                                                                                        paywallBinding.tickMonthly.setVisibility(View.GONE);
                                                                                                        paywallBinding.tickOnetime.setVisibility(View.GONE);
                                                                                                    } else {
                                                                                                        paywallBinding.backgroundMonthly.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.pink_empty_box));
                                                                                                        paywallBinding.backgroundYearly.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.grey_empty_box));
                                                                                                        paywallBinding.tickYearly.setVisibility(View.GONE);
                                                                                                        paywallBinding.tickMonthly.setVisibility(View.VISIBLE);
                                                                                                        paywallBinding.tickOnetime.setVisibility(View.GONE);
                                                                                                    }
                                                                                                    try {
                                                                                                        // Both assignments share the VRApplication lists; if
                                                                                                        // either is null, the size check below throws and
                                                                                                        // the catch skips all pricing text.
                                                                                                        yearlyPrices = VRApplication.yearlyProductDetails;
                                                                                                        monthlyPrices = VRApplication.monthlyProductDetails;
                                                                                                        // filled in from the remote config, or later by the offerings callback
                                                                                                        int[] discount = {0};
                                                                                                        // More than one entry in both lists counts as
                                                                                                        // loaded, and only then are the product id, one-time
                                                                                                        // label and discount taken from the config.
                                                                                                        // Otherwise a Qonversion offerings request is made
                                                                                                        // with this fragment and the discount holder, and
                                                                                                        // the code below still reads whatever the lists hold
                                                                                                        // at this moment.
                                                                                                        if (yearlyPrices.size() > 1 && monthlyPrices.size() > 1) {
                                                                                                            getContext();
                                                                                                            // productQid is set only in this branch, so it stays
                                                                                                            // null when the lists were not loaded.
                                                                                                            productQid = remoteConfig.getString("PRODUCT_QID");
                                                                                                            getContext();
                                                                                                            // The one-time box label comes straight from the
                                                                                                            // product setting rather than from a price list.
                                                                                                            paywallBinding.txtOneTime.setText(remoteConfig.getString("product"));
                                                                                                            getContext();
                                                                                                            // The config holds a percentage string that is
                                                                                                            // subtracted from 100: for a DISCOUNT_PER of "30",
                                                                                                            // discount[0] becomes 70 and the label later reads
                                                                                                            // "70% " plus the discount_percent string. A
                                                                                                            // non-numeric value throws NumberFormatException,
                                                                                                            // which skips every remaining text update in this
                                                                                                            // block.
                                                                                                            discount[0] = 100 - Integer.parseInt(remoteConfig.getString("DISCOUNT_PER"));
                                                                                                        } else {
                                                                                                            // The one-element array is passed by reference, so
                                                                                                            // OfferingsPriceCallback holds the same holder that
                                                                                                            // the discount label reads below.
                                                                                                            Qonversion.getSharedInstance().offerings(new OfferingsPriceCallback(this, discount));
                                                                                                        }
                                                                                                        // Runs in both branches. An empty list makes get(0)
                                                                                                        // throw, and a list with fewer than five entries
                                                                                                        // throws at the first index past its end; either way
                                                                                                        // the later labels stay unset.
                                                                                                        yearlyProductId = yearlyPrices.get(0);
                                                                                                        // Each plan box shows the price at index 2 of its
                                                                                                        // list.
                                                                                                        paywallBinding.txtYear.setText(yearlyPrices.get(2));
                                                                                                        monthlyProductId = monthlyPrices.get(0);
                                                                                                        paywallBinding.textMonth.setText(monthlyPrices.get(2));
                                                                                                        // Maps the ISO 8601 trial period code to text: P3D
                                                                                                        // gives the three-day sentence, while P7D and P1W
                                                                                                        // both give the seven-day one, since a week is seven
                                                                                                        // days. The yearly sentence ends with the
                                                                                                        // cancel_anytime string.
                                                                                                        switch (yearlyPrices.get(3)) {
                                                                                                            case "P3D":
                                                                                                                yearlyTrialText = getContext().getString(R.string.three_days) + " " + getContext().getString(R.string.days_free_trial) + " " + getContext().getString(R.string.then_year) + " " + yearlyPrices.get(2) + getContext().getString(R.string.cancel_anytime);
                                                                                                                break;
                                                                                                            case "P7D":
                                                                                                            case "P1W":
                                                                                                                yearlyTrialText = getContext().getString(R.string.seven_days) + " " + getContext().getString(R.string.days_free_trial) + " " + getContext().getString(R.string.then_year) + " " + yearlyPrices.get(2) + getContext().getString(R.string.cancel_anytime);
                                                                                                                break;
                                                                                                        }
                                                                                                        // Same mapping for the monthly plan, except that the
                                                                                                        // sentence ends with the per_month string instead of
                                                                                                        // cancel_anytime.
                                                                                                        switch (monthlyPrices.get(3)) {
                                                                                                            case "P3D":
                                                                                                                monthlyTrialText = getContext().getString(R.string.three_days) + " " + getContext().getString(R.string.days_free_trial) + " " + getContext().getString(R.string.then_year) + " " + monthlyPrices.get(2) + getContext().getString(R.string.per_month);
                                                                                                                break;
                                                                                                            case "P7D":
                                                                                                            case "P1W":
                                                                                                                monthlyTrialText = getContext().getString(R.string.seven_days) + " " + getContext().getString(R.string.days_free_trial) + " " + getContext().getString(R.string.then_year) + " " + monthlyPrices.get(2) + getContext().getString(R.string.per_month);
                                                                                                                break;
                                                                                                        }
                                                                                                        getContext();
                                                                                                        // Re-reads yearly_highlight from the config instead
                                                                                                        // of using yearlyHighlighted, then preselects that
                                                                                                        // plan's id and shows its trial sentence.
                                                                                                        if (remoteConfig.getBoolean("yearly_highlight")) {
                                                                                                            selectedProductId = yearlyPrices.get(0);
                                                                                                            paywallBinding.txtTrial.setText(yearlyTrialText);
                                                                                                        } else {
                                                                                                            selectedProductId = monthlyPrices.get(0);
                                                                                                            paywallBinding.txtTrial.setText(monthlyTrialText);
                                                                                                        }
                                                                                                        // In the offerings branch this reads discount[0]
                                                                                                        // right after the request was made, so the label
                                                                                                        // shows 0 unless the callback has already written to
                                                                                                        // the holder.
                                                                                                        String discountLabel = discount[0] + "% " + getContext().getString(R.string.discount_percent);
                                                                                                        paywallBinding.discountText.setText(discountLabel);
                                                                                                        // Per-month figures come from index 4 of each list,
                                                                                                        // and the one-time box gets a fixed string instead
                                                                                                        // of a price.
                                                                                                        paywallBinding.txtYearPerWeek.setText(yearlyPrices.get(4) + getContext().getString(R.string.per_month));
                                                                                                        paywallBinding.txtMonthPerWeek.setText(monthlyPrices.get(4) + getContext().getString(R.string.per_month));
                                                                                                        paywallBinding.txtOneTimePerWeek.setText(getContext().getString(R.string.one_time));
                                                                                                    } catch (Exception e) {
                                                                                                        e.printStackTrace();
                                                                                                    }
                                                                                                    // Listeners are attached after the try block, so the
                                                                                                    // buttons respond even when pricing failed.
                                                                                                    paywallBinding.btnmaybelater.setOnClickListener(new LaterClickListener(this));
                                                                                                    // Sets the default selection again outside the try
                                                                                                    // block, from the flag read at the start, so it
                                                                                                    // applies even when the pricing block threw; if it
                                                                                                    // threw before the ids were read, the chosen id is
                                                                                                    // null.
                                                                                                    if (!yearlyHighlighted) {
                                                                                                        selectedProductId = monthlyProductId;
                                                                                                    } else {
                                                                                                        selectedProductId = yearlyProductId;
                                                                                                    }
                                                                                                    // Each plan box and button gets its own listener
                                                                                                    // object holding this fragment; the close button's
                                                                                                    // listener is built without a reference to it.
                                                                                                    paywallBinding.backgroundMonthly.setOnClickListener(new SheetMonthlyPlanClickListener(this));
                                                                                                    paywallBinding.backgroundYearly.setOnClickListener(new SheetYearlyPlanClickListener(this));
                                                                                                    paywallBinding.backgroundOneTime.setOnClickListener(new SheetOneTimePlanClickListener(this));
                                                                                                    paywallBinding.crossBottomScreen.setOnClickListener(new PaywallCloseListener());
                                                                                                    paywallBinding.btnStartTrial.setOnClickListener(new StartTrialClickListener(this));
                                                                                                    return paywallBinding.root;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that view's resource id, so
        // the message carries its resource name; for example, a missing btnStartTrial gives the
        // name of R.id.btnStartTrial.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));


    }

    /**
     * Starts a Qonversion purchase of the fragment's selectedProductId from its host activity,
     * with OnetimePurchaseCallback receiving the result. The fragment must be attached and
     * onCreateView must have set the id. Exceptions thrown while starting the purchase are printed
     * and not rethrown.
     */
    public static void purchaseSelected(PaywallFragment fragment){
        try{
            Qonversion.getSharedInstance().purchase(fragment.getActivity(), fragment.selectedProductId, new OnetimePurchaseCallback(fragment));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Same purchase start as purchaseSelected, for the same selectedProductId; the only difference
     * is that PaywallPurchaseCallback handles the result.
     */
    public static void purchaseSelectedFallback(PaywallFragment fragment){
        try {
            Qonversion.getSharedInstance().purchase(fragment.getActivity(), fragment.selectedProductId, new PaywallPurchaseCallback(fragment));

        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
