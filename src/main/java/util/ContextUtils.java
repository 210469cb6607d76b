/*
 * Returns the application context, and passes a null context through as null.
 */
package util;

import android.content.Context;

public abstract class ContextUtils {
    public static Context toAppContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }
}
