/*
 * Checks app start under Robolectric: the host application reports its package, version and main
 * process, the agent bootstrap has built its event processor, buffer and shared session manager,
 * and the installed crash handler hands crashes on to the previous handler. Also checks that debug
 * parameters set the debug key and that parameters without one keep the old key.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AgentBootstrap;
import app.analytics.DebugSettings;
import app.analytics.EventHandler;
import core.AgentLog;
import core.CrashHandler;
import core.SessionHolder;
import env.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void hostStartsTheAppWithItsAgentAndCrashHandler() {
        AnalyticsApp app = (AnalyticsApp) RuntimeEnvironment.getApplication();
        assertEquals("app.analytics", app.getPackageName());
        assertEquals("1.0", AppInfo.getVersionName(app));
        assertEquals("1", AppInfo.getVersionCode(app));
        assertTrue(AppInfo.isMainProcess(app));
        assertNotNull(EventHandler.appContext);
        assertNotNull(AgentBootstrap.agent.eventProcessor);
        assertNotNull(AgentBootstrap.agent.eventBuffer);
        assertSame(SessionHolder.manager, AgentBootstrap.agent.sessionManager);

        CrashHandler crashHandler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler before = crashHandler.previousHandler;
        Throwable[] handedOn = new Throwable[1];
        // A recording handler shows the crash being passed on without running the real previous
        // handler, and the finally block restores it for other tests.
        crashHandler.previousHandler = (thread, throwable) -> handedOn[0] = throwable;
        try {
            RuntimeException crash = new RuntimeException("crash");
            crashHandler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            crashHandler.previousHandler = before;
        }
    }

    @Test
    public void debugParamsSetTheKeyAndKeepItWhenAbsent() {
        assertEquals(AgentLog.get("rtd"), DebugSettings.rtdKey);
        HashMap params = new HashMap();
        params.put("debugkey", "k1");
        DebugSettings.setDebugParams(params);
        assertEquals("k1", DebugSettings.getDebugKey());
        // The received flag is reset so the assert below proves that a call without a debug key
        // still sets it.
        DebugSettings.debugKeyReceived = false;
        DebugSettings.setDebugParams(new HashMap());
        assertTrue(DebugSettings.isDebugKeyReceived());
        assertEquals("k1", DebugSettings.getDebugKey());
    }
}
