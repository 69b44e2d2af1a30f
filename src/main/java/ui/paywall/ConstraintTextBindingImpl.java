/*
 * Binds a layout whose root ConstraintLayout holds one view with R.id.text. The public constructor
 * has mapBindings fill a two-slot array, and the private one stores those slots in the base
 * fields. A dirty flag guarded by this object's lock is set by the constructor and by
 * invalidateAll. executeBindings clears it and hasPendingBindings reads it.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class ConstraintTextBindingImpl extends ConstraintTextBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The row layout feedback_recycler gives its text view this id.
        sViewsWithIds.put(R.id.text, 1);
    }

    public long mDirtyFlags = -1L;

    public ConstraintTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ConstraintTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // this.root is the ConstraintLayout from slot 0, while the bare root on the next line is
        // the constructor's View parameter.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
