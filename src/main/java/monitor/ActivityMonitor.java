/*
 * Tracks the resumed activity in one static field shared by all instances. Every read and write
 * locks the class, the same lock the static synchronized getter takes.
 */
package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows which activity is resumed.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before any resume and after the recorded activity pauses.
     */
    private static Activity current;

    public static synchronized Activity getCurrent() {
        return current;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        synchronized (ActivityMonitor.class) {
            current = activity;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        synchronized (ActivityMonitor.class) {
            // Clears the field only if the paused activity is still the recorded one, so a pause
            // that arrives after another activity's resume does not erase the newer one.
            if (current == activity) {
                current = null;
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
