/*
 * Abstract data-binding base that keeps one extra view, separator, passed in by subclasses, and
 * registers no observable local fields.
 */
package ui.paywall;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding {

    public final View separator;

    public SingleViewBinding(Object _bindingComponent, View _root, View separator) {
        super(_bindingComponent, _root, 0);
        this.separator = separator;
    }
}
