/*
 * Binding for a premium dialog variant that looks up the same three ids as the plain premium
 * dialog but hands only the v1 view to its base class. No variables are bound, so a rebind just
 * clears the dirty flag set in the constructor.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class PremiumDialogQrBinding extends SimpleViewBinding  {
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.v1, 1);
        VIEW_IDS.put(R.id.cvCancel, 2);
        VIEW_IDS.put(R.id.cvBuy, 3);
    }

    public PremiumDialogQrBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, VIEW_IDS));
    }
    private PremiumDialogQrBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Only slot 1 (v1) goes up. The cvCancel and cvBuy slots are filled by mapBindings but are
        // not kept here.
        super(_bindingComponent, _root
            , (android.view.View) _bindings[1]
        );
        ((ConstraintLayout) _bindings[0]).setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Nothing needs binding, so the pass only resets the flag, and hasPendingBindings
                // then reports false.
                dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public long dirtyFlags = -1L;
}
