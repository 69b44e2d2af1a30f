/*
 * Binding for one walkthrough item. It maps the image, highlighted text and description views by
 * id and passes them to the highlight base class. setVariable reports success for any id without
 * storing anything, field changes never mark the binding dirty, and invalidateAll sets the single
 * dirty bit and asks for a rebind.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class WalkthroughItemBinding extends HighlightBaseBinding  {
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.image, 1);
        VIEW_IDS.put(R.id.highlightedText, 2);
        VIEW_IDS.put(R.id.tvDesc, 3);
    }

    public WalkthroughItemBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, VIEW_IDS));
    }
    private WalkthroughItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The argument order differs from the slot order: slot 2 becomes highlightedText, slot 1
        // becomes image and slot 3 (tvDesc) becomes description.
        super(_bindingComponent, _root
            , (TextView) _bindings[2]
            , (ImageView) _bindings[1]
            , (TextView) _bindings[3]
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the same single bit the constructor sets, so hasPendingBindings turns true
            // until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning true tells the caller the variable was accepted, even though nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no observed field change leads to a rebind.
        return false;
    }
}
