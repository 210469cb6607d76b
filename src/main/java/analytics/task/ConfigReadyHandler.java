/*
 * Forwards a non-null config JSON object to ConfigHandler.instance as event 201, using the owner's
 * context, and logs it first. A null object is only logged and nothing is sent.
 */
package analytics.task;

import android.content.Context;

import org.json.JSONObject;

import sync.ConfigHandler;
import dispatch.EventDispatcher;

import logging.UtilLog;

public final class ConfigReadyHandler {
    public final RemoteConfigClient owner;

    public ConfigReadyHandler(RemoteConfigClient owner) {
        this.owner = owner;
    }

    public final void onConfigReady(JSONObject jSONObject) {
        if (jSONObject != null) {
            UtilLog.debug("MobclickRT", "onConfigReady:" + jSONObject.toString());
            Context context = this.owner.context;
            EventDispatcher.send(context, 201, ConfigHandler.instance, jSONObject);
            return;
        }
        UtilLog.debug("MobclickRT", "onConfigReady: empty config!");
    }
}
