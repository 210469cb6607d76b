/*
 * A missing flag reads as false; for example, isEnabled("silent") returns false on an empty
 * config.
 */
package features;

import core.ConfigHolder;

public abstract class FeatureFlags {
    public static boolean isEnabled(String name) {
        return ConfigHolder.INSTANCE.config.optBoolean(name);
    }
}
