/*
 * Tests DispatchTask's timeout paths: each kind runs against one BillingClientCore and must both
 * log the timeout and answer its caller with BillingResponses.serviceTimeout in that caller's own
 * shape. Every callback appends its arguments to the shared got list, so one equality check per
 * case compares exactly what was delivered. A second test covers kind 10, which cancels an
 * unfinished future and may run a fallback, and kind 14, which hands a response to the broadcast
 * listener when one is set.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import analytics.task.DispatchTask;
import bridge.CallResult;
import callbacks.CallbackHub;
import listeners.ResultListener;
import menus.MenuModel;
import purchases.PurchaseListListener;

@RunWith(RobolectricTestRunner.class)
public class BillingTimeoutTest {
    private final BillingResponse timeout = BillingResponses.serviceTimeout;
    /**
     * Collects every callback argument in arrival order; it is cleared before each case.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void timeoutKindsLogAndAnswerServiceTimeout() {
        BillingClientCore client = new BillingClientCore();
        ResultListener listener = new ResultListener() {
            public void onListResult(BillingResponse r, zzco list) {
                got.addAll(Arrays.asList(r, list));
            }

            public void onSingleResult(BillingResponse r, Object result) {
                got.addAll(Arrays.asList(r, result));
            }
        };
        PurchaseListListener purchases = (r, list) -> got.addAll(Arrays.asList(r, list));
        CallResult call = new CallResult(got::add);
        // CallResult callers receive a single map holding responseCode -3 and the timeout's debug
        // message, not the response object itself.
        List<Object> reply = List.of(Map.of("responseCode", -3, "debugMessage", timeout.debugMessage));
        // List callers get the timeout followed by an empty list; an empty zzco equals List.of()
        // because list equality compares only elements.
        List<Object> emptyList = Arrays.asList(timeout, List.of());
        // Each row pairs a task with what got must hold after it runs; kind 12 answers with a null
        // result instead of a list.
        Object[][] cases = {
            {new DispatchTask(8, client, listener), emptyList},
            {new DispatchTask(9, client, call), reply},
            {new DispatchTask(11, client, call), reply},
            {new DispatchTask(client, call, null), reply},
            {new DispatchTask(12, client, listener), Arrays.asList(timeout, null)},
            {new DispatchTask(13, client, purchases), emptyList},
            {new DispatchTask(15, client, call), reply},
            {new DispatchTask(16, client, call), reply},
            {new DispatchTask(17, client, call), reply},
            {new DispatchTask(18, client, listener), emptyList},
        };
        for (Object[] c : cases) {
            // Both got and the log are cleared, so output left from one case cannot satisfy the
            // next.
            got.clear();
            ShadowLog.clear();
            ((DispatchTask) c[0]).run();
            // The kind serves as the assertion message, naming the case that failed.
            String kind = "kind " + ((DispatchTask) c[0]).kind;
            assertEquals(kind, c[1], got);
            // Every kind must also log the same reason=24 code=-3 text.
            assertTrue(kind, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("reason=24 code=-3")));
        }
    }

    @Test
    public void cancelsOnlyRunningTaskAndHandsBroadcastToListener() {
        // running is never run, so it is not done; finished has completed before any task sees it.
        FutureTask<Object> running = new FutureTask<>(() -> null);
        FutureTask<Object> finished = new FutureTask<>(() -> null);
        finished.run();
        Runnable fallback = () -> got.add("fallback");
        // Only the unfinished future gets cancelled, and the fallback runs once in total across
        // both runs.
        new DispatchTask(10, running, fallback).run();
        new DispatchTask(10, finished, fallback).run();
        assertTrue(running.isCancelled());
        assertFalse(finished.isCancelled());
        assertEquals(List.of("fallback"), got);

        BillingClientCore client = new BillingClientCore();
        // With no listener on the broadcast manager this run delivers nothing, and it must not
        // throw.
        new DispatchTask(14, client, timeout).run();
        client.broadcastManager.listener = new CallbackHub() {
            public void onBillingResult(BillingResponse r, List list) {
                got.add(r);
            }

            public void onMenuChanged(MenuModel menu) {
            }
        };
        // Once a listener is set, the same task passes the timeout response to onBillingResult.
        new DispatchTask(14, client, timeout).run();
        assertEquals(List.of("fallback", timeout), got);
    }
}
