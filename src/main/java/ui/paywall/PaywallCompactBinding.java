/*
 * Binds the compact paywall layout: mapBindings fills a 35-slot array through the id table, and
 * the private constructor passes only the view with R.id_2.view1, in slot 32, to SingleViewBinding
 * as its separator. Every other bound view is cast to its expected type and then dropped. That
 * checks the layout's view types at construction but keeps nothing else. The dirty flag is set at
 * construction to request one binding pass, and executeBindings just clears it.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.evnozo.glab.voicerecorder.R;

public final class PaywallCompactBinding extends SingleViewBinding {

    /**
     * Ids come from R.id_2, not R.id, and take slots 1 to 34. Slot 0 is the root, which
     * mapBindings places without an id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.cross, 1);
        sViewsWithIds.put(R.id_2.video, 2);
        sViewsWithIds.put(R.id_2.premium_image, 3);
        sViewsWithIds.put(R.id_2.wait, 4);
        sViewsWithIds.put(R.id_2.descr, 5);
        sViewsWithIds.put(R.id_2.mike, 6);
        sViewsWithIds.put(R.id_2.videoRecord, 7);
        sViewsWithIds.put(R.id_2.minimum, 8);
        sViewsWithIds.put(R.id_2.autosync, 9);
        sViewsWithIds.put(R.id_2.autosynctext, 10);
        sViewsWithIds.put(R.id_2.convertfile, 11);
        sViewsWithIds.put(R.id_2.convertfiletext, 12);
        sViewsWithIds.put(R.id_2.four, 13);
        sViewsWithIds.put(R.id_2.relMonth, 14);
        sViewsWithIds.put(R.id_2.monthNoFill, 15);
        sViewsWithIds.put(R.id_2.monthFill, 16);
        sViewsWithIds.put(R.id_2.txtMonth, 17);
        sViewsWithIds.put(R.id_2.usdTwo, 18);
        sViewsWithIds.put(R.id_2.relFree, 19);
        sViewsWithIds.put(R.id_2.freeNoFill, 20);
        sViewsWithIds.put(R.id_2.freeFill, 21);
        sViewsWithIds.put(R.id_2.usd650, 22);
        sViewsWithIds.put(R.id_2.yearAfter, 23);
        sViewsWithIds.put(R.id_2.txtFreeTrial, 24);
        sViewsWithIds.put(R.id_2.discount, 25);
        sViewsWithIds.put(R.id_2.relOneTime, 26);
        sViewsWithIds.put(R.id_2.timeNoFill, 27);
        sViewsWithIds.put(R.id_2.timeFill, 28);
        sViewsWithIds.put(R.id_2.txtOne, 29);
        sViewsWithIds.put(R.id_2.usdeleven, 30);
        sViewsWithIds.put(R.id_2.continueNow, 31);
        sViewsWithIds.put(R.id_2.view1, 32);
        sViewsWithIds.put(R.id_2.termss, 33);
        sViewsWithIds.put(R.id_2.privacyy, 34);
    }

    /**
     * Starts at -1 and is set to 1 in the constructor. Any nonzero value makes hasPendingBindings
     * return true.
     */
    public long mDirtyFlags = -1L;

    public PaywallCompactBinding(DataBindingComponent bindingComponent, View root) {
        // 35 slots = 34 ids from the table + the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
    }

    private PaywallCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id_2.view1 is mapped to slot 32, so that view becomes the separator field.
        super(bindingComponent, root, (View) bindings[32]);
        // Type-checks the remaining bound views of the layout.
        ImageView autosync = (ImageView) bindings[9];
        TextView autosyncText = (TextView) bindings[10];
        MaterialButton continueNow = (MaterialButton) bindings[31];
        ImageView convertFile = (ImageView) bindings[11];
        TextView convertFileText = (TextView) bindings[12];
        ImageView cross = (ImageView) bindings[1];
        TextView descr = (TextView) bindings[5];
        ImageView discount = (ImageView) bindings[25];
        ImageView four = (ImageView) bindings[13];
        ImageView freeFill = (ImageView) bindings[21];
        ImageView freeNoFill = (ImageView) bindings[20];
        ImageView mike = (ImageView) bindings[6];
        TextView minimum = (TextView) bindings[8];
        ImageView monthFill = (ImageView) bindings[16];
        ImageView monthNoFill = (ImageView) bindings[15];
        ImageView premiumImage = (ImageView) bindings[3];
        TextView privacy = (TextView) bindings[34];
        RelativeLayout relFree = (RelativeLayout) bindings[19];
        RelativeLayout relMonth = (RelativeLayout) bindings[14];
        RelativeLayout relOneTime = (RelativeLayout) bindings[26];
        TextView terms = (TextView) bindings[33];
        ImageView timeFill = (ImageView) bindings[28];
        ImageView timeNoFill = (ImageView) bindings[27];
        TextView txtFreeTrial = (TextView) bindings[24];
        TextView txtMonth = (TextView) bindings[17];
        TextView txtOne = (TextView) bindings[29];
        TextView usd650 = (TextView) bindings[22];
        TextView usdTwo = (TextView) bindings[18];
        TextView usdEleven = (TextView) bindings[30];
        TextView video = (TextView) bindings[2];
        ImageView videoRecord = (ImageView) bindings[7];
        TextView waitText = (TextView) bindings[4];
        TextView yearAfter = (TextView) bindings[23];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding under R.id_2.dataBinding, a key from the same resource
        // class as the id table.
        root.setTag(R.id_2.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No variables are bound, so a pass writes nothing to the views and only marks the binding
        // clean.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock as the writes, so a check racing with the constructor or
            // executeBindings sees a consistent value.
            return mDirtyFlags != 0L;
        }
    }
}
