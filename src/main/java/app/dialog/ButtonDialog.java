package app.dialog;

import app.textures.ButtonSkin;

/**
 * Dialog with background and a back button.
 */
public class ButtonDialog extends BaseDialog {
    /**
     * Constructor of the button dialog.
     */
    public ButtonDialog() {
        //set panel background
        setBackground(ButtonSkin.panelBackgroundSkin);
        //set overall panel scale
        setScale(0.8f);
        //place on the screen
        setPosition(0.5f, 0.45f);
        //add back button to the panel
        addButton(0.22f, 0.92f, 0.08f);
    }

    /**
     * Runs every active frame; pressing back switches to the closing phase, after which this is no
     * longer called.
     */
    @Override
    protected void onOpened() {
        //if back button is pressed
        if (backButton != null && backButton.canInteract()) {
            close();
        }
    }
}
