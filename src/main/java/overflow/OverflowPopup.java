/*
 * A popup sized to its content view, shown as a drop-down under the anchor kept at construction.
 * show passes x and y as offsets only when useOffsets is true; otherwise it uses the default
 * drop-down position.
 */
package overflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The overflow menu's popup, shown below its anchor view. */
public final class OverflowPopup extends PopupWindow {
    public View anchorView;

    public OverflowPopup(View anchorView, View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchorView = anchorView;
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        if (useOffsets) {
            showAsDropDown(this.anchorView, x, y);
        } else {
            showAsDropDown(this.anchorView);
        }
    }
}
