/*
 * Holds the container, icon, title and subtitle views of one row exactly as passed in, with no
 * inflation or lookup of its own.
 */
package ui.paywall;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FaqItemViews {

    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public FaqItemViews(ConstraintLayout root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
