/*
 * Marker interface for the settings presenter; it declares no methods.
 */
package app.settings;

public interface SettingsPresenter {
}
