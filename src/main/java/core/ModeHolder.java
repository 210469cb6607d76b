/*
 * Holds a mode object set from outside; DataManager reads it through getMode.
 */
package core;

/**
 * How envelopes are built: a null mode builds them at once.
 */
public final class ModeHolder {
    public Object mode;

    public final Object getMode() {
        return mode;
    }
}
