/*
 * Data-binding class for the premium layout, built like the permissions binding but larger. The
 * static table assigns 50 view ids to slots 1 to 50, and mapBindings fills a 51-slot array with
 * the root in slot 0. The constructor passes 21 of those views, in a fixed order, to
 * PremiumActivityBinding, and most of the other slots are only cast and dropped. There are no
 * variables or observed fields, so the dirty flag is the only state a rebind touches.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class ActivityPremiumBinding extends PremiumActivityBinding {

    /**
     * The slot numbers are what the constructor indexes into _bindings, so renumbering an entry
     * means changing the matching cast below.
     */
    public static final SparseIntArray _sViewsWithIds = new SparseIntArray();

    static {
        // Slots run 1 to 50 without gaps, so the highest is one below the count of 51 given to
        // mapBindings.
        _sViewsWithIds.put(R.id.topConstraintView, 1);
        _sViewsWithIds.put(R.id.cross, 2);
        _sViewsWithIds.put(R.id.video, 3);
        _sViewsWithIds.put(R.id.restore, 4);
        _sViewsWithIds.put(R.id.premium_image, 5);
        _sViewsWithIds.put(R.id.wait, 6);
        _sViewsWithIds.put(R.id.descr, 7);
        _sViewsWithIds.put(R.id.list_of_features, 8);
        _sViewsWithIds.put(R.id.mike, 9);
        _sViewsWithIds.put(R.id.videoRecord, 10);
        _sViewsWithIds.put(R.id.minimum, 11);
        _sViewsWithIds.put(R.id.autosync, 12);
        _sViewsWithIds.put(R.id.autosynctext, 13);
        _sViewsWithIds.put(R.id.convertfile, 14);
        _sViewsWithIds.put(R.id.convertfiletext, 15);
        _sViewsWithIds.put(R.id.options_paywall_products, 16);
        _sViewsWithIds.put(R.id.relMonth, 17);
        _sViewsWithIds.put(R.id.monthNoFill, 18);
        _sViewsWithIds.put(R.id.monthFill, 19);
        _sViewsWithIds.put(R.id.txtMonth, 20);
        _sViewsWithIds.put(R.id.textMonth, 21);
        _sViewsWithIds.put(R.id.textcancel_1, 22);
        _sViewsWithIds.put(R.id.relFree, 23);
        _sViewsWithIds.put(R.id.discount, 24);
        _sViewsWithIds.put(R.id.discountText, 25);
        _sViewsWithIds.put(R.id.freeNoFill, 26);
        _sViewsWithIds.put(R.id.freeFill, 27);
        _sViewsWithIds.put(R.id.txtFreeTrial, 28);
        _sViewsWithIds.put(R.id.txtthen, 29);
        _sViewsWithIds.put(R.id.txtYear, 30);
        _sViewsWithIds.put(R.id.textfreedays, 31);
        _sViewsWithIds.put(R.id.textcancel, 32);
        _sViewsWithIds.put(R.id.relOneTime, 33);
        _sViewsWithIds.put(R.id.timeNoFill, 34);
        _sViewsWithIds.put(R.id.timeFill, 35);
        _sViewsWithIds.put(R.id.txtOne, 36);
        _sViewsWithIds.put(R.id.txtOneTime, 37);
        _sViewsWithIds.put(R.id.one_time_payment, 38);
        _sViewsWithIds.put(R.id.no_internet_connection, 39);
        _sViewsWithIds.put(R.id.txtNoInterner, 40);
        _sViewsWithIds.put(R.id.skip, 41);
        _sViewsWithIds.put(R.id.btnSkip, 42);
        _sViewsWithIds.put(R.id.bottomConstraintLayout, 43);
        _sViewsWithIds.put(R.id.continueNow, 44);
        _sViewsWithIds.put(R.id.txtContinue, 45);
        _sViewsWithIds.put(R.id.txtThen, 46);
        _sViewsWithIds.put(R.id.view1, 47);
        _sViewsWithIds.put(R.id.termss, 48);
        _sViewsWithIds.put(R.id.privacyy, 49);
        _sViewsWithIds.put(R.id.terms_message, 50);
    }

    /**
     * Stays at -1 until the constructor sets it to 1; any nonzero value means bindings are
     * pending.
     */
    public long mDirtyFlags = -1L;

    public ActivityPremiumBinding(DataBindingComponent bindingComponent, View root) {
        // 51 = root slot 0 plus the 50 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, null, _sViewsWithIds));
    }

    // Receives the views mapped from the layout and hands the ones kept as fields to the base binding.
    private ActivityPremiumBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Arguments match PremiumActivityBinding's parameters by position only, and many
        // neighbouring parameters share a type, so a swapped pair still compiles but binds the
        // wrong view. For example, slot 21 (textMonth) lands in paywallMonthlyPageTitle and slot
        // 47 (view1) in dividerView.
        super(bindingComponent, root, (Button) _bindings[42], (RelativeLayout) _bindings[44], (ImageView) _bindings[2],
                (TextView) _bindings[25], (LinearLayout) _bindings[39], (TextView) _bindings[49],
                (RelativeLayout) _bindings[23], (RelativeLayout) _bindings[17], (RelativeLayout) _bindings[33],
                (TextView) _bindings[4], (ConstraintLayout) _bindings[41], (TextView) _bindings[50],
                (TextView) _bindings[48], (TextView) _bindings[21], (TextView) _bindings[31], (TextView) _bindings[45],
                (TextView) _bindings[28], (TextView) _bindings[37], (TextView) _bindings[46], (TextView) _bindings[30],
                (View) _bindings[47]);
        // The locals below are never stored; their casts only check that each slot's view has the
        // expected type and throw ClassCastException otherwise.
        ImageView autosync = (ImageView) _bindings[12];
        TextView autosynctext = (TextView) _bindings[13];
        ConstraintLayout bottomConstraintLayout = (ConstraintLayout) _bindings[43];
        ImageView convertfile = (ImageView) _bindings[14];
        TextView convertfiletext = (TextView) _bindings[15];
        TextView descr = (TextView) _bindings[7];
        ImageView discount = (ImageView) _bindings[24];
        ImageView freeFill = (ImageView) _bindings[27];
        ImageView freeNoFill = (ImageView) _bindings[26];
        LinearLayout list_of_features = (LinearLayout) _bindings[8];
        ImageView mike = (ImageView) _bindings[9];
        TextView minimum = (TextView) _bindings[11];
        ImageView monthFill = (ImageView) _bindings[19];
        ImageView monthNoFill = (ImageView) _bindings[18];
        TextView one_time_payment = (TextView) _bindings[38];
        LinearLayout options_paywall_products = (LinearLayout) _bindings[16];
        ImageView premium_image = (ImageView) _bindings[5];
        TextView textcancel = (TextView) _bindings[32];
        TextView textcancel_1 = (TextView) _bindings[22];
        ImageView timeFill = (ImageView) _bindings[35];
        ImageView timeNoFill = (ImageView) _bindings[34];
        ConstraintLayout topConstraintView = (ConstraintLayout) _bindings[1];
        TextView txtMonth = (TextView) _bindings[20];
        TextView txtNoInterner = (TextView) _bindings[40];
        TextView txtOne = (TextView) _bindings[36];
        // Slot 29 (txtthen) is a different id from slot 46 (txtThen); only slot 46 reaches the
        // base class, as thenText.
        TextView txtthen = (TextView) _bindings[29];
        TextView video = (TextView) _bindings[3];
        ImageView videoRecord = (ImageView) _bindings[10];
        TextView wait = (TextView) _bindings[6];

        // Slot 0 is the layout root, a ConstraintLayout here.
        ConstraintLayout mboundView0 = (ConstraintLayout) _bindings[0];
        mboundView0.setTag(null);

        // Tagging the root with this binding lets the binding be found again from the view.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock that executeBindings() and hasPendingBindings() take, so they see a consistent value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Queues a rebind pass instead of executing the bindings on the spot.
        requestRebind();
    }

    // No bound expressions: executing the bindings only clears the dirty flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until executeBindings() runs, because the constructor leaves the flags at 1.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets the flag back to 1 under the lock, then queues a rebind that will clear it.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never requests a rebind.
        return false;
    }
}
