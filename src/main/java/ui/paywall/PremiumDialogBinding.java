/*
 * Binding for the premium dialog layout. It finds the layout's views by id, passes the buy and
 * cancel containers and the divider up to the base class, and schedules one first rebind. No
 * variables are bound, so executing bindings only clears the dirty flag.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class PremiumDialogBinding extends DialogBaseBinding  {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root ConstraintLayout
     * read by the constructor.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.v1, 1);
        VIEW_IDS.put(R.id.cvCancel, 2);
        VIEW_IDS.put(R.id.cvBuy, 3);
    }

    public PremiumDialogBinding(DataBindingComponent _bindingComponent, View _root) {
        // 4 is the array size: the root plus the three mapped ids.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, VIEW_IDS));
    }
    private PremiumDialogBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slot 3 (cvBuy) becomes buyLayout, slot 2 (cvCancel) becomes cancelLayout and slot 1 (v1)
        // becomes the divider.
        super(_bindingComponent, _root
            , (LinearLayoutCompat) _bindings[3]
            , (LinearLayoutCompat) _bindings[2]
            , (View) _bindings[1]
        );
        ((ConstraintLayout) _bindings[0]).setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // A set dirty bit before requestRebind makes the first pass see pending work.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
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
