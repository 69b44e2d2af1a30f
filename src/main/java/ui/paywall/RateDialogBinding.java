/*
 * Binding for the rate dialog layout. mapBindings walks the view tree and fills 14 slots, the root
 * plus the 13 mapped ids, but the constructor keeps none of them beyond clearing the root's tag.
 * No variables are bound, and the single dirty bit only drives the first rebind.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class RateDialogBinding extends ViewBaseBinding  {
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // This image id comes from another package's R class, while every other id comes from the
        // app's.
        VIEW_IDS.put(com.qonversion.android.sdk.R.id.image, 1);
        VIEW_IDS.put(R.id.emoji, 2);
        VIEW_IDS.put(R.id.heading, 3);
        VIEW_IDS.put(R.id.headingText, 4);
        VIEW_IDS.put(R.id.rateUsText, 5);
        VIEW_IDS.put(R.id.ratingBar2, 6);
        VIEW_IDS.put(R.id.ratingBarr, 7);
        VIEW_IDS.put(R.id.tvBest, 8);
        VIEW_IDS.put(R.id.arrow, 9);
        VIEW_IDS.put(R.id.btn, 10);
        VIEW_IDS.put(R.id.cancelButton, 11);
        VIEW_IDS.put(R.id.btnStop, 12);
        VIEW_IDS.put(R.id.cross, 13);
    }

    public RateDialogBinding(DataBindingComponent _bindingComponent, View _root) {
        // 14 slots: the 13 mapped ids plus slot 0 for the root CardView.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 14, null, VIEW_IDS));
    }
    private RateDialogBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The base takes no views, so none of the looked-up children can be reached through this
        // binding.
        super(_bindingComponent, _root);
        ((CardView) _bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data-binding library find the binding again
        // from the view.
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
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
