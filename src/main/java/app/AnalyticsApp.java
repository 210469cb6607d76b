/*
 * On process start, hands the application to the agent's context holders, forces the agent to be
 * built and starts tracking the resumed activity.
 */
package app;

import android.app.Application;

import app.analytics.AgentBootstrap;
import app.analytics.AgentState;
import app.analytics.EventHandler;

import monitor.ActivityMonitor;

/**
 * The app's start: hands its context to the agent, builds the agent (installing its crash handler)
 * and watches the activities.
 */
public final class AnalyticsApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        EventHandler.initAppContext(this);
        AgentState.appContext = this;
        // Reading AgentBootstrap.agent loads and initialises that class, and this happens only
        // after both contexts above are set.
        AgentBootstrap.agent.getClass();
        registerActivityLifecycleCallbacks(new ActivityMonitor());
    }
}
