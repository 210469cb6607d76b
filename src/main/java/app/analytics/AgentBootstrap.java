/*
 * Creates one shared AgentState when the class is first loaded and exposes it through the static
 * final agent field. It first installs a new CrashHandler as the default uncaught-exception
 * handler for all threads, keeping the prior default in previousHandler, and gives the handler the
 * state only after every field is initialised.
 */
package app.analytics;

import core.EventBuffer;
import core.CrashHandler;
import core.SessionHolder;
import core.EventProcessor;

public abstract class AgentBootstrap {
    public static final AgentState agent;

    static {
        CrashHandler exceptionHandler;
        AgentState agentState;

        agentState = new AgentState();
        exceptionHandler = new CrashHandler();

        if (Thread.getDefaultUncaughtExceptionHandler() != exceptionHandler) {
            exceptionHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
        agentState.eventProcessor = new EventProcessor();
        agentState.eventBuffer = new EventBuffer();
        // The agent reuses the manager held in SessionHolder.manager instead of creating its own.
        agentState.sessionManager = SessionHolder.manager;
        agentState.sessionListener = null;
        agentState.started = false;
        agentState.appProperties = null;
        agentState.firstPage = null;
        agentState.lastPage = null;
        agentState.paused = false;
        agentState.pageName = null;
        agentState.pageTracker = null;
        agentState.callback = null;
        exceptionHandler.agentState = agentState;
        agent = agentState;
    }
}
