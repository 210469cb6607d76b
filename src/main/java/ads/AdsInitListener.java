/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package ads;

/** Told when the ads library has initialised (handed in). */
public interface AdsInitListener {
    void onInitialized();
}
