/*
 * Singleton event target that replaces the shared config with the payload only for event 201
 * carrying a JSONObject; other events and null or non-JSON payloads are ignored.
 */
package sync;

import org.json.JSONObject;

import core.ConfigHolder;
import dispatch.EventTarget;

/**
 * Applies a remote config (event 201).
 */
public final class ConfigHandler implements EventTarget {
    public static final ConfigHandler instance = new ConfigHandler();

    @Override
    public final void handleEvent(int event, Object payload) {
        if (event == 201 && payload instanceof JSONObject) {
            ConfigHolder.INSTANCE.config = (JSONObject) payload;
        }
    }
}
