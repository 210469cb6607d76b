/*
 * Robolectric tests that run DispatchTask directly with different kind numbers and check what each
 * kind does with its two arguments: scheduling and constraint work, queue draining, font delivery,
 * ad events, the overflow popup and the video player. Results collect in the shared got list, and
 * hub is a CallbackHub whose menu callback records the menu it receives.
 */
package analytics.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adevents.AdEventEmitter;
import ads.AdsInitListener;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.ListenableWorker;
import billing.BillingResponse;
import callbacks.CallbackHub;
import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a;
import constraints.ConstraintWatcher;
import consumers.ValueConsumer;
import delayed.DelayedScheduler;
import dispatching.TaskDispatcher;
import executors.SerialQueue;
import fonts.FontCallback;
import futures.ResultFuture;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import menus.MenuModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import overflow.OverflowPopup;
import overflow.OverflowPresenter;
import player.VideoPlayerController;
import queueing.LimitedTaskQueue;
import trackers.StateTracker;
import workspec.WorkSpecEntry;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    final List<Object> got = new CopyOnWriteArrayList<>();
    final CallbackHub hub = new CallbackHub() {
        public void onBillingResult(BillingResponse r, List l) {}
        public void onMenuChanged(MenuModel m) { got.add(m); }
    };

    @Test
    public void j14WorkSchedulesWatchesAndSettlesWorker() {
        WorkSpecEntry spec = new WorkSpecEntry("w1");
        // Kind 3 hands the spec to the scheduler, which logs its id and passes the spec array to
        // the callback.
        new DispatchTask(3, spec, new DelayedScheduler(specs -> got.add(specs[0]))).run();
        assertEquals("Scheduling work w1", ShadowLog.getLogsForTag(DelayedScheduler.tag).get(0).msg);
        StateTracker tracker = new StateTracker();
        tracker.currentState = "s";
        ConstraintWatcher w1 = new ConstraintWatcher(), w2 = new ConstraintWatcher();
        // w1 changes the tracker's state, so w2, called after it, receives t rather than s. Kind 5
        // gives each watcher in list order the state current at its turn, which yields got equal
        // to spec, s, t.
        w1.callback = v -> { got.add(v); tracker.currentState = "t"; };
        w2.callback = got::add;
        new DispatchTask(5, new ArrayList<>(List.of(w1, w2)), tracker).run();
        assertEquals(List.of(spec, "s", "t"), got);
        assertEquals("t", w2.currentValue);
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker(), met = new ConstraintTrackingWorker();
        // With constraints unmet, kind 7 settles the worker's future at once with a failure
        // result.
        unmet.areConstraintsUnmet = true;
        new DispatchTask(7, new ResultFuture(), unmet).run();
        assertTrue(unmet.future.getNow(null) instanceof ListenableWorker.Result.Failure);
        ResultFuture result = new ResultFuture();
        // With constraints met, the worker's future stays pending until the ResultFuture given to
        // kind 7 completes, and then carries its value.
        new DispatchTask(7, result, met).run();
        assertFalse(met.future.isDone());
        result.complete("done");
        assertEquals("done", met.future.getNow(null));
    }

    @Test
    public void j15QueuesRunInPassesAndSurviveThrows() {
        // Kind 2 passes the value v to the consumer.
        new DispatchTask(2, (ValueConsumer) got::add, "v").run();
        List<Runnable> pending = new ArrayList<>();
        // pending collects each dispatched drain instead of running it, so the test decides when
        // each drain runs.
        LimitedTaskQueue queue = new LimitedTaskQueue(new TaskDispatcher(pending::add));
        int[] ran = {0};
        for (int i = 0; i < 40; i++) {
            // The fifth task throws; the drain reports it to ErrorReporter once and keeps going.
            queue.execute(() -> { if (++ran[0] == 5) throw new IllegalStateException(); });
        }
        // Forty tasks run in three passes of 16, 16 and 8: each drain runs at most 16 tasks and
        // then dispatches a fresh drain for the rest, so exactly one drain is pending between
        // passes.
        for (int total : new int[] {16, 32, 40}) {
            assertEquals(1, pending.size());
            pending.remove(0).run();
            assertEquals(total, ran[0]);
        }
        assertTrue(pending.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size());
        // SerialQueue dispatches one runnable per task, and the second execute only queues while
        // the first is outstanding.
        SerialQueue serial = new SerialQueue(pending::add);
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> got.add("second"));
        assertEquals(1, pending.size());
        // The exception reaches the caller, yet a runnable for the second task is pending
        // afterwards, so the failure does not stall the queue.
        assertThrows(IllegalStateException.class, pending.remove(0)::run);
        pending.remove(0).run();
        assertEquals(List.of("v", "second"), got);
    }

    @Test
    public void j16FontGoesToDelegateIfAny() {
        // Kind 1 gives the typeface to the hub's delegate; with no delegate it is dropped, so got
        // holds it only once.
        hub.delegate = (FontCallback) got::add;
        new DispatchTask(1, hub, Typeface.DEFAULT).run();
        hub.delegate = null;
        new DispatchTask(1, hub, Typeface.DEFAULT).run();
        assertEquals(List.of(Typeface.DEFAULT), got);
    }

    @Test
    public void j17AdEventAndAdsInit() {
        AdEventEmitter emitter = new AdEventEmitter();
        // The channel records method, arguments and result; kind 19 calls it with onAdEvent, the
        // map and a null result.
        emitter.channel = (method, args, result) -> got.addAll(Arrays.asList(method, args, result));
        HashMap<String, Object> map = new HashMap<>(Map.of("event", "loaded"));
        new DispatchTask(19, map, emitter).run();
        // Kind 20 calls the ads-init listener, with the application as its other argument.
        new DispatchTask(20, RuntimeEnvironment.getApplication(), (AdsInitListener) () -> got.add("init")).run();
        assertEquals(Arrays.asList("onAdEvent", map, null, "init"), got);
    }

    @Test
    public void j18OverflowShownOnlyWhenAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // Setting the anchor as content and idling attaches it to a window; the detached
        // presenter's view never is.
        activity.setContentView(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        OverflowPresenter shown = new OverflowPresenter(), detached = new OverflowPresenter();
        shown.menu = new MenuModel();
        shown.menu.callback = hub;
        shown.menuView = anchor;
        detached.menuView = new View(activity);
        // Both presenters have a pending open request, and kind 21 clears it whether or not the
        // popup is shown.
        shown.pendingOpen = detached.pendingOpen = () -> {};
        OverflowPopup popup = new OverflowPopup(anchor, new View(activity));
        // For an attached menu view, kind 21 shows the popup, stores it on the presenter and
        // reports the menu to its callback; a detached view gets none of these.
        new DispatchTask(21, popup, shown).run();
        new DispatchTask(21, new OverflowPopup(anchor, new View(activity)), detached).run();
        assertEquals(List.of(shown.menu), got);
        assertTrue(popup.isShowing());
        assertSame(popup, shown.overflowPopup);
        assertNull(detached.overflowPopup);
        assertNull(shown.pendingOpen);
        assertNull(detached.pendingOpen);
    }

    @Test
    public void j19PlayerGetsSurfaceHolderAndSource() {
        VideoPlayerController controller = new VideoPlayerController(new MediaPlayer() {
            @Override public void setSurface(Surface s) { got.add(s); }
            @Override public void setDisplay(SurfaceHolder h) { got.add(h); }
        });
        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        a source = new a();
        // Kinds 22, 23 and 99 deliver the texture, holder and source through the controller's
        // handler thread, so the asserts come only after that looper is idled.
        new DispatchTask(22, new SurfaceTexture(0), controller).run();
        new DispatchTask(23, holder, controller).run();
        new DispatchTask(99, source, controller).run();
        shadowOf(VideoPlayerController.getHandler(controller).getLooper()).idle();
        // The texture arrives wrapped in a new Surface, so only its type can be checked.
        assertTrue(got.get(0) instanceof Surface);
        assertSame(holder, got.get(1));
        assertSame(source, controller.source);
    }
}
