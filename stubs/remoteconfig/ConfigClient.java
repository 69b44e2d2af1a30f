/*
 * Stand-in for Firebase Remote Config (not served by the registries this project reaches), under the name the app gives
 * it. It serves only its defaults: a fetch completes successfully with nothing new.
 */
package remoteconfig;

import com.google.android.gms.tasks.Task;

public final class ConfigClient {
    private static ConfigClient instance;
    private ConfigSettings settings = new ConfigSettings(new ConfigSettings.Builder());

    public static synchronized ConfigClient getInstance() {
        if (instance == null) {
            instance = new ConfigClient();
        }
        return instance;
    }

    public void applySettings(ConfigSettings settings) {
        this.settings = settings;
    }

    public void loadDefaults() {
    }

    public Task<Boolean> fetch() {
        return new Task<>(false, null);
    }
}
