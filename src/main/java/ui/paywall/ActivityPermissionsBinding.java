/*
 * Data-binding class for the permissions layout. The static table gives each view id a slot,
 * mapBindings fills a 15-slot array, and the constructor casts the slots, hands the allow button
 * to PermissionBinding, tags the root and marks the binding dirty. There are no variables or
 * observed fields, so a rebind pass only clears the dirty flag.
 */
package ui.paywall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.evnozo.glab.voicerecorder.R;

public final class ActivityPermissionsBinding extends PermissionBinding {

    /**
     * Maps view ids to slots in the array that mapBindings returns. Every slot must stay below the
     * count of 15 passed there, so adding a view needs both a new slot and a larger count.
     */
    public static final SparseIntArray _sViewsWithIds = new SparseIntArray();

    static {
        _sViewsWithIds.put(R.id.constMain, 1);
        _sViewsWithIds.put(R.id.ivPer, 2);
        _sViewsWithIds.put(R.id.ok, 3);
        _sViewsWithIds.put(R.id.needAccess, 4);
        _sViewsWithIds.put(R.id.permissionLayout, 5);
        _sViewsWithIds.put(R.id.storage, 6);
        _sViewsWithIds.put(R.id.tvDesc, 7);
        _sViewsWithIds.put(R.id.audio, 8);
        _sViewsWithIds.put(R.id.tvDescAudio, 9);
        _sViewsWithIds.put(R.id.notification, 10);
        _sViewsWithIds.put(R.id.tvDescNotification, 11);
        _sViewsWithIds.put(R.id.btnDeny, 12);
        _sViewsWithIds.put(R.id.btnAllow, 13);
        _sViewsWithIds.put(R.id.guideline2, 14);
    }


    /**
     * Starts at -1 and is set to 1 in the constructor; any nonzero value counts as pending.
     */
    public long mDirtyFlags = -1L;

    public ActivityPermissionsBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: slot 0 holds the root and the other 14 hold the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, _sViewsWithIds));
    }

    // Receives the views mapped from the layout; only the allow button is kept by the base binding.
    private ActivityPermissionsBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Slot 13 is btnAllow; a view of another type in that slot throws ClassCastException.
        super(bindingComponent, root, (Button) _bindings[13]);
        // These locals are discarded, but each cast still fails fast if the layout changes that
        // view's type.
        TextView audio = (TextView) _bindings[8];
        TextView btnDeny = (TextView) _bindings[12];
        ConstraintLayout constMain = (ConstraintLayout) _bindings[1];
        Guideline guideline2 = (Guideline) _bindings[14];
        ImageView ivPer = (ImageView) _bindings[2];
        TextView needAccess = (TextView) _bindings[4];
        TextView notification = (TextView) _bindings[10];
        TextView ok = (TextView) _bindings[3];
        LinearLayout permissionLayout = (LinearLayout) _bindings[5];
        TextView storage = (TextView) _bindings[6];
        TextView tvDesc = (TextView) _bindings[7];
        TextView tvDescAudio = (TextView) _bindings[9];
        TextView tvDescNotification = (TextView) _bindings[11];

        NestedScrollView mboundView0 = (NestedScrollView) _bindings[0];
        mboundView0.setTag(null);

        // Stores this binding on the root under the dataBinding tag key, so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock that executeBindings() and hasPendingBindings() take, so they see a consistent value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules a later rebind instead of running executeBindings now.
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
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the value and reports every id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }
}
