/*
 * A single Runnable that carries out one of many small deferred jobs, chosen by the integer kind
 * given at construction. Each case casts target and payload to the types it expects, so a caller
 * must pair kind with matching objects or run throws ClassCastException. The jobs are: saving an
 * OAID, typeface and value callbacks, work scheduling, draining a task queue, updating constraint
 * observers, billing timeout replies, ad events and initialization, showing an overflow popup, and
 * posting video player messages. target is the only mutable field, and only the queue-draining
 * case reassigns it.
 */
package analytics.task;

import purchases.PurchaseListListener;

import dispatching.TaskDispatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.ListenableWorker;
import androidx.work.Logger;

import workspec.WorkSpecEntry;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import billing.BillingClientCore;
import billing.BillingResponse;
import billing.BillingResponses;

import ads.AdsInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

import async.PendingReply;

import bridge.CallResult;
import bridge.ResultPayload;

import oaid.OaidHelper;

import strings.StringUtil;

import logging.UtilLog;

import contexts.EmptyContext;

import storage.PreferenceNames;

import dispatch.EventDispatcher;

import fonts.FontCallback;

import callbacks.CallbackHub;

import consumers.ValueConsumer;

import delayed.DelayedScheduler;

import queueing.LimitedTaskQueue;

import errors.ErrorReporter;

import constraints.ConstraintWatcher;

import trackers.StateTracker;

import executors.SerialQueue;

import futures.ResultFuture;

import listeners.ResultListener;

import mapping.ResultMapper;

import adevents.AdEventEmitter;

import overflow.OverflowPopup;
import overflow.OverflowPresenter;

import menus.MenuModel;

import player.VideoPlayerController;

import markers.ListenerTag;

public final class DispatchTask implements Runnable {
  public final int kind;
  public final Object payload;
  /**
   * Not final because case 4 replaces it with each task polled from the queue, so a re-dispatched
   * run resumes from the latest task.
   */
  public Object target;

  /**
   * Arguments here are kind, target, payload; the four-argument constructor takes payload before
   * target, so swapping the two sends the wrong objects to the casts.
   */
  public DispatchTask(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // Any kind outside 0 to 23 reaches default, which treats payload as a VideoPlayerController
    // and posts message 107.
    switch (this.kind) {
      default: {
        // Hands the player object to the controller's handler (message 107)
        VideoPlayerController videoController = (VideoPlayerController) this.payload;
        // ensureReady runs before the handler is read, and each player case checks the handler for
        // null, dropping the message silently when there is none.
        VideoPlayerController.ensureReady(videoController);
        if (VideoPlayerController.getHandler(videoController) != null) {
          Message message = VideoPlayerController.getHandler(videoController).obtainMessage(107);
          message.obj = (com.bykv.vk.openvk.IlO.IlO.IlO.EO.a) this.target;
          message.sendToTarget();
          return;
        }
        return;
      }

      case 0: {
        // Stores the collected OAID and sends event 32788
        Context targetContext = (Context) this.target;
        // The OAID is read before the listener null check, so it is fetched even when no listener
        // is there to use it.
        String oaid = OaidHelper.getOaid(targetContext);
        OaidUpdateListener listener = (OaidUpdateListener) this.payload;
        if (listener != null) {
          RemoteConfigClient remoteConfig = listener.client;
          UtilLog.info("MobclickRT", "--->>> OAID云控参数更新(不采集->采集)：采集完成");
          // A null or empty OAID stops here: nothing is stored and no event is sent.
          if (TextUtils.isEmpty(oaid)) {
            UtilLog.info("MobclickRT", "--->>> oaid返回null或者空串，不需要 伪冷启动。");
          } else {
            try {
              // Save OAID to SharedPreferences
              Context context = remoteConfig.context;
              // commit writes synchronously on this thread. Any Throwable while writing is
              // ignored, so event 32788 below is still sent when saving failed.
              SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.fileName, Context.MODE_PRIVATE);
              if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key_umeng_sp_oaid", oaid);
                editor.commit();
              }
            } catch (Throwable t) {
              // Ignore
            }
            Context ctx = remoteConfig.context;
            ClientRegistry registry = ClientRegistry.getInstance(ctx);
            EventDispatcher.send(ctx, 32788, registry.client, null);
          }
        }
        return;
      }

