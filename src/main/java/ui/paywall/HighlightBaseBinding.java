/*
 * Abstract data-binding base for a layout with a highlighted text, an image and a description, all
 * supplied by the subclass constructor.
 */
package ui.paywall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HighlightBaseBinding extends ViewDataBinding {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public HighlightBaseBinding(Object _bindingComponent, View _root, TextView highlightedText, ImageView image, TextView description) {
        // The zero is the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.highlightedText = highlightedText;
        this.image = image;
        this.description = description;
    }
    public final TextView highlightedText;
    public final ImageView image;
    public final TextView description;
}
