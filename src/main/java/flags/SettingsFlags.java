package flags;

import storage.SettingsSource;

/**
 * Whether new recordings are queued for cloud sync: for premium users who switched auto-sync on.
 */
public final class SettingsFlags {

    private SettingsFlags() {
    }

    public static boolean isEnabled(SettingsSource settings) {
        // Both must hold: losing premium stops queueing even with auto-sync switched on.
        return settings.isProVersion() && settings.isAutoSyncToCloud();
    }
}
