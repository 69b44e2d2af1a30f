/*
 * Abstract data-binding base for a dialog layout, holding the buy and cancel containers and a
 * divider view handed in by the subclass.
 */
package ui.paywall;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public DialogBaseBinding(Object _bindingComponent, View _root, LinearLayoutCompat buyLayout, LinearLayoutCompat cancelLayout, View dividerView) {
        // The zero is the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.buyLayout = buyLayout;
        this.cancelLayout = cancelLayout;
        this.dividerView = dividerView;
    }
    public final LinearLayoutCompat buyLayout;
    public final LinearLayoutCompat cancelLayout;
    public final View dividerView;
}
