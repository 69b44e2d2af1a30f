package app.analytics.listener;

import android.os.Bundle;

/**
 * Callback for anything that should be called with a name and bundle.
 */
public interface NamedBundleListener {

    /**
     * Counterpart of BundleListener that also passes an identifier.
     */
    void onNamedBundle(String id, Bundle bundle);
}
