/*
 * A helper view that copies its own visibility and elevation onto the views that container.d
 * returns for the first this.i entries of this.h in a parent ConstraintLayout. i sets the two link
 * flags from XML, and onAttachedToWindow applies them. setElevation, setVisibility and g all pass
 * the parent ConstraintLayout to f.
 */
package app.util;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import styleable.VisibilityStyleable;

public abstract class VisibilityLinkHelper extends androidx.constraintlayout.widget.a_2 {
    /**
     * Set in i and never cleared by the code here; it decides whether onAttachedToWindow copies
     * visibility.
     */
    public boolean linkVisibility;
    public boolean linkElevation;

    @Override
    public final void i(AttributeSet attrs) {
        super.i(attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, VisibilityStyleable.visibilityAttrs);
            int n = a.getIndexCount();

            for (int i = 0; i < n; i++) {
                int index = a.getIndex(i);

                if (index == 6)
                    linkVisibility = true;
                else if (index == 22)
                    linkElevation = true;
            }

            a.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (linkVisibility || linkElevation) {
            ViewParent parent = getParent();

            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();

                for (int i = 0; i < this.i; i++) {
                    View view = container.d(this.h[i]);

                    if (view != null) {
                        if (linkVisibility) {
                            view.setVisibility(visibility);
                        }

                        if (linkElevation) {
                            if (elevation > 0.0f) {
                                view.setTranslationZ(view.getTranslationZ() + elevation);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);

        ViewParent parent = getParent();

        if (parent != null) {
            if (parent instanceof ConstraintLayout) {
                f((ConstraintLayout) parent);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        ViewParent parent = getParent();

        if (parent != null) {
            if (parent instanceof ConstraintLayout) {
                f((ConstraintLayout) parent);
            }
        }
    }

    @Override
    public final void g(ConstraintLayout container) {
        f(container);
    }

    /**
     * Passes null to the superclass constructor.
     */
    protected VisibilityLinkHelper() {
        super(null);
    }
}