      case 1: {
        // Typeface callback
        CallbackHub callbackHub = (CallbackHub) this.target;
        // A null delegate drops the typeface without error.
        FontCallback callback = (FontCallback) callbackHub.delegate;
        if (callback != null) {
          callback.onTypefaceReady((Typeface) this.payload);
        }
        return;
      }

      case 2: {
        ValueConsumer consumer = (ValueConsumer) this.target;
        consumer.accept(this.payload);
        return;
      }

      case 3: {
        // Work scheduling
        Logger logger = Logger.get();
        String logTag = DelayedScheduler.tag;
        // schedule takes an array, so the single spec is wrapped in a one-element array.
        WorkSpecEntry[] specsToSchedule = new WorkSpecEntry[1];
        WorkSpecEntry workSpec = (WorkSpecEntry) this.target;
        String workId = workSpec.id;
        specsToSchedule[0] = workSpec;

        logger.debug(logTag, StringUtil.concat("Scheduling work ", workId));
        DelayedScheduler delayedScheduler = (DelayedScheduler) this.payload;
        delayedScheduler.scheduler.schedule(specsToSchedule);
        return;
      }

      case 4: {
        // Runs queued tasks; after 16 in a row it re-dispatches itself
        LimitedTaskQueue queue = (LimitedTaskQueue) this.payload;
        // Runs the current task, then polls the next; reporting each Throwable keeps one failing
        // task from stopping the rest. Example: with task A in target and 20 more queued, A and 15
        // queued tasks run, count reaches 16, target holds the 16th queued task, and the loop
        // exits. At most 16 tasks run per dispatch.
        int iterationCount = 0;
        do {
          Runnable task = (Runnable) this.target;
          try {
            task.run();
          } catch (Throwable error) {
            ErrorReporter.report(error, EmptyContext.instance);
          }
          Runnable next = queue.pollNext();
          // An empty queue ends the run without re-dispatching, leaving target on the last task
          // run.
          if (next == null) return;

          this.target = next;
          iterationCount++;
        } while (iterationCount < 16);
        TaskDispatcher dispatcher = queue.dispatcher;
        // getClass() acts only as a null check: a null dispatcher throws NullPointerException
        // before dispatch.
        dispatcher.getClass();
        // This same object is handed back, so the next run continues from target without losing
        // the remaining queue.
        dispatcher.dispatch(queue, this);
        return;
      }

      case 5: {
        // Loop through observers and notify of update with data
        StateTracker tracker = (StateTracker) this.payload;
        ArrayList<ConstraintWatcher> observers = (ArrayList<ConstraintWatcher>) this.target;
        // currentState is read afresh for each observer, stored in currentValue, and only then
        // passed to that observer's callback.
        for (ConstraintWatcher observer : observers) {
          Object value = tracker.currentState;
          observer.currentValue = value;
          observer.updateCallback(observer.callback, value);
        }
        return;
      }

      case 6: {
        // Runs the work, then lets the queue move on
        SerialQueue serialQueue = (SerialQueue) this.target;
        try {
          Runnable work = (Runnable) this.payload;
          work.run();
        } finally {
          // scheduleNext runs in finally, so the queue advances even when the work throws; the
          // exception still propagates out of run.
          serialQueue.scheduleNext();
        }
        return;
      }

      case 7: {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.payload;
        // The check of areConstraintsUnmet and the setting of the result happen under the same
        // lock, so they are atomic with respect to other code that holds it.
        synchronized (worker.lock) {
          // Unmet constraints complete the worker's future with Failure; otherwise that future is
          // tied to the ResultFuture in target and completes with it.
          if (worker.areConstraintsUnmet) {
            ListenableWorker.Result.Failure failureResult = new ListenableWorker.Result.Failure();
            worker.future.set(failureResult);
          } else {
            worker.future.setFuture((ResultFuture) this.target);
          }
        }
        return;
      }

