/*
 * Abstract data-binding base that keeps a ConstraintLayout and a TextView handed in by a subclass
 * constructor. It passes a local field count of 0 to ViewDataBinding, so nothing here reacts to
 * observable data.
 */
package ui.paywall;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    /**
     * Not read anywhere in the app.
     */
    public static final int DEFAULT_FLAG = 0;
    public final ConstraintLayout root;
    public final TextView text;

    public ConstraintTextBinding(Object _bindingComponent, View _root, ConstraintLayout root, TextView text) {
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.text = text;
    }
}
