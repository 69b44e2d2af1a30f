/*
 * Abstract data-binding base with no observed fields that keeps one extra view, given at
 * construction, as a public field.
 */
package ui.paywall;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleViewBinding extends ViewDataBinding {

    public SimpleViewBinding(Object _bindingComponent, View _root, View view) {
        super(_bindingComponent, _root, 0);
        this.view = view;
    }



    public final View view;


}
