/*
 * Public fields with no behaviour; a dispatched task fills overflowPopup and clears pendingOpen.
 */
package overflow;

import android.view.View;

import menus.MenuModel;

/** The overflow menu's state: the menu, its view, the shown popup and a pending open request. */
public final class OverflowPresenter {
    public MenuModel menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpen;
}