      case 8: {
        BillingClientCore billingClient = (BillingClientCore) this.target;
        billingClient.getClass();
        // Cases 8, 9, 11, 12, 13, 15, 16, 17 and 18 each answer a billing call with serviceTimeout
        // and pass 24 to a logging or error method; here logApiFailure also gets 9.
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        billingClient.logApiFailure(24, 9, errorResult);
        zzco historyList = zzco.zzl();
        ResultListener historyListener = (ResultListener) this.payload;
        // The history listener receives the timeout result together with the list from zzco.zzl().
        historyListener.onListResult(errorResult, historyList);
        return;
      }

      case 9: {
        BillingClientCore configClient = (BillingClientCore) this.target;
        configClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        CallResult responseListener = (CallResult) this.payload;
        // No logApiFailure call is made here; notifyError receives the listener, the timeout
        // result and 24 directly. Case 15 does the same.
        configClient.notifyError(responseListener, errorResult, 24, null);
        return;
      }

      case 10: {
        // Cancels the task if it has not finished yet and runs the fallback
        Future task = (Future) this.target;
        // Only a task still running is cancelled, with interruption allowed; the fallback runs
        // only then and may be null.
        if (!task.isDone() && !task.isCancelled()) {
          task.cancel(true);
          zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
          Runnable timeoutRunnable = (Runnable) this.payload;
          if (timeoutRunnable != null) {
            timeoutRunnable.run();
          }
        }
        return;
      }

      case 11: {
        BillingClientCore purchasesClient = (BillingClientCore) this.target;
        purchasesClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        CallResult purchaseListener = (CallResult) this.payload;
        purchasesClient.logApiFailure(24, 4, errorResult);
        // The timeout result is converted into a payload and delivered through the listener's
        // pending reply rather than a direct callback.
        ResultPayload errorPayload = ResultMapper.toPayload(errorResult);
        PendingReply reply = purchaseListener.pending;
        reply.reply(errorPayload);
        return;
      }

      case 12: {
        BillingClientCore purchasesClient = (BillingClientCore) this.target;
        purchasesClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        purchasesClient.logApiFailure(24, 11, errorResult);
        ResultListener listener = (ResultListener) this.payload;
        listener.onSingleResult(errorResult, null);
        return;
      }

      case 13: {
        BillingClientCore purchasesClient = (BillingClientCore) this.target;
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        purchasesClient.logApiFailure(24, 7, errorResult);
        // A fresh empty list is passed, so this listener gets a non-null list along with the
        // timeout.
        ArrayList emptyList = new ArrayList();
        PurchaseListListener consumeListener = (PurchaseListListener) this.payload;
        consumeListener.onPurchases(errorResult, emptyList);
        return;
      }

      case 14: {
        // Broadcast listener handler
        BillingClientCore broadcastClient = (BillingClientCore) this.target;
        BillingResponse result = (BillingResponse) this.payload;
        // With no listener on the broadcast manager, the result is only logged and dropped.
        if (broadcastClient.broadcastManager.listener != null) {
          broadcastClient.broadcastManager.listener.onBillingResult(result, null);
        } else {
          zze.zzl("BillingClient", "No valid listener is set in BroadcastManager");
        }
        return;
      }

      case 15: {
        BillingClientCore billingClient = (BillingClientCore) this.target;
        billingClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        CallResult consumeListener = (CallResult) this.payload;
        billingClient.notifyError(consumeListener, errorResult, 24, null);
        return;
      }

      case 16: {
        BillingClientCore purchasesClient = (BillingClientCore) this.target;
        purchasesClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        purchasesClient.logApiFailure(24, 3, errorResult);
        CallResult ackListener = (CallResult) this.payload;
        ackListener.onResponse(errorResult);
        return;
      }

