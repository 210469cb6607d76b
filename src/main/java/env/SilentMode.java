/*
 * isEnabled reads the "silent" feature flag; prefsName is a constant preferences name.
 */
package env;

import features.FeatureFlags;

public abstract class SilentMode {
    public static final String prefsName = "agent_silent";

    public static boolean isEnabled() {
        return FeatureFlags.isEnabled("silent");
    }
}
