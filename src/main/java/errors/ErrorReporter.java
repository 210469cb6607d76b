/*
 * Writes the throwable and its stack trace to the error log under a fixed tag.
 */
package errors;

import android.util.Log;

/** Logs a failure that a task queue caught. */
public abstract class ErrorReporter {

    public static void report(Throwable t, Object context) {
        Log.e("ErrorReporter", "Task failed", t);
    }
}
