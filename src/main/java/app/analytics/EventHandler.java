/*
 * Turns numbered events into work on the shared DataManager, SessionManager, preference stores and
 * agent state. handleEvent is the single entry: silent mode filters codes first, then a switch on
 * the code stores payloads, builds session and envelope packets, opens, extends and closes
 * sessions, and saves app properties and debug settings, while code 4358 instead updates
 * properties of a signed-in profile. Several cases post further codes through EventDispatcher to
 * HandlerHolder.handler, so work chains or repeats. The lock-guarded sessionStarted and
 * instantSessionStarted flags set here decide what onNetworkAvailable posts again.
 */
package app.analytics;

import monitor.ActivityMonitor;
import monitor.DeferredMode;

import util.ContextUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

import cache.PendingStore;
import core.DataManager;
import core.Database;
import core.EventCache;
import core.EventProcessor;
import core.SessionHolder;
import core.SessionManager;
import core.SessionTracker;
import dispatch.EventDispatcher;
import dispatch.EventReceiver;
import dispatch.RemoteDispatcher;
import env.AppInfo;
import env.SilentMode;
import features.FeatureFlags;
import prefs.PrefsProvider;
import remote.RemoteClient;
import storage.PrefStore;

import logging.UtilLog;

public final class EventHandler implements EventReceiver
{
    /**
     * Application context that every DataManager lookup in this class passes to getInstance.
     * initAppContext only writes it while it is still null, so the first non-null context given
     * wins.
     */
    public static Context appContext;

    /**
     * Keeps the application context rather than the argument itself, so the static field does not
     * hold a shorter-lived context such as an Activity. A null argument or an already-set field
     * leaves it unchanged.
     */
    public static void initAppContext(final Context context) {
        if (EventHandler.appContext == null && context != null) {
            EventHandler.appContext = context.getApplicationContext();
        }
    }

    @Override
    public final void storeJsonData(final JSONObject jsonObject) {
        // getClass on the instance only forces a NullPointerException if getInstance returned
        // null; the save itself is static and does not use the instance.
        DataManager.getInstance(EventHandler.appContext).getClass();
        DataManager.saveJson(jsonObject);
    }

    @Override
    public final JSONObject loadJsonData(final long n) {
        return DataManager.getInstance(EventHandler.appContext).loadJson(n);
    }

