package monitor;

/**
 * The mode in which envelopes are built only when forced.
 */
public final class DeferredMode {
}
