package app.callbacks;

/**
 * Tab listener that adds no methods of its own.
 */
public final class EmptyTabSelectedListener implements com.google.android.material.tabs.c_2.b_2 {
}