    /**
     * Handles event code i with payload o. Most cases wrap their work in a try that catches
     * Throwable and discards it, so a payload of the wrong type or a failing store silently ends
     * that case. Cases without a try, such as 4099, 4101, 4354 and 8208, let exceptions reach the
     * caller.
     */
    @Override
    public final void handleEvent(final int i, final Object o) {
        final DataManager dataManager = DataManager.getInstance(EventHandler.appContext);
        dataManager.getClass();
        // In silent mode only the database clean-up event gets through.
        if (SilentMode.isEnabled()) {
            // Code 4357 is the only one that passes this filter. After the clean-up it reaches the
            // switch below, where no case matches, so nothing more happens.
            if (i != 4357) {
                return;
            }
            try {
                UtilLog.info("MobclickRT", "--->>> clean db in silent mode.");
                Database.clean(DataManager.context);
                final SharedPreferences sharedPreferences = DataManager.context.getApplicationContext().getSharedPreferences(SilentMode.prefsName, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // The clean flag is committed synchronously, and only when Database.clean did
                    // not throw, since a throw jumps straight to the empty catch.
                    sharedPreferences.edit().putBoolean("clean", true).commit();
                }
            }
            catch (final Throwable t) {}
        }
        // Code 4358 bypasses the switch and goes to the profile-property branch at the end.
        if (i != 4358) {
            switch (i) {
                // In the main process the payload is stored and an envelope is built unless "__i"
                // is "-1". A null payload stores nothing, and the cast-and-read that follows
                // throws into the catch, so no envelope is built either. Another process only
                // stores the payload, for the main process to pack.
                case 4097: {
                    try {
                        if (AppInfo.isMainProcess(DataManager.context)) {
                            if (o != null) {
                                dataManager.store(o);
                            }
                            if (!"-1".equals(((JSONObject)o).optString("__i"))) {
                                dataManager.buildEnvelope(false);
                            }
                            break;
                        }
                        // Outside the main process the remote connection and binding come first;
                        // if either throws, the catch skips the store and the payload is not
                        // stored.
                        RemoteClient.connect(DataManager.context);
                        RemoteDispatcher.bind(DataManager.context);
                        dataManager.store(o);
                    }
                    catch (final Throwable t) {}
                    break;
                }
                // Same store-then-envelope steps as the main-process path of 4097, but with no
                // process check, so it runs wherever the event is handled. A null payload passes
                // the cast but fails on optString, ending in the catch with no envelope.
                case 4098: {
                    try {
                        if (o != null) {
                            dataManager.store(o);
                        }
                        if (!"-1".equals(((JSONObject)o).optString("__i"))) {
                            dataManager.buildEnvelope(false);
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                case 4099: {
                    EventProcessor.process(DataManager.context);
                    break;
                }
                case 4100: {
                    EventCache.flush(DataManager.context);
                    break;
                }
                // The session packet is built before onSignIn receives the payload. Neither call
                // is inside a try, so their exceptions reach the caller.
                case 4101: {
                    UtilLog.info("MobclickRT", "--->>> PROFILE_SIGNIN");
                    dataManager.buildSession(true);
                    dataManager.onSignIn(o);
                    break;
                }
                // For a non-empty payload and an account with both parts set, this saves the
                // session and resets the cache, stamps session_start_time with the payload's ts,
                // and closes the session at ts. It then clears the account in memory and in
                // PrefStore and opens a new session at ts. Without such an account only the save
                // and reset run.
                case 4102: {
                    UtilLog.info("MobclickRT", "--->>> PROFILE_SIGNOFF");
                    dataManager.buildSession(true);
                    try {
                        final JSONObject jsonObject = (JSONObject)o;
                        if (jsonObject != null && jsonObject.length() > 0) {
                            // getLong throws when "ts" is missing or not numeric, and the catch
                            // then skips the whole sign-off, including the save and reset.
                            final long timestamp = jsonObject.getLong("ts");
                            dataManager.saveSession(DataManager.context);
                            dataManager.resetCache();
                            final String[] account = UserProfile.getAccount(DataManager.context);
                            if (account != null && !TextUtils.isEmpty(account[0]) && !TextUtils.isEmpty(account[1])) {
                                SessionHolder.manager.getClass();
                                final SharedPreferences preferences = PrefsProvider.get(SessionManager.context);
                                if (preferences != null) {
                                    final SharedPreferences.Editor editor = preferences.edit();
                                    if (editor != null) {
                                        editor.putLong("session_start_time", timestamp);
                                        editor.commit();
                                    }
                                }
                                UtilLog.info("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + SessionTracker.getInstance().getSessionId(DataManager.context));
                                // The close result is kept because reportSession runs only when
                                // closeSession returned true, and only after the account is
                                // cleared and the new session opened.
                                final boolean closed = SessionManager.closeSession(DataManager.context, timestamp, false);
                                final Context context = DataManager.context;
                                // UserProfile.account is the shared array itself, so nulling both
                                // slots clears the cached account for every reader of that field;
                                // the au_p and au_u entries are removed next.
                                final String[] cachedAccount = UserProfile.account;
                                cachedAccount[0] = null;
                                cachedAccount[1] = null;
                                if (context != null) {
                                    PrefStore.getInstance(context).getClass();
                                    final SharedPreferences storePreferences = PrefStore.getPreferences();
                                    if (storePreferences != null) {
                                        storePreferences.edit().remove("au_p").remove("au_u").commit();
                                    }
                                }
                                SessionManager.openSession(DataManager.context, timestamp, true);
                                if (closed) {
                                    SessionManager.reportSession(DataManager.context);
                                }
                            }
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                // Starts a session at the Long time in the payload. A first run records the
                // version code and name. A changed version name records the old version details
                // and, if sessionChanged is set, closes and reports the session at that time.
                // First run and unchanged version then either take a new session id, when
                // sessionChanged is set, or extend the stored session and build an envelope.
                case 4103: {
                    UtilLog.info("MobclickRT", "--->>> START_SESSION");
                    final SessionManager sessionManager = SessionHolder.manager;
                    final Context context = DataManager.context;
                    sessionManager.getClass();
                    // The label lets the upgrade path leave early while still reaching the
                    // sessionStarted update after the block.
                    versionCheck: {
                        try {
                            if (SessionManager.context == null && context != null) {
                                SessionManager.context = context.getApplicationContext();
                            }
                            // A null or non-Long payload throws here, so the catch skips all
                            // session work, but sessionStarted is still set below.
                            final long startTime = (Long)o;
                            final SharedPreferences preferences = PrefsProvider.get(SessionManager.context);
                            if (preferences != null) {
                                final SharedPreferences.Editor editor = preferences.edit();
                                if (editor != null) {
                                    final String savedVersionName = preferences.getString("versionname", "");
                                    final String versionName = AppInfo.getVersionName(SessionManager.context);
                                    if (TextUtils.isEmpty(savedVersionName)) {
                                        // parseInt throws for a version code that is not a plain
                                        // integer, which sends control to the catch before commit.
                                        editor.putInt("versioncode", Integer.parseInt(AppInfo.getVersionCode(context)));
                                        editor.putString("versionname", versionName);
                                        editor.commit();
                                    }
                                    else if (!savedVersionName.equals(versionName)) {
                                        UtilLog.info("MobclickRT", "--->>> onStartSessionInternal: upgrade version: " + savedVersionName + "-> " + versionName);
                                        // These reads see the values from before the upgrade,
                                        // since the editor's writes are not visible until commit.
                                        // Example: saved name 1.0 and current name 1.1 give
                                        // vers_name 1.0 and cur_version 1.0, while versioncode and
                                        // versionname move to the current version.
                                        final int previousCode = preferences.getInt("versioncode", 0);
                                        final String previousDate = preferences.getString("pre_date", "");
                                        final String previousVersion = preferences.getString("pre_version", "");
                                        final String currentVersion = preferences.getString("versionname", "");
                                        editor.putInt("versioncode", Integer.parseInt(AppInfo.getVersionCode(context)));
                                        editor.putString("versionname", versionName);
                                        editor.putString("vers_date", previousDate);
                                        editor.putString("vers_pre_version", previousVersion);
                                        editor.putString("cur_version", currentVersion);
                                        editor.putInt("vers_code", previousCode);
                                        editor.putString("vers_name", savedVersionName);
                                        editor.commit();
                                        // On an upgrade the pending foreground flag is dropped
                                        // without posting the 8213 count, unlike the extend path
                                        // below.
                                        if (SessionManager.foregroundPending) {
                                            SessionManager.foregroundPending = false;
                                        }
                                        if (SessionManager.sessionChanged) {
                                            SessionManager.sessionChanged = false;
                                            // sessionChanged is cleared before the close, and the
                                            // session is closed and reported at the payload's
                                            // start time.
                                            SessionManager.closeSession(SessionManager.context, startTime, true);
                                            SessionManager.reportSession(SessionManager.context);
                                        }
                                        break versionCheck;
                                    }
                                    // Reached on the first run and when the saved version name
                                    // matches the current one.
                                    if (SessionManager.sessionChanged) {
                                        SessionManager.sessionChanged = false;
                                        if (SessionManager.foregroundPending) {
                                            SessionManager.foregroundPending = false;
                                        }
                                        // A changed session only gets a new id here; no session
                                        // times are written and no envelope is built.
                                        SessionManager.sessionId = SessionManager.createSessionId(context);
                                        UtilLog.info("MobclickRT", "mSessionChanged flag has been set, Start new session: " + SessionManager.sessionId);
                                    }
                                    else {
                                        // Extending keeps the stored session_id, moves
                                        // a_start_time to the payload time and zeroes a_end_time,
                                        // which INSTANT_SESSION_START later reads back as
                                        // lastActivityEndTime.
                                        SessionManager.sessionId = preferences.getString("session_id", null);
                                        editor.putLong("a_start_time", startTime);
                                        editor.putLong("a_end_time", 0L);
                                        editor.commit();
                                        UtilLog.info("MobclickRT", "Extend current session: " + SessionManager.sessionId);
                                        if (SessionManager.foregroundPending) {
                                            SessionManager.foregroundPending = false;
                                            if (FeatureFlags.isEnabled("header_foreground_count")) {
                                                final Context sessionContext = SessionManager.context;
                                                initAppContext(sessionContext);
                                                // Posts 8213 with no delay. Each 8213 run then
                                                // reposts itself after 5000 ms while the
                                                // header_foreground_count flag stays enabled.
                                                EventDispatcher.sendDelayed(sessionContext, 771, 8213, HandlerHolder.handler, null, 0L);
                                            }
                                        }
                                        // Save, cache reset, then envelope: the same order as
                                        // 4354, but building with false instead of true.
                                        DataManager.getInstance(context).saveSession(context);
                                        DataManager.getInstance(context).resetCache();
                                        DataManager.getInstance(SessionManager.context).buildEnvelope(false);
                                    }
                                }
                            }
                        }
                        catch (final Throwable t) {}
                    }
                    // Set even when the block above threw; onNetworkAvailable checks this flag to
                    // decide whether to post 4354.
                    synchronized (dataManager.lock) {
                        dataManager.sessionStarted = true;
                    }
                    break;
                }
                // Hands the raw payload to endSession. There is no try, so its exceptions reach
                // the caller.
                case 4104: {
                    final SessionManager sessionManager = SessionHolder.manager;
                    final Context context = DataManager.context;
                    sessionManager.getClass();
                    SessionManager.endSession(context, o);
                    break;
                }
                case 4105: {
                    dataManager.resetCache();
                    break;
                }
                // Moves a JSON payload into PendingStore under the key in "__ii". The key is
                // removed first, and since o and jsonObject are the same object, the stored text
                // no longer holds it. Example: {"__ii":"k1","a":1} is stored as {"a":1} under k1,
                // with 2 as the third argument. A payload without "__ii" or with an empty key is
                // dropped.
                case 4106: {
                    try {
                        final JSONObject jsonObject = (JSONObject)o;
                        if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("__ii")) {
                            final String key = jsonObject.optString("__ii");
                            jsonObject.remove("__ii");
                            if (!TextUtils.isEmpty(key)) {
                                final PendingStore pendingStore = PendingStore.getInstance(DataManager.context);
                                final String value = o.toString();
                                pendingStore.getClass();
                                PendingStore.put(key, value, 2);
                            }
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                // Decides whether the instant session needs a new session. A changed version name
                // forces one with buildSession(true) and openSession(..., true). Otherwise an
                // expired session from SessionTracker opens one with openSession(..., false), and
                // in the remaining case nothing opens. sessionChanged records the choice for
                // START_SESSION (4103).
                case 4352: {
                    UtilLog.info("MobclickRT", "--->>> INSTANT_SESSION_START");
                    final SessionManager sessionManager = SessionHolder.manager;
                    final Context context = DataManager.context;
                    sessionManager.getClass();
                    try {
                        if (SessionManager.context == null) {
                            SessionManager.context = ContextUtils.toAppContext(context);
                        }
                        final long currentTimeMillis;
                        // A null payload uses the current time; any non-Long payload throws and is
                        // caught.
                        if (o == null) {
                            currentTimeMillis = System.currentTimeMillis();
                        }
                        else {
                            currentTimeMillis = (Long)o;
                        }
                        final SharedPreferences preferences = PrefsProvider.get(SessionManager.context);
                        if (preferences != null) {
                            // lastActivityEndTime is refreshed from a_end_time before any
                            // decision, whichever branch follows.
                            SessionManager.lastActivityEndTime = preferences.getLong("a_end_time", 0L);
                            UtilLog.info("MobclickRT", "------>>> lastActivityEndTime: " + SessionManager.lastActivityEndTime);
                            final String savedVersionName = preferences.getString("versionname", "");
                            final String versionName = AppInfo.getVersionName(SessionManager.context);
                            final SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                // An empty saved version name is not treated as an upgrade and
                                // falls through to the expiry check.
                                if (!TextUtils.isEmpty(savedVersionName) && !savedVersionName.equals(versionName)) {
                                    UtilLog.info("MobclickRT", "--->>> requestNewInstantSessionIf: version upgrade");
                                    // session_start_time is committed before buildSession runs, so
                                    // the packet is built after the new start time is stored.
                                    editor.putLong("session_start_time", currentTimeMillis);
                                    editor.commit();
                                    DataManager.getInstance(SessionManager.context).buildSession(true);
                                    UtilLog.info("MobclickRT", "--->>> force generate new session: session id = " + SessionTracker.getInstance().getSessionId(SessionManager.context));
                                    SessionManager.sessionChanged = true;
                                    SessionManager.openSession(SessionManager.context, currentTimeMillis, true);
                                }
                                else if (SessionTracker.getInstance().isExpired(SessionManager.context)) {
                                    UtilLog.info("MobclickRT", "--->>> More then 30 sec from last session.");
                                    SessionManager.sessionChanged = true;
                                    editor.putLong("session_start_time", currentTimeMillis);
                                    editor.commit();
                                    SessionManager.openSession(SessionManager.context, currentTimeMillis, false);
                                }
                                else {
                                    UtilLog.info("MobclickRT", "--->>> less then 30 sec from last session, do nothing.");
                                    SessionManager.sessionChanged = false;
                                }
                            }
                        }
                    }
                    catch (final Throwable t) {}
                    // Set whatever the outcome, including after a caught exception;
                    // onNetworkAvailable posts 4353 only when it is true.
                    synchronized (dataManager.lock) {
                        dataManager.instantSessionStarted = true;
                    }
                    break;
                }
                case 4353: {
                    // Posted by onNetworkAvailable to rebuild the instant-session packet.
                    dataManager.buildSession(true);
                    break;
                }
                case 4354: {
                    // Posted by 8208 and by onNetworkAvailable. Unlike 8210, it has no
                    // main-process or mode check before building.
                    dataManager.saveSession(DataManager.context);
                    dataManager.resetCache();
                    dataManager.buildEnvelope(true);
                    break;
                }
                // Like 4097 but without building an envelope. In the main process a non-null
                // payload is stored and the cache reset, and a null payload does nothing.
                case 4355: {
                    try {
                        if (AppInfo.isMainProcess(DataManager.context)) {
                            if (o != null) {
                                dataManager.store(o);
                                dataManager.resetCache();
                            }
                            break;
                        }
                        // Outside the main process the payload is only stored.
                        RemoteClient.connect(DataManager.context);
                        RemoteDispatcher.bind(DataManager.context);
                        dataManager.store(o);
                    }
                    catch (final Throwable t) {}
                    break;
                }
                case 4356: {
                    // The event is ignored unless a payload is present and both reflection targets
                    // were already resolved.
                    if (o == null || (DataManager.crashClass == null || DataManager.setPuidMethod == null)) {
                        break;
                    }
                    UtilLog.info("MobclickRT", "--->>> PROFILE_CHANGE_NOTIFY");
                    try {
                        String provider = "";
                        String uid = "";
                        // A payload that is not a JSONObject passes the guard above but leads to
                        // no call.
                        if (o instanceof JSONObject) {
                            final JSONObject jsonObject = (JSONObject)o;
                            // If either "uid" or "provider" is missing, both keep their initial
                            // values and the reflected method is still invoked with them.
                            if (jsonObject.has("uid") && jsonObject.has("provider")) {
                                provider = jsonObject.getString("provider");
                                uid = jsonObject.getString("uid");
                            }
                            final Class crashClass = DataManager.crashClass;
                            if (crashClass != null) {
                                final Method setPuidMethod = DataManager.setPuidMethod;
                                if (setPuidMethod != null) {
                                    try {
                                        // The class object is passed as the receiver, which
                                        // Method.invoke ignores when the method is static. A
                                        // failure here is logged, while the outer catch stays
                                        // silent.
                                        setPuidMethod.invoke(crashClass, uid, provider);
                                    }
                                    catch (final Throwable t) {
                                        UtilLog.error("MobclickRT", "--->>> reflect call setPuidAndProvider method of crash lib failed.");
                                    }
                                }
                            }
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                case 8195: {
                    AgentBootstrap.agent.registerProperty(o);
                    break;
                }
                case 8196: {
                    // Both 8196 and 8197 lock the same agent state, so their removal and write of
                    // sp_uapp do not interleave. Only the main process edits the preferences.
                    final AgentState instance = AgentBootstrap.agent;
                    synchronized (instance) {
                        try {
                            final Context agentContext = AgentState.appContext;
                            if (agentContext != null && AppInfo.isMainProcess(agentContext)) {
                                final SharedPreferences.Editor edit = PrefsProvider.get(AgentState.appContext).edit();
                                edit.remove("sp_uapp");
                                edit.commit();
                            }
                        }
                        catch (final Throwable t) {}
                    }
                    break;
                }
                case 8197: {
                    final AgentState instance = AgentBootstrap.agent;
                    synchronized (instance) {
                        try {
                            final Context agentContext = AgentState.appContext;
                            if (agentContext != null && AppInfo.isMainProcess(agentContext)) {
                                // With properties present they are stored as JSON text under
                                // sp_uapp. With none, an empty object is created in memory and
                                // nothing is written this time.
                                if (instance.appProperties != null) {
                                    final SharedPreferences.Editor edit = PrefsProvider.get(AgentState.appContext).edit();
                                    edit.putString("sp_uapp", instance.appProperties.toString());
                                    edit.commit();
                                }
                                else {
                                    instance.appProperties = new JSONObject();
                                }
                            }
                        }
                        catch (final Throwable t) {}
                    }
                    break;
                }
                // Both codes apply the payload through updateProperty; 8201 calls it with null
                // instead.
                case 8199:
                case 8200: {
                    AgentBootstrap.agent.updateProperty(o);
                    break;
                }
                case 8201: {
                    AgentBootstrap.agent.updateProperty(null);
                    break;
                }
                // Posts 8209 and then 4354, so buildSession(false) is requested before the save,
                // reset and envelope of 4354. initAppContext runs before each send but only
                // changes anything while appContext is still null.
                case 8208: {
                    UtilLog.info("MobclickRT", "--->>> receive DELAY_BUILD_ENVELOPE event.");
                    final Context context = DataManager.context;
                    initAppContext(context);
                    final EventHandler handler = HandlerHolder.handler;
                    EventDispatcher.send(context, 8209, handler, null);
                    final Context context2 = DataManager.context;
                    initAppContext(context2);
                    EventDispatcher.send(context2, 4354, handler, null);
                    break;
                }
                case 8209: {
                    dataManager.buildSession(false);
                    break;
                }
                case 8210: {
                    UtilLog.info("MobclickRT", "--->>> recv BUILD_ENVELOPE_IMMEDIATELY.");
                    try {
                        // Only the main process builds right away, and not while modeHolder
                        // reports a DeferredMode.
                        if (AppInfo.isMainProcess(DataManager.context) && !(dataManager.modeHolder.getMode() instanceof DeferredMode)) {
                            dataManager.buildEnvelope(true);
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                // A self-repeating foreground counter: each run adds one to fg_count while
                // ActivityMonitor reports a current activity, then reposts 8213 after 5000 ms.
                // Example: fg_count 3 becomes 4 when an activity is current. Once
                // header_foreground_count is disabled, the next run neither counts nor reposts,
                // which ends the chain.
                case 8213: {
                    if (FeatureFlags.isEnabled("header_foreground_count")) {
                        if (ActivityMonitor.getCurrent() != null) {
                            final SharedPreferences preferences = PrefsProvider.get(SessionManager.context);
                            if (preferences != null) {
                                final long foregroundCount = preferences.getLong("fg_count", 0L);
                                final SharedPreferences.Editor editor = preferences.edit();
                                if (editor != null) {
                                    editor.putLong("fg_count", foregroundCount + 1L);
                                    editor.commit();
                                }
                            }
                        }
                        final Context context2 = DataManager.context;
                        initAppContext(context2);
                        EventDispatcher.sendDelayed(context2, 771, 8213, HandlerHolder.handler, null, 5000L);
                    }
                    break;
                }
                // Saves startTime, period and debugkey under rtdKey only when all three are
                // non-empty. optString gives an empty result for a missing key, so one missing
                // field skips the save of all three.
                case 8214: {
                    if (o == null || !(o instanceof JSONObject)) {
                        break;
                    }
                    try {
                        final String startTime = ((JSONObject)o).optString("startTime");
                        final String period = ((JSONObject)o).optString("period");
                        final String debugKey = ((JSONObject)o).optString("debugkey");
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(period) && !TextUtils.isEmpty(debugKey)) {
                            final Context context = DataManager.context;
                            final String rtdKey = DebugSettings.rtdKey;
                            PrefStore.put(context, rtdKey, "startTime", startTime);
                            PrefStore.put(DataManager.context, rtdKey, "period", period);
                            PrefStore.put(DataManager.context, rtdKey, "debugkey", debugKey);
                        }
                    }
                    catch (final Throwable t) {}
                    break;
                }
                case 8215: {
                    // Clears the rtdKey store that 8214 fills.
                    PrefStore.clear(DataManager.context, DebugSettings.rtdKey);
                    break;
                }
                // Unlisted codes, including 4357, end here without work.
                default: {
                    break;
                }
            }
        }
        // Profile property update, applied only while an account is signed in.
        else if (o != null && o instanceof JSONObject) {
            try {
                // pk names the property and pv holds its value. The mobile and email keys go to
                // their own setters and need a String value, since any other type fails the cast
                // and ends in the catch. Every other key is passed to setProperty as is.
                final String propertyKey = ((JSONObject)o).optString("pk");
                final Object propertyValue = ((JSONObject)o).opt("pv");
                if (!TextUtils.isEmpty(propertyKey)) {
                    final String[] account = UserProfile.getAccount(DataManager.context);
                    if (account != null && !TextUtils.isEmpty(account[0]) && !TextUtils.isEmpty(account[1])) {
                        if ("_$!mobile".equals(propertyKey)) {
                            UserProfile.setMobile((String)propertyValue);
                        }
                        else if ("_$!email".equals(propertyKey)) {
                            UserProfile.setEmail((String)propertyValue);
                        }
                        else {
                            UserProfile.setProperty(propertyKey, propertyValue);
                        }
                    }
                }
            }
            catch (final Throwable t) {}
        }
    }

    /**
     * Posts work again once the network is back: 4353 when an instant session has started and 4354
     * when a normal session has started, possibly both in one call. Each flag is read under
     * dataManager.lock, the lock handleEvent sets them under, and nothing is posted while
     * DataManager.context is null.
     */
    public final void onNetworkAvailable() {
        final DataManager dataManager = DataManager.getInstance(EventHandler.appContext);
        if (DataManager.context != null) {
            synchronized (dataManager.lock) {
                if (dataManager.instantSessionStarted) {
                    UtilLog.info("MobclickRT", "--->>> network is now available, rebuild instant session data packet.");
                    final Context context = DataManager.context;
                    initAppContext(context);
                    EventDispatcher.send(context, 4353, HandlerHolder.handler, null);
                }
            }
            synchronized (dataManager.lock) {
                if (dataManager.sessionStarted) {
                    final Context context2 = DataManager.context;
                    initAppContext(context2);
                    EventDispatcher.send(context2, 4354, HandlerHolder.handler, null);
                }
            }
        }
    }
}
