/*
 * One method that receives the Typeface once it is ready.
 */
package fonts;

import android.graphics.Typeface;

/** Told when a requested typeface is ready (handed in). */
public interface FontCallback {
    void onTypefaceReady(Typeface typeface);
}
