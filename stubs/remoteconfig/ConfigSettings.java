/* Stand-in for Firebase Remote Config's settings, under the name the app gives it (see ConfigClient). */
package remoteconfig;

public final class ConfigSettings {
    public final long fetchIntervalSeconds;

    public ConfigSettings(Builder builder) {
        this.fetchIntervalSeconds = builder.fetchIntervalSeconds;
    }

    public static final class Builder {
        public long fetchIntervalSeconds = 43200L;
    }
}
