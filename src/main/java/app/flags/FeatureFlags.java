/*
 * Holds one mutable public switch, enabled, which starts out false.
 */
package app.flags;

public final class FeatureFlags {

    public boolean enabled = false;
}
