/*
 * Holds a CallbackHub set from outside; the class has no logic.
 */
package menus;

import callbacks.CallbackHub;

/** A menu whose changes go to its callback. */
public final class MenuModel {
    public CallbackHub callback;
}
