/*
 * Runs a paywall screen that offers a monthly plan, a yearly plan and a one-time product through
 * the Qonversion SDK. onCreate reads the highlight flag from settings and the caller from the
 * intent, then calls loadProducts and then setupListeners. loadProducts fills two detail lists,
 * either from lists held by VRApplication or from a Qonversion offerings request that also caches
 * IDs, prices and the discount in AppSettings, and writes the price, trial and discount texts.
 * setupListeners wires navigation, the legal links, restore and the Continue button, which checks
 * entitlements before one of the two static helpers buys selectedProductId.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.PremiumPlusEntitlementCallback;
import app.callbacks.MonthlyPlanClickListener;
import app.callbacks.YearlyPlanClickListener;
import app.callbacks.ProductPlanClickListener;
import app.callbacks.PaywallCloseClickListener;
import app.callbacks.EntitlementUpdateCallback;
import app.callbacks.PurchaseResultCallback;
import databinding.PaywallSecondBinding;
import storage.AppSettings;

public class Qonversion_paywall_second extends AppCompatActivity {
    public PaywallSecondBinding binding;
    /**
     * Product ID handed to Qonversion by both static purchase helpers. It is set from the first
     * entry of the monthly or yearly detail list, depending on the highlight flag.
     */
    public String selectedProductId = "";
    /**
     * Continue checks entitlements through EntitlementUpdateCallback while this equals "subs",
     * ignoring case. Any other value sends Continue down the premium_plus path, which buys through
     * purchaseProductFallback.
     */
    public String selectedPlanType = "subs";
    public AppSettings appPrefs;
    /**
     * Read from settings in onCreate. True makes the yearly plan the outlined, preselected plan
     * whose trial text is shown; false does the same for the monthly plan.
     */
    public boolean yearlyHighlight = false;
    // Define variables to hold trial offer details
    public String yearlyTrialLabel = "";
    public String monthlyTrialLabel = "";

    /**
     * Built as the then_year string, the yearly pretty price and the cancel_anytime string, and
     * shown only when the yearly plan has a trial.
     */
    public String yearlyPriceNote = "";
    /**
     * productId holds the Qonversion ID of the one-time product, which is entry 1 of the offering.
     * Both product ID fields stay null until loadProducts reads the detail lists.
     */
    public String placeholderText, yearlyProductId, monthlyProductId, productId;
    /**
     * Both detail lists use this layout: [0] Qonversion ID, [1] product type name, [2] pretty
     * price, [3] free-trial period text, [4] per-month price text.
     */
    public ArrayList<String> monthlyProductDetails = new ArrayList<>();
    public ArrayList<String> yearlyProductDetails = new ArrayList<>();
    /**
     * Set when the intent's activity_name extra equals "walkthrough", ignoring case. When true,
     * back, skip and close open Permissions instead of HomePageRecordActivity.
     */
    public boolean fromWalkthrough = false;



    /**
     * Android calls this when the user moves the screen to the background by their own choice,
     * such as pressing Home. Only an analytics event is logged here.
     */
    @Override
    public final void onUserLeaveHint() {
        try {
            VRApplication.logItemEvent("soft_paywall", "homepageclicked");

        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // The next screen is started after the superclass handling. finish() below makes sure this
        // paywall leaves the back stack either way.
        super.onBackPressed();
        if (fromWalkthrough) {
            startActivity(new Intent(getApplicationContext(), Permissions.class));
        } else {
            startActivity(new Intent(getApplicationContext(), HomePageRecordActivity.class));
        }

        finish();
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already at the top of the task. No
     * activity_name extra is added, so a screen started this way routes exits to
     * HomePageRecordActivity.
     */
    public static Intent createStartIntent(Context context) {
        return new Intent(context, Qonversion_paywall_second.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

@Override
public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Settings must be read before the layout is styled, because yearlyHighlight decides which
    // plan gets the outline.
    appPrefs = (AppSettings) VRApplication.services.getPreferences();
    VRApplication.logItemEvent("soft_paywall", "OnScreenOpen");
    binding = PaywallSecondBinding.inflate(getLayoutInflater());
    yearlyHighlight= appPrefs.getBoolean("yearly_highlight");

    setContentView(binding.getRoot());
    // Any value other than "walkthrough" in any letter case, or no extra at all, leaves
    // fromWalkthrough false.
    if(getIntent().getStringExtra("activity_name")!=null){
        if(getIntent().getStringExtra("activity_name").equalsIgnoreCase("walkthrough")){
            fromWalkthrough = true;

        }
    }

    // Both settings calls run before any product loading, so they take effect even when the
    // products fail to load.
    appPrefs.setPaywallPending(false);
    appPrefs.markPaywallShown();
    // outline_pink_2 marks the preselected plan and background_round_corner the other plan. The
    // default selection made later follows the same flag.
    if (yearlyHighlight) {
        binding.yearlyPlanLayout.
                setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.outline_pink_2));
        binding.monthlyPlanLayout.
                setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));

    }else{
        binding.monthlyPlanLayout.
                setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.outline_pink_2));
        binding.yearlyPlanLayout.
                setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.background_round_corner));

    }

    // Set initial trial text
    try {
        // Gives the yearly label its three-day text in advance. A yearly trial period other than
        // P3D, P7D or P1W therefore still shows this text instead of an empty label.
        yearlyTrialLabel = getApplicationContext().getString(R.string.three_days) + " " + getApplicationContext().getString(R.string.days_free_trial);
        binding.trialText.setText(yearlyTrialLabel);

        // Load and process products
        loadProducts();
        // Set up click listeners
        setupListeners();
    }catch (Exception e){
        try {
            e.printStackTrace();
        }catch (Exception e1){
            e1.printStackTrace();
        }

    }

}
    /**
     * Fills the two detail lists, then writes the plan prices, trial texts, default selection and
     * discount label. Any exception thrown inside is caught and printed, leaving the rest of the
     * UI as it stood.
     */
    public final void loadProducts() {
        try {
            // This is plain reference assignment, so the fields and VRApplication share the same
            // list objects. Entries the offerings callback adds therefore also appear in
            // VRApplication's lists.
            yearlyProductDetails = VRApplication.yearlyProductDetails;
            monthlyProductDetails = VRApplication.monthlyProductDetails;
            // Array so the offerings callback below can update the discount.
            final int[] discountHolder = {0};
            Boolean monthlyTrial = false;
            Boolean yearlyTrial = false;
            // The cached path is taken only when both lists hold more than one entry. It reads
            // PRODUCT_QID, product and DISCOUNT_PER, which an earlier offerings callback stored.
            if (monthlyProductDetails.size() > 1 && yearlyProductDetails.size() > 1) {
                productId = appPrefs.getString("PRODUCT_QID");
                binding.productPriceText.setText(appPrefs.getString("product"));
                // DISCOUNT_PER holds the yearly price as a whole percent of twelve monthly
                // payments, so a stored 50 yields a 50 percent discount. A value that is not an
                // integer makes parseInt throw, and the outer catch then skips all plan texts
                // below.
                discountHolder[0] = 100 - Integer.parseInt(appPrefs.getString("DISCOUNT_PER"));

            } else {
                // The offerings request is only issued here. The code after this else branch reads
                // the lists as they stand when it runs, and the callback fills them and the cached
                // settings when it arrives.
                Qonversion.getSharedInstance().offerings(new QonversionOfferingsCallback() {
                    @Override
                    public void onError(@NonNull QonversionError qonversionError) {
                        // On failure, the plans and the Continue button are hidden and the error
                        // views are shown, so no purchase can start from this screen.
                        Log.w("error", qonversionError.getAdditionalMessage());
                        binding.continueButton.setVisibility(View.GONE);
                        binding.errorLayout.setVisibility(View.VISIBLE);
                        binding.errorText.setVisibility(View.VISIBLE);
                        binding.plansLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(@NonNull QOfferings qOfferings) {

                        // Looks up the offering whose ID is kept in settings. A null offering or
                        // an offering with no products leaves the lists, settings and discount
                        // unchanged.
                        QOffering offering = qOfferings.offeringForID(appPrefs.getOfferingId());

                        if (offering != null && !offering.getProducts().isEmpty()) {
                            // The code expects at least three products in this order: index 0 the
                            // monthly plan, index 1 the one-time product, index 2 the yearly plan.
                            List<QProduct> products = offering.getProducts();
                            // Currency units per year. For example, 35990000 micros gives 35.99,
                            // and the per-month text below becomes 35.99/12 = 2.999....
                            double yearlyPrice = products.get(2).getSkuDetail().getPriceAmountMicros() / 1000000.0;
                            // Map products to labels and store details
                            monthlyProductDetails.add(0,products.get(0).getQonversionID());
                            monthlyProductDetails.add(1,products.get(0).getType().name());
                            monthlyProductDetails.add(2,products.get(0).getPrettyPrice());
                            // The trial period is kept as text, in forms such as P3D or P1W, which
                            // the switch statements below match against.
                            monthlyProductDetails.add(3,products.get(0).getSkuDetail().getFreeTrialPeriod().toString());
                            monthlyProductDetails.add(4,products.get(0).getPrettyPrice());
                            // The same five values go to settings under MONTH_ keys, and under
                            // YEAR_ keys for the yearly plan below.
                            appPrefs.putString2( "MONTH_SUBS_QID",products.get(0).getQonversionID());
                            appPrefs.putString2("MONTH_TYPE",products.get(0).getType().name());
                            appPrefs.putString2("MONTH_PRICE",products.get(0).getPrettyPrice());
                            appPrefs.putString2("MONTH_TRIAL_PERIOD",products.get(0).getSkuDetail().getFreeTrialPeriod().toString());
                            appPrefs.putString2( "MONTH_PER_MONTH",products.get(0).getPrettyPrice());

                            yearlyProductDetails.add(0,products.get(2).getQonversionID());
                            yearlyProductDetails.add(1,products.get(2).getType().name());
                            yearlyProductDetails.add(2,products.get(2).getPrettyPrice());
                            yearlyProductDetails.add(3,products.get(2).getSkuDetail().getFreeTrialPeriod().toString());
                            // The per-month text is the currency code followed by the raw double.
                            // With a 35.99 yearly price and code USD it reads "USD
                            // 2.9991666666666665", without rounding.
                            yearlyProductDetails.add(4,products.get(2).getSkuDetail().getPriceCurrencyCode()+" "+yearlyPrice/12);
                            appPrefs.putString2("YEAR_SUBS_QID",products.get(2).getQonversionID());
                            appPrefs.putString2("YEAR_TYPE",products.get(2).getType().name());
                            appPrefs.putString2("YEAR_PRICE",products.get(2).getPrettyPrice());
                            appPrefs.putString2("YEAR_TRIAL_PERIOD",products.get(2).getSkuDetail().getFreeTrialPeriod().toString());
                            appPrefs.putString2("YEAR_PER_MONTH",products.get(2).getSkuDetail().getPriceCurrencyCode()+" "+yearlyPrice/12);


                            // The one-time product's ID and price are cached under PRODUCT_QID and
                            // product, the keys the cached path reads on a later visit.
                            appPrefs.putString2("PRODUCT_QID",products.get(1).getQonversionID());
                            appPrefs.putString2("product",products.get(1).getPrettyPrice());
                            productId = products.get(1).getQonversionID();
                            binding.productPriceText.setText(products.get(1).getPrettyPrice());
                            Double yearlyAmount = Double.parseDouble(String.valueOf(products.get(2).getSkuDetail().getPriceAmountMicros())) / 1000000;
                            // Worked case: a monthly price of 5,990,000 micros gives 5.99 × 12 =
                            // 71.88, and a yearly price of 35.99 gives 35.99 / 71.88 × 100 ≈
                            // 50.07.
                            Double twelveMonthsAmount = Double.parseDouble(String.valueOf(products.get(0).getSkuDetail().getPriceAmountMicros())) / 1000000 * 12;
                            Double yearlyPercent = (yearlyAmount / twelveMonthsAmount) * 100;
                            // The whole part of the percentage is kept.
                            String finalStr = String.valueOf(yearlyPercent.intValue());
                            // Continuing the example, intValue turns 50.07 into 50, so 50 is
                            // stored in DISCOUNT_PER and the discount becomes 100 − 50 = 50. A
                            // monthly price of 4.99 instead gives 60 and a 40 percent discount.
                            discountHolder[0] = 100 - Integer.parseInt(finalStr);
                            appPrefs.putString2("DISCOUNT_PER",finalStr);
                        }
                    }
                });


            }

            // Only the yearly list's size is checked, yet the code below reads indexes 0 to 3 of
            // the monthly list too. A shorter monthly list throws, and the outer catch ends the
            // method.
            if (yearlyProductDetails != null && yearlyProductDetails.size() > 1) {

                yearlyProductId = yearlyProductDetails.get(0);
                binding.yearlyPriceText.setText(yearlyProductDetails.get(2));
                // Check for free trial
                if (yearlyProductDetails.get(1).equalsIgnoreCase("trial")) {
                    yearlyTrial = true;
                    // P3D selects the three-day text, and both P7D and P1W select the seven-day
                    // text. Any other period leaves yearlyTrialLabel at the three-day text set in
                    // onCreate.
                    switch (yearlyProductDetails.get(3)) {
                        case "P3D":
                            yearlyTrialLabel = getApplicationContext().getString(R.string.three_days) + " " + getApplicationContext().getString(R.string.days_free_trial);
                            break;
                        case "P7D":
                        case "P1W":
                            yearlyTrialLabel = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial);
                            break;
                        default:
                            break;
                    }
                    // The trial text and price note follow only the highlighted plan, so a yearly
                    // trial is announced here only when the yearly plan is highlighted.
                    if (yearlyHighlight) {
                        binding.trialText.setText(yearlyTrialLabel);
                        yearlyPriceNote = getApplicationContext().getString(R.string.then_year) + " " + yearlyProductDetails.get(2) + getApplicationContext().getString(R.string.cancel_anytime);
                        binding.priceNoteText.setText(yearlyPriceNote);
                        binding.priceNoteContainer.setGravity(Gravity.CENTER);
                        binding.priceSuffixText.setText(getApplicationContext().getString(R.string.cancel_anytime));
                    }
                }
                monthlyProductId =   monthlyProductDetails.get(0);
                binding.monthlyPriceText.setText(monthlyProductDetails.get(2));

                if (monthlyProductDetails.get(1).equalsIgnoreCase("trial")) {
                    monthlyTrial = true;
                    // Same period mapping as the yearly plan, but an unmatched period leaves
                    // monthlyTrialLabel empty, since nothing sets it beforehand.
                    switch (monthlyProductDetails.get(3)) {
                        case "P3D":
                            monthlyTrialLabel = getApplicationContext().getString(R.string.three_days) + " " + getApplicationContext().getString(R.string.days_free_trial);
                            break;
                        case "P7D":
                        case "P1W":
                            monthlyTrialLabel = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial);
                            break;
                        default:
                            break;
                    }
                    if (!yearlyHighlight) {
                        binding.trialText.setText(monthlyTrialLabel);
                        String monthlyPriceNote = getApplicationContext().getString(R.string.then_year) + " " + monthlyProductDetails.get(2) + getApplicationContext().getString(R.string.per_month);
                        binding.priceNoteText.setText(monthlyPriceNote);
                        binding.priceNoteContainer.setGravity(Gravity.CENTER);
                        binding.priceSuffixText.setText(getApplicationContext().getString(R.string.per_month));
                    }
                }
                // Set the default selected product based on the highlight
                if (!yearlyHighlight) {
                    selectedProductId = monthlyProductDetails.get(0);
                    updateMonthlyOfferUi(monthlyTrial);
                } else {
                    selectedProductId = yearlyProductDetails.get(0);
                    updateYearlyOfferUi(yearlyTrial);
                }

                // The value comes from the cached DISCOUNT_PER or from the offerings callback. If
                // that callback has not run yet, the value is still 0, giving "0% " followed by
                // the discount_percent string.
                String discountLabel = discountHolder[0] +"% " +getApplicationContext().getString(R.string.discount_percent);
                binding.discountText.setText(discountLabel);
            } else {
                // Reached when the yearly list holds one entry or none, for example while the
                // offerings request issued above is still pending.
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.continueButton.setVisibility(View.GONE);
                binding.errorText.setVisibility(View.VISIBLE);
                binding.plansLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Wires every button on the screen and sets the default selection again. It needs the product
     * IDs that loadProducts reads, so it runs after that method in onCreate.
     */
    public final void setupListeners() {
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip routes the same way as back and close, but logs no analytics event.
                if (fromWalkthrough) {
                    startActivity(new Intent(getApplicationContext(), Permissions.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), HomePageRecordActivity.class));
                }

                finish();
            }
            });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    VRApplication.logItemEvent("soft_paywall", "Cross");
                    if (fromWalkthrough) {
                        startActivity(new Intent(getApplicationContext(), Permissions.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), HomePageRecordActivity.class));
                    }

                    finish();

                }
            });
        binding.privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tries Chrome first and falls back to any browser. The outer catch covers
                        // devices where no app at all handles the link.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        intent.setData(Uri.parse("https://recorder-app.example/privacy-policy/"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // Clearing the package lets Android choose any app that can view the
                            // URI.
                            intent.setPackage(null);
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
        binding.termsOfUseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        intent.setData(Uri.parse("https://recorder-app.example/terms-of-use/"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            intent.setPackage(null);
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
        binding.restoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Restore asks Qonversion for the user's entitlements and records the
                        // result under the subs and onetime settings keys.
                        Qonversion.getSharedInstance().restore(new QonversionEntitlementsCallback() {
                            @Override
                            public void onSuccess(@NonNull Map<String, QEntitlement> map) {
                                // You can check if a user is premium
                                QEntitlement premiumPlan = map.get("Premium_Features");
                                QEntitlement premPlus = map.get("premium_plus");
                                // An active Premium_Features entitlement sets subs to yes and
                                // skips the premium_plus check. In that case onetime is left as it
                                // was.
                                if (premiumPlan != null && premiumPlan.isActive()) {
                                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.restored_succesfully), Toast.LENGTH_SHORT).show();
                                    appPrefs.putString2("subs", "yes");
                                } else {
                                    //Not Premium User
                                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                                    appPrefs.putString2("subs", "no");
                                    if (premPlus != null && premPlus.isActive()) {
                                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.restored_succesfully), Toast.LENGTH_SHORT).show();
                                        appPrefs.putString2("onetime", "yes");
                                    } else {
                                        //Not Premium User
                                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                                        appPrefs.putString2("onetime", "no");
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull QonversionError error) {
                                // A failed restore shows the same toast as an empty one and
                                // changes no settings.
                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.nothing_restore), Toast.LENGTH_SHORT).show();
                                //Error occurred
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        // Set default selection
        if (!yearlyHighlight) {
            // Repeats the default choice made in loadProducts. If that method never read the
            // lists, the chosen ID field is still null, so selectedProductId becomes null.
            selectedProductId = monthlyProductId;
        } else {
            selectedProductId = yearlyProductId;
        }
        // Each plan listener is given this activity, whose selection fields are public.
        binding.monthlyPlanLayout.setOnClickListener(new MonthlyPlanClickListener(this));
        binding.yearlyPlanLayout.setOnClickListener(new YearlyPlanClickListener(this));
        binding.productPlanLayout.setOnClickListener(new ProductPlanClickListener(this));
        // A view keeps a single click listener, so this call replaces the close listener set
        // earlier in this method.
        binding.closeButton.setOnClickListener(new PaywallCloseClickListener(this));
        binding.continueButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                VRApplication.logItemEvent("soft_paywall", "Continue");
                try {
                    // Plan type "subs" passes the entitlement result to EntitlementUpdateCallback.
                    // Other plan types run the premium_plus check inline.
                    if (selectedPlanType.equalsIgnoreCase("subs")) {
                        try {
                            Qonversion.getSharedInstance().checkEntitlements(new EntitlementUpdateCallback(Qonversion_paywall_second.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Qonversion.getSharedInstance().checkEntitlements(new QonversionEntitlementsCallback() {
                            @Override
                            public void onSuccess(@NonNull Map<String, QEntitlement> map) {
                                QEntitlement premPlus = map.get("premium_plus");
                                // A premium_plus entitlement that is both active and non_renewable
                                // blocks the purchase with a toast. Every other result goes on to
                                // purchaseProductFallback.
                                if (premPlus != null && premPlus.isActive()) {
                                    if (premPlus.getRenewState().getType().equalsIgnoreCase("non_renewable")) {
                                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.item_already_purchased), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Qonversion_paywall_second.purchaseProductFallback(Qonversion_paywall_second.this);
                                } else {
                                    Qonversion_paywall_second.purchaseProductFallback(Qonversion_paywall_second.this);
                                }
                            }

                            @Override
                            public void onError(@NonNull QonversionError error) {
                                // On an entitlement check error, only a log entry is written and
                                // no purchase starts.
                                Log.e("Error", error.toString());
                            }
                        });
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            });
    }

    // Shows the monthly plan's trial text or the subscribe text
    public final void updateMonthlyOfferUi(Boolean monthlyTrial) {
        // Index 2 of the monthly list must exist when the trial flag is true. Without a trial, the
        // subscribe text is shown and the price note is hidden.
        if (monthlyTrial) {
            binding.trialText.setText(monthlyTrialLabel);
            binding.priceNoteText.setVisibility(View.VISIBLE);
            String monthlyPriceNote = getApplicationContext().getString(R.string.then_year) + " " + monthlyProductDetails.get(2) + getApplicationContext().getString(R.string.per_month);
            binding.priceNoteText.setText(monthlyPriceNote);
            binding.priceNoteContainer.setGravity(Gravity.CENTER);
            binding.priceSuffixText.setText(getApplicationContext().getString(R.string.per_month));
        } else {
            binding.trialText.setText(getApplicationContext().getString(R.string.subscribe_now));
            binding.priceNoteText.setVisibility(View.GONE);

        }
    }

    // Shows the yearly plan's trial text or the subscribe text
    public final void updateYearlyOfferUi(Boolean yearlyTrial) {
        // Mirrors the monthly method, but the price note ends with the cancel_anytime string
        // instead of per_month, and it reads index 2 of the yearly list.
        if (yearlyTrial) {
            binding.trialText.setText(yearlyTrialLabel);
            yearlyPriceNote = getApplicationContext().getString(R.string.then_year) + " " + yearlyProductDetails.get(2) + getApplicationContext().getString(R.string.cancel_anytime);
            binding.priceNoteText.setVisibility(View.VISIBLE);
            binding.priceNoteText.setText(yearlyPriceNote);
            binding.priceNoteContainer.setGravity(Gravity.CENTER);
            binding.priceSuffixText.setText(getApplicationContext().getString(R.string.cancel_anytime));
        } else {
            binding.trialText.setText(getApplicationContext().getString(R.string.subscribe_now));
            binding.priceNoteText.setVisibility(View.GONE);

        }
    }

    /**
     * Starts a purchase of the activity's current selectedProductId and passes the outcome to
     * PurchaseResultCallback. An exception thrown while starting it is printed and not rethrown.
     */
    public static void purchaseSelectedProduct(Qonversion_paywall_second qonversion_paywall_second) {
        try {
            Qonversion.getSharedInstance().purchase(qonversion_paywall_second, qonversion_paywall_second.selectedProductId, new PurchaseResultCallback(qonversion_paywall_second));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same purchase call as purchaseSelectedProduct, but the outcome goes to
     * PremiumPlusEntitlementCallback. The Continue button's premium_plus path reaches this method.
     */
    public static void purchaseProductFallback(Qonversion_paywall_second qonversion_paywall_second) {
        try {
            Qonversion.getSharedInstance().purchase(qonversion_paywall_second, qonversion_paywall_second.selectedProductId, new PremiumPlusEntitlementCallback(qonversion_paywall_second));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
