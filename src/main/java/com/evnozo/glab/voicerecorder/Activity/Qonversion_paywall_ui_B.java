/*
 * Shows the subscription paywall with a trial and price line and a discount headline, built from
 * product detail lists cached in VRApplication. When those lists are too short, it asks Qonversion
 * for offerings through OfferingsCallback. When the yearly list is unusable, it hides the purchase
 * controls and shows the internet-issue text and a skip button. Click listeners get this activity,
 * and the start-trial path can call startPurchase, which buys selectedProductId. Back returns to
 * Permissions when the screen was opened from the walkthrough, and to home otherwise.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.qonversion.android.sdk.Qonversion;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.ArrayList;

import app.callbacks.OfferingsCallback;
import app.callbacks.PaywallContinueClickListener;
import app.callbacks.PaywallStartTrialClickListener;
import app.callbacks.PaywallFragment;
import app.callbacks.PrivacyPolicyClickListener;
import app.callbacks.RestorePurchasesClickListener;
import app.callbacks.SubsEntitlementCallback;
import app.callbacks.TermsOfUseClickListener;
import app.callbacks.ViewPlansClickListener;
import databinding.PaywallActivityBinding;
import storage.AppSettings;

public class Qonversion_paywall_ui_B extends AppCompatActivity {
    public AppSettings settings;
    public PaywallActivityBinding binding;
    /**
     * Each product list is read by position: index 0 is the product id, index 2 is placed where
     * the price reads, and index 3 is a period code such as P1W or P3D.
     */
    public ArrayList<String> monthlyProductDetails = new ArrayList<String>();
    public ArrayList<String> yearlyProductDetails = new ArrayList<String>();
    /**
     * Set in onCreate from index 0 of whichever list is highlighted; startPurchase buys this id.
     */
    public String selectedProductId = "";
    public String trialText, pendingPlan;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static PaywallFragment paywallSheet;
    public boolean fromWalkthrough = false;

    /**
     * With SINGLE_TOP, if this activity is already on top of its task, that instance is reused
     * instead of a second one being created.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, Qonversion_paywall_ui_B.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VRApplication.logItemEvent("sh_paywall","onBackPressed");
        // Set from the activity_name extra in onCreate, so the walkthrough flow continues to the
        // permission screen.
        if(fromWalkthrough) {
            startActivity(new Intent(getApplicationContext(), Permissions.class));
        }
        else {
            startActivity(new Intent(getApplicationContext(), HomePageRecordActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        settings = (AppSettings) VRApplication.services.getPreferences();

        VRApplication.logItemEvent("sh_paywall","OnScreenOpen");

        binding = PaywallActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String calledActivity = getIntent().getStringExtra("activity_name");
        // Compared ignoring case, so "Walkthrough" also counts; a missing extra leaves the flag
        // false.
        if (calledActivity != null && calledActivity.equalsIgnoreCase("walkthrough")) {
            fromWalkthrough = true;
        }

        // Both calls run on every open, before any product data is checked.
        settings.setPaywallPending(false);
        settings.markPaywallShown();


        // These fields now point to the same list objects held by VRApplication, so later changes
        // to those lists show through here.
        yearlyProductDetails = VRApplication.yearlyProductDetails;
        monthlyProductDetails = VRApplication.monthlyProductDetails;

        // A one-element array, so OfferingsCallback receives the same cell and can change the
        // value this method reads.
        int[] discount = {0};

        if (monthlyProductDetails.size() > 1 && yearlyProductDetails.size() > 1){
            // DISCOUNT_PER must be an integer string or parseInt throws. For example, "40" gives
            // 100 - 40 = 60, and the headline reads "... 60% ...".
            discount[0] = 100 - Integer.parseInt(settings.getString("DISCOUNT_PER"));
        }else {
            // Reached when either list has one entry or fewer, in which case discount[0] stays 0
            // for the headline below.
            Qonversion.getSharedInstance().offerings(new OfferingsCallback(Qonversion_paywall_ui_B.this, discount));
        }
        // A yearly list of two or more entries is what makes the purchase controls stay visible.
        if (yearlyProductDetails != null && yearlyProductDetails.size() > 1) {
            String firstProductId = monthlyProductDetails.get(0);
            String trialPeriod = null;

            // Without the yearly highlight, the monthly details are used; with it, the yearly
            // ones are used, and the price is followed by cancel_anytime.
            if (!settings.getBoolean("yearly_highlight")) {
                selectedProductId = monthlyProductDetails.get(0);
                trialPeriod = monthlyProductDetails.get(3);
                // P1W and P7D both produce the seven-day text. Any other code hits default and
                // leaves trialText unchanged, which is null unless set earlier.
                switch (trialPeriod){
                    case "P1W":
                        // With a monthly list whose index 2 is "4.99", this gives the seven-day
                        // and free-trial texts, then then_year, "4.99" and per_month.
                        trialText = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + monthlyProductDetails.get(2) + getApplicationContext().getString(R.string.per_month);
                        break;
                    case "P3D":
                        trialText = getApplicationContext().getString(R.string.three_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + monthlyProductDetails.get(2) + getApplicationContext().getString(R.string.per_month);
                        break;
                    case "P7D":
                        trialText = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + monthlyProductDetails.get(2) + getApplicationContext().getString(R.string.per_month);
                        break;
                    default:
                }

            }else {
                selectedProductId = yearlyProductDetails.get(0);
                trialPeriod = yearlyProductDetails.get(3);
                // Same codes as above, but the yearly price is followed by cancel_anytime in place
                // of per_month.
                switch (trialPeriod){
                    case "P1W":
                        trialText = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + yearlyProductDetails.get(2) + getApplicationContext().getString(R.string.cancel_anytime);
                        break;
                    case "P3D":
                        trialText = getApplicationContext().getString(R.string.three_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + yearlyProductDetails.get(2) + getApplicationContext().getString(R.string.cancel_anytime);
                        break;
                    case "P7D":
                        trialText = getApplicationContext().getString(R.string.seven_days) + " " + getApplicationContext().getString(R.string.days_free_trial) + " " + getApplicationContext().getString(R.string.then_year) +" " + yearlyProductDetails.get(2) + getApplicationContext().getString(R.string.cancel_anytime);
                        break;
                    default:
                }

            }
            binding.trialTextView.setText(trialText);
            // The headline uses discount[0] as it is at this moment.
            binding.headingText.setText(getApplicationContext().getString(R.string.discover_our_monthly_plan) + " " + discount[0] + "% " + (getApplicationContext().getString(R.string.discount_in_our_yearly_plan)));
        } else {
            // Without usable yearly details, the start-trial, view-plans and terms views are
            // hidden, and only the skip path and the internet-issue message remain.
            binding.startTrialButton.setVisibility(View.GONE);
            binding.viewPlansText.setVisibility(View.GONE);
            binding.termsAndPrivacyLayout.setVisibility(View.GONE);
            binding.termsMessage.setVisibility(View.GONE);
            binding.internetIssueText.setVisibility(View.VISIBLE);
            binding.skipButton.setVisibility(View.VISIBLE);
        }

        // Set up button listeners
        binding.skipButton.setOnClickListener(new PaywallContinueClickListener(this));
        // Listeners are set whether or not products loaded, even on views that were hidden above.
        binding.privacyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        binding.termsText.setOnClickListener(new TermsOfUseClickListener(this));
        binding.restoreText.setOnClickListener(new RestorePurchasesClickListener(this));
        binding.startTrialButton.setOnClickListener(new PaywallStartTrialClickListener(this));
        binding.viewPlansText.setOnClickListener(new ViewPlansClickListener(Qonversion_paywall_ui_B.this));
    }

    @Override
    public void onUserLeaveHint(){
        try {
            VRApplication.logItemEvent("sh_paywall","homepageclicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and given the activity, so listeners can start a purchase of that activity's
     * selectedProductId, with SubsEntitlementCallback handling the outcome.
     */
    public static void startPurchase(Qonversion_paywall_ui_B activity) {
        try {
            // Purchase the selected product through the Qonversion SDK
            Qonversion.getSharedInstance().purchase(activity, activity.selectedProductId, new SubsEntitlementCallback(activity));
        } catch (Exception e) {
            // A failure to start the purchase is printed only, and the user stays on the paywall.
            e.printStackTrace();
        }
    }
}
