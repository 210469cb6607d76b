/*
 * Forwards each uncaught exception to previousHandler. When that field is null, the call returns
 * and nothing further handles the exception.
 */
package core;

import app.analytics.AgentState;

/**
 * The agent's uncaught-exception handler; every exception goes on to the handler installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousHandler;
    public AgentState agentState;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
