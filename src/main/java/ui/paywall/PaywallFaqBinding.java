/*
 * Binds the paywall layout that carries testimonial and FAQ lists: mapBindings fills a 77-slot
 * array through the id table. The private constructor passes the view with R.id_2.view1, in slot
 * 73, to its base as the third argument. All other slots are cast to their expected types and
 * discarded, which checks the layout's view types without keeping references. Product options
 * appear twice, as a _faq set in slots 16 to 38 and a plain set in slots 46 to 68. A dirty flag
 * under this object's lock is set at construction and cleared by executeBindings.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnozo.glab.voicerecorder.R;

public final class PaywallFaqBinding extends PaywallFaqBaseBinding {

    /**
     * Maps R.id_2 ids to array slots 1 to 76. Slot 0 is the root, which mapBindings places without
     * an id.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Although it is declared before the static block, this is an instance field. Its -1
     * initializer runs after the super constructor returns, and the private constructor then
     * overwrites it with 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 15 cover the top section, from topConstraintView through convertfiletext.
        sViewsWithIds.put(R.id_2.topConstraintView, 1);
        sViewsWithIds.put(R.id_2.cross, 2);
        sViewsWithIds.put(R.id_2.video, 3);
        sViewsWithIds.put(R.id_2.restore, 4);
        sViewsWithIds.put(R.id_2.premium_image, 5);
        sViewsWithIds.put(R.id_2.wait, 6);
        sViewsWithIds.put(R.id_2.descr, 7);
        sViewsWithIds.put(R.id_2.list_of_features, 8);
        sViewsWithIds.put(R.id_2.mike, 9);
        sViewsWithIds.put(R.id_2.videoRecord, 10);
        sViewsWithIds.put(R.id_2.minimum, 11);
        sViewsWithIds.put(R.id_2.autosync, 12);
        sViewsWithIds.put(R.id_2.autosynctext, 13);
        sViewsWithIds.put(R.id_2.convertfile, 14);
        sViewsWithIds.put(R.id_2.convertfiletext, 15);
        // The _faq product set starts here. Its ids differ from the plain set in slots 46 to 68
        // only by suffix: relMonth_faq is slot 17 while relMonth is slot 47, so the two copies map
        // to different views.
        sViewsWithIds.put(R.id_2.options_paywall_products_below_faq, 16);
        sViewsWithIds.put(R.id_2.relMonth_faq, 17);
        sViewsWithIds.put(R.id_2.monthNoFill_faq, 18);
        sViewsWithIds.put(R.id_2.monthFill_faq, 19);
        sViewsWithIds.put(R.id_2.txtMonth_faq, 20);
        sViewsWithIds.put(R.id_2.textMonth_faq, 21);
        sViewsWithIds.put(R.id_2.textcancel_1_faq, 22);
        sViewsWithIds.put(R.id_2.relFree_faq, 23);
        sViewsWithIds.put(R.id_2.discount_faq, 24);
        sViewsWithIds.put(R.id_2.discountText_faq, 25);
        sViewsWithIds.put(R.id_2.freeNoFill_faq, 26);
        sViewsWithIds.put(R.id_2.freeFill_faq, 27);
        sViewsWithIds.put(R.id_2.txtFreeTrial_faq, 28);
        sViewsWithIds.put(R.id_2.txtthen_faq, 29);
        sViewsWithIds.put(R.id_2.txtYear_faq, 30);
        sViewsWithIds.put(R.id_2.textfreedays_faq, 31);
        sViewsWithIds.put(R.id_2.textcancel_faq, 32);
        sViewsWithIds.put(R.id_2.relOneTime_faq, 33);
        sViewsWithIds.put(R.id_2.timeNoFill_faq, 34);
        sViewsWithIds.put(R.id_2.timeFill_faq, 35);
        sViewsWithIds.put(R.id_2.txtOne_faq, 36);
        sViewsWithIds.put(R.id_2.txtOneTime_faq, 37);
        sViewsWithIds.put(R.id_2.one_time_payment_faq, 38);
        // Slots 39 to 45 run from testimonialsPremiumLinear through social_proof, including both
        // RecyclerViews.
        sViewsWithIds.put(R.id_2.testimonialsPremiumLinear, 39);
        sViewsWithIds.put(R.id_2.rvTestimonials, 40);
        sViewsWithIds.put(R.id_2.faqsPremiumLinear, 41);
        sViewsWithIds.put(R.id_2.faqsPremium, 42);
        sViewsWithIds.put(R.id_2.rvFAQ, 43);
        sViewsWithIds.put(R.id_2.table_free_paid, 44);
        sViewsWithIds.put(R.id_2.social_proof, 45);
        sViewsWithIds.put(R.id_2.options_paywall_products, 46);
        sViewsWithIds.put(R.id_2.relMonth, 47);
        sViewsWithIds.put(R.id_2.monthNoFill, 48);
        sViewsWithIds.put(R.id_2.monthFill, 49);
        sViewsWithIds.put(R.id_2.txtMonth, 50);
        sViewsWithIds.put(R.id_2.textMonth, 51);
        sViewsWithIds.put(R.id_2.textcancel_1, 52);
        sViewsWithIds.put(R.id_2.relFree, 53);
        sViewsWithIds.put(R.id_2.discount, 54);
        sViewsWithIds.put(R.id_2.discountText, 55);
        sViewsWithIds.put(R.id_2.freeNoFill, 56);
        sViewsWithIds.put(R.id_2.freeFill, 57);
        sViewsWithIds.put(R.id_2.txtFreeTrial, 58);
        sViewsWithIds.put(R.id_2.txtthen, 59);
        sViewsWithIds.put(R.id_2.txtYear, 60);
        sViewsWithIds.put(R.id_2.textfreedays, 61);
        sViewsWithIds.put(R.id_2.textcancel, 62);
        sViewsWithIds.put(R.id_2.relOneTime, 63);
        sViewsWithIds.put(R.id_2.timeNoFill, 64);
        sViewsWithIds.put(R.id_2.timeFill, 65);
        sViewsWithIds.put(R.id_2.txtOne, 66);
        sViewsWithIds.put(R.id_2.txtOneTime, 67);
        sViewsWithIds.put(R.id_2.one_time_payment, 68);
        // Slots 69 to 76 form the bottom block, including view1 at slot 73, which the constructor
        // passes to the base.
        sViewsWithIds.put(R.id_2.bottomConstraintLayout, 69);
        sViewsWithIds.put(R.id_2.continueNow, 70);
        sViewsWithIds.put(R.id_2.txtContinue, 71);
        sViewsWithIds.put(R.id_2.txtThen, 72);
        sViewsWithIds.put(R.id_2.view1, 73);
        sViewsWithIds.put(R.id_2.termss, 74);
        sViewsWithIds.put(R.id_2.privacyy, 75);
        sViewsWithIds.put(R.id_2.terms_message, 76);
    }

    public PaywallFaqBinding(DataBindingComponent bindingComponent, View root) {
        // 77 slots: the 76 ids in the table plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 77, null, sViewsWithIds));
    }

    private PaywallFaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 73 is R.id_2.view1. It is cast only to View here, so any view type passes.
        super(bindingComponent, root, (View) bindings[73]);
        // Type-checks the remaining bound views of the layout.
        ImageView autosync = (ImageView) bindings[12];
        TextView autosyncText = (TextView) bindings[13];
        ConstraintLayout bottomConstraintLayout = (ConstraintLayout) bindings[69];
        // R.id_2.continueNow is cast to RelativeLayout here but to MaterialButton in
        // PaywallCompactBinding, because each binding checks its own layout.
        RelativeLayout continueNow = (RelativeLayout) bindings[70];
        ImageView convertFile = (ImageView) bindings[14];
        TextView convertFileText = (TextView) bindings[15];
        ImageView cross = (ImageView) bindings[2];
        TextView descr = (TextView) bindings[7];
        ImageView discount = (ImageView) bindings[54];
        // Each _faq local reads from the 16 to 38 range and its plain twin from the 46 to 68
        // range: discountFaq comes from slot 24 and discount from slot 54.
        ImageView discountFaq = (ImageView) bindings[24];
        TextView discountText = (TextView) bindings[55];
        TextView discountTextFaq = (TextView) bindings[25];
        // faqsPremium in slot 42 must be a ScrollView, while faqsPremiumLinear in slot 41 must be
        // a LinearLayout.
        ScrollView faqsPremium = (ScrollView) bindings[42];
        LinearLayout faqsPremiumLinear = (LinearLayout) bindings[41];
        ImageView freeFill = (ImageView) bindings[57];
        ImageView freeFillFaq = (ImageView) bindings[27];
        ImageView freeNoFill = (ImageView) bindings[56];
        ImageView freeNoFillFaq = (ImageView) bindings[26];
        LinearLayout listOfFeatures = (LinearLayout) bindings[8];
        ImageView mike = (ImageView) bindings[9];
        TextView minimum = (TextView) bindings[11];
        ImageView monthFill = (ImageView) bindings[49];
        ImageView monthFillFaq = (ImageView) bindings[19];
        ImageView monthNoFill = (ImageView) bindings[48];
        ImageView monthNoFillFaq = (ImageView) bindings[18];
        TextView oneTimePayment = (TextView) bindings[68];
        TextView oneTimePaymentFaq = (TextView) bindings[38];
        LinearLayout optionsPaywallProducts = (LinearLayout) bindings[46];
        LinearLayout optionsPaywallProductsBelowFaq = (LinearLayout) bindings[16];
        ImageView premiumImage = (ImageView) bindings[5];
        TextView privacy = (TextView) bindings[75];
        RelativeLayout relFree = (RelativeLayout) bindings[53];
        RelativeLayout relFreeFaq = (RelativeLayout) bindings[23];
        RelativeLayout relMonth = (RelativeLayout) bindings[47];
        RelativeLayout relMonthFaq = (RelativeLayout) bindings[17];
        RelativeLayout relOneTime = (RelativeLayout) bindings[63];
        RelativeLayout relOneTimeFaq = (RelativeLayout) bindings[33];
        TextView restore = (TextView) bindings[4];
        // rvFaq is slot 43, from R.id_2.rvFAQ, and rvTestimonials is slot 40. Both must be
        // RecyclerViews.
        RecyclerView rvFaq = (RecyclerView) bindings[43];
        RecyclerView rvTestimonials = (RecyclerView) bindings[40];
        LinearLayout socialProof = (LinearLayout) bindings[45];
        LinearLayout tableFreePaid = (LinearLayout) bindings[44];
        TextView termsMessage = (TextView) bindings[76];
        TextView terms = (TextView) bindings[74];
        LinearLayout testimonialsPremiumLinear = (LinearLayout) bindings[39];
        TextView textMonth = (TextView) bindings[51];
        TextView textMonthFaq = (TextView) bindings[21];
        TextView textCancel = (TextView) bindings[62];
        TextView textCancel1 = (TextView) bindings[52];
        TextView textCancel1Faq = (TextView) bindings[22];
        TextView textCancelFaq = (TextView) bindings[32];
        TextView textFreeDays = (TextView) bindings[61];
        TextView textFreeDaysFaq = (TextView) bindings[31];
        ImageView timeFill = (ImageView) bindings[65];
        ImageView timeFillFaq = (ImageView) bindings[35];
        ImageView timeNoFill = (ImageView) bindings[64];
        ImageView timeNoFillFaq = (ImageView) bindings[34];
        // topConstraintView is slot 1 and must be a ConstraintLayout, as must
        // bottomConstraintLayout in slot 69.
        ConstraintLayout topConstraintView = (ConstraintLayout) bindings[1];
        TextView txtContinue = (TextView) bindings[71];
        TextView txtFreeTrial = (TextView) bindings[58];
        TextView txtFreeTrialFaq = (TextView) bindings[28];
        TextView txtMonth = (TextView) bindings[50];
        TextView txtMonthFaq = (TextView) bindings[20];
        TextView txtOne = (TextView) bindings[66];
        TextView txtOneFaq = (TextView) bindings[36];
        TextView txtOneTime = (TextView) bindings[67];
        TextView txtOneTimeFaq = (TextView) bindings[37];
        TextView txtThen = (TextView) bindings[72];
        TextView txtYear = (TextView) bindings[60];
        TextView txtYearFaq = (TextView) bindings[30];
        // txtThenPlan reads slot 59, mapped from R.id_2.txtthen, while txtThen reads slot 72,
        // mapped from R.id_2.txtThen. The two ids differ only in letter case.
        TextView txtThenPlan = (TextView) bindings[59];
        TextView txtThenPlanFaq = (TextView) bindings[29];
        TextView video = (TextView) bindings[3];
        ImageView videoRecord = (ImageView) bindings[10];
        TextView waitText = (TextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding under R.id_2.dataBinding so the binding can be looked up
        // from the view.
        root.setTag(R.id_2.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests the first binding pass after the dirty flag is set; reversing the order would
        // leave hasPendingBindings() reporting nothing pending.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag, because this class binds no variables and so has no view updates
        // to run.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock as the writers, so it returns true from construction until
            // executeBindings runs.
            return mDirtyFlags != 0L;
        }
    }
}
