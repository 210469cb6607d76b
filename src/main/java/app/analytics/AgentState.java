/*
 * Holds the agent's components, page and session flags and the app properties. The two property
 * methods are synchronized on this object, so a merge and a removal never interleave.
 */
package app.analytics;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import core.EventBuffer;
import core.EventProcessor;
import core.SessionManager;

/**
 * The agent's state, filled in by AgentBootstrap. The app properties are guarded by this object.
 */
public final class AgentState {
    /**
     * Static, so it is shared by every instance; AnalyticsApp sets it at start.
     */
    public static Context appContext;

    public EventProcessor eventProcessor;
    public EventBuffer eventBuffer;
    public SessionManager sessionManager;
    public Object sessionListener;
    public boolean started;
    public JSONObject appProperties;
    public String firstPage;
    public String lastPage;
    public boolean paused;
    public String pageName;
    public Object pageTracker;
    public Object callback;

    /**
     * Copies the entries of a JSONObject into the app properties; anything else is ignored.
     */
    public final synchronized void registerProperty(Object o) {
        // Input that is not a JSONObject, including null, leaves the properties unchanged.
        if (!(o instanceof JSONObject)) {
            return;
        }
        JSONObject properties = (JSONObject) o;
        if (appProperties == null) {
            appProperties = new JSONObject();
        }
        try {
            // Incoming keys overwrite existing ones of the same name: {a:1} merged with {a:2,b:3}
            // gives {a:2,b:3}. A JSONException stops the loop and keeps the keys copied so far.
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                appProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A String key removes that property; null removes them all.
     */
    public final synchronized void updateProperty(Object o) {
        if (o == null) {
            appProperties = null;
        } else if (o instanceof String && appProperties != null) {
            appProperties.remove((String) o);
        }
    }
}
