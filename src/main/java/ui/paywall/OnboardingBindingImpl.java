package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evnozo.glab.voicerecorder.R;

/**
 * Onboarding binding; slots 1 to 6 in sViewsWithIds match the casts in the private constructor,
 * and slot 0 is the root.
 */
public final class OnboardingBindingImpl extends OnboardingBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.viewPager, 1);
        // This id comes from the SDK's R class, not the app's, so it only resolves while that
        // library stays on the classpath.
        sViewsWithIds.put(com.qonversion.android.sdk.R.id_2.constraint, 2);
        sViewsWithIds.put(R.id_2.ivArrow, 3);
        sViewsWithIds.put(R.id_2.tab, 4);
        sViewsWithIds.put(R.id_2.tvSkip, 5);
        sViewsWithIds.put(R.id_2.btnStart, 6);
    }

    public long mDirtyFlags = -1L;

    public OnboardingBindingImpl(androidx.databinding.b_2 bindingComponent, View root) {
        // Array size 7 covers slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.N(bindingComponent, root, 7, sViewsWithIds));
    }

    private OnboardingBindingImpl(androidx.databinding.b_2 bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: button, icon, tab layout, title, pager.
        super(bindingComponent, root
                , (Button) bindings[6]
                , (ImageView) bindings[3]
                , (TabLayout) bindings[4]
                , (TextView) bindings[5]
                , (ViewPager2) bindings[1]
        );
        // Type-checks the unbound container view.
        ConstraintLayout constraint = (ConstraintLayout) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id_2.dataBinding, this);
        synchronized (this) {
            // Sets only the initial-bind bit before the first pass is requested.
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
