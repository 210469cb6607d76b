/*
 * An EventTarget that can also store JSON and load it back by numeric id.
 */
package dispatch;

import org.json.JSONObject;

public interface EventReceiver extends EventTarget {
    void storeJsonData(JSONObject jsonObject);

    JSONObject loadJsonData(long id);
}
