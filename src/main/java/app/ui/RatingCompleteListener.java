/*
 * Runs when a rating flow task finishes. It passes the key "never_display_rating_api_dialog" and
 * the value true, together with the owning settings' context, to a helper, whether or not the task
 * succeeded.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import settings.AppSettings;
import settings.SettingsSource;

public final class RatingCompleteListener implements OnCompleteListener {
    /**
     * Must in practice be an AppSettings, because onComplete casts it to read its context. Any
     * other SettingsSource would throw ClassCastException.
     */
    public final SettingsSource owner;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        SettingsSource settingsSource = this.owner;
        // Task success is not checked, so a failed task is handled the same as a completed one.
        android.support.v4.media.session.b_2.l(((AppSettings) settingsSource).context, "never_display_rating_api_dialog", true);
    }

    public RatingCompleteListener(SettingsSource settingsSource) {
        this.owner = settingsSource;
    }
}
