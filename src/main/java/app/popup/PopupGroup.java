package app.popup;

import app.core.Pointer;
import app.dialog.BaseDialog;

/**
 * Screen-wide layer of hint popups; a tap anywhere closes it.
 */
public class PopupGroup extends BaseDialog {
    public PopupGroup() {
        initLayer();
    }

    public void addPopup(TextPopup popup) {
        addActor(popup);
    }

    @Override
    protected void onOpened() {
        if (Pointer.isTouchActive()) {
            Pointer.reset();
            close();
        }
    }
}
