package app.analytics.listener;

import android.os.Bundle;

/**
 * Callback for anything that should be called with a {@link Bundle}.
 */
public interface BundleListener {

    /**
     * @param bundle The {@link Bundle}.
     */
    void onBundle(Bundle bundle);
}