      case 17: {
        BillingClientCore billingClient = (BillingClientCore) this.target;
        billingClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        billingClient.logApiFailure(24, 13, errorResult);
        CallResult priceListener = (CallResult) this.payload;
        priceListener.onStatus(errorResult);
        return;
      }

      case 18: {
        BillingClientCore localClient = (BillingClientCore) this.target;
        localClient.getClass();
        BillingResponse errorResult = BillingResponses.serviceTimeout;
        ResultListener errorListener = (ResultListener) this.payload;
        localClient.sendError(errorListener, errorResult, 24, null);
        return;
      }

      case 19: {
        // Dispatches onAdEvent over the channel
        AdEventEmitter adEventEmitter = (AdEventEmitter) this.payload;
        HashMap jsonMap = (HashMap) this.target;
        // The map is sent over the channel as the arguments of onAdEvent; no result handler is
        // passed.
        adEventEmitter.channel.invokeMethod("onAdEvent", jsonMap, null);
        return;
      }

      case 20: {
        // Ads initialization
        AdsInitListener listener = (AdsInitListener) this.payload;
        Context context = (Context) this.target;
        // The listener passed to MobileAds.initialize is told when initialization completes.
        MobileAds.initialize(context, listener);
        return;
      }

      case 21: {
        // Shows the overflow popup once the menu view is attached
        OverflowPresenter presenter = (OverflowPresenter) this.payload;
        MenuModel menu = presenter.menu;
        // The menu's callback, if any, is told of the menu first, whether or not the popup ends up
        // shown.
        if (menu != null) {
          CallbackHub callback = menu.callback;
          if (callback != null) {
            callback.onMenuChanged(menu);
          }
        }
        View view = presenter.menuView;
        // A window token means the menu view is attached. A popup already showing is only
        // recorded; one without an anchor view is neither shown nor recorded.
        if (view != null && view.getWindowToken() != null) {
          OverflowPopup popup = (OverflowPopup) this.target;
          if (!popup.isShowing()) {
            if (popup.anchorView != null) {
              popup.show(0, 0, false, false);
              presenter.overflowPopup = popup;
            }
          } else {
            presenter.overflowPopup = popup;
          }
        }
        // pendingOpen is cleared on every path, so this request is not left pending even when no
        // popup was shown.
        presenter.pendingOpen = null;
        return;
      }

      case 22: {
        // Player surface attachment
        VideoPlayerController videoController = (VideoPlayerController) this.payload;
        // Same flow as default, with message 111 carrying the SurfaceTexture from target.
        VideoPlayerController.ensureReady(videoController);
        if (VideoPlayerController.getHandler(videoController) != null) {
          Message surfaceMsg = VideoPlayerController.getHandler(videoController).obtainMessage(111);
          surfaceMsg.obj = (SurfaceTexture) this.target;
          surfaceMsg.sendToTarget();
          return;
        }
        return;
      }

      case 23: {
        // Player holder attachment
        VideoPlayerController videoController = (VideoPlayerController) this.payload;
        // Same flow as default, with message 110 carrying the SurfaceHolder from target.
        VideoPlayerController.ensureReady(videoController);
        if (VideoPlayerController.getHandler(videoController) != null) {
          Message holderMsg = VideoPlayerController.getHandler(videoController).obtainMessage(110);
          holderMsg.obj = (SurfaceHolder) this.target;
          holderMsg.sendToTarget();
          return;
        }
        return;
      }
    }
  }

  // Takes the payload before the target; the flag is not used
  public DispatchTask(Object payload, Object target, int kind, boolean flag) {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
  }

  // Billing timeout task (kind 11)
  public DispatchTask(BillingClientCore billingClient, CallResult callResult, ListenerTag marker) {
    // marker is never read; it only selects this overload, which fixes kind at 11 for the billing
    // timeout reply.
    this.kind = 11;
    this.target = billingClient;
    this.payload = callResult;
  }
}
