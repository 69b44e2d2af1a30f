package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evnozo.glab.voicerecorder.R;

/**
 * Binding whose root itself fills slot 0; only the text view has an id mapping.
 */
public final class ConstraintTextBindingImpl extends ConstraintTextBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id is taken from the SDK's R class, so the layout has to use that same id.
        sViewsWithIds.put(com.qonversion.android.sdk.R.id_2.text, 1);
    }

    public long mDirtyFlags = -1L;

    public ConstraintTextBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        // Size 2 holds the root at 0 and the text view at 1.
        this(bindingComponent, root, ViewDataBinding.N(bindingComponent, root, 2, sViewsWithIds));
    }

    private ConstraintTextBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // This is the field root (slot 0), not the constructor parameter that shares its name.
        this.root.setTag(null);
        // Here root means the parameter, shadowing the field used one line above.
        root.setTag(R.id_2.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        O();
    }

    @Override
    public final void H() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean J() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
