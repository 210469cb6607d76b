/*
 * A single shared holder whose JSONObject FeatureFlags reads; the object starts empty, not null.
 */
package core;

import org.json.JSONObject;

/**
 * The remote config last applied, empty until one arrives.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public JSONObject config = new JSONObject();
}
