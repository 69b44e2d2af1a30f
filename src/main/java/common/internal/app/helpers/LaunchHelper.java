package common.internal.app.helpers;

/**
 * Created once when SettingsPrefActivity's class loads; it holds nothing.
 */
public class LaunchHelper {
    public LaunchHelper() {
    }
}
