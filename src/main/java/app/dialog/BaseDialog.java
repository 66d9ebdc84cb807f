package app.dialog;

import app.resources.Fonts;
import app.ui.MenuItem;
import app.core.Display;
import app.textures.ButtonSkin;
import app.scene.Actor;
import app.text.TextLabel;

/**
 * Base class for all dialogs in the game.
 * It handles opening/closing animation.
 */
public abstract class BaseDialog extends Actor {
    // Phases of dialog life cycle
    private static final int PHASE_SHOW = 0;
    private static final int PHASE_ACTIVE = 1;
    private static final int PHASE_HIDE = 2;

    //current phase, 0 (show), 1 (wait), 2 (close)

    private int phase = PHASE_SHOW;

    //animation speed
    private static final float ANIMATION_SPEED = 0.045f;

    //dialog back button
    protected MenuItem backButton;

    /**
     * Constructor of the base dialog.
     */
    public BaseDialog() {
        //initially the dialog is completely hidden
        setProgress(0f);
    }

    /**
     * Handles opening animation.
     */
    private void showAction() {
        // Each frame adds Display.delta * 0.045 to progress; with a delta of 1 that is about 23
        // frames from 0 to 1. The phase turns active only when progress is already at least 1 or
        // lands exactly on 1.
        if (getProgress() < 1f) {
            setProgress(getProgress() + Display.delta * ANIMATION_SPEED);

            if (getProgress() != 1f) {
                return;
            }
        }
        phase = PHASE_ACTIVE;
    }

    /**
     * Handles closing animation.
     */
    private void hideAction() {
        // hide() is called only on the frame progress lands exactly on 0.
        if (getProgress() > 0f) {
            setProgress(getProgress() - Display.delta * ANIMATION_SPEED);
            if (getProgress() == 0f) {
                hide();
            }
        }
    }

    /**
     * Adds a back button to the dialog.
     */
    protected void addButton(float scale, float posX, float posY) {
        addActor(backButton = new MenuItem(ButtonSkin.backSkin));
        backButton.setScale(scale);
        backButton.setPosition(posX, posY);
    }

    /**
     * Adds a title label to the top of the dialog.
     */
    protected void addTitle(String text, float posY) {
        Actor title = new TextLabel(Fonts.mediumFont, text, getWidth() * 0.85f);
        addActor(title);
        title.setPosition(0.5f, posY);
    }

    /**
     * Requests closing of the dialog.
     */
    public void close() {
        //change phase to closing
        phase = PHASE_HIDE;
    }

    /**
     * Checks if the dialog should block input under it.
     */
    public boolean isModal () {
        return false;
    }

    /**
     * Called on every frame of the active phase, not once.
     */
    protected abstract void onOpened();

    /**
     * The method which act every frame.
     */
    @Override
    public void act() {
        super.act();
        // onOpened runs only in the active phase, so button checks placed there are ignored while
        // the dialog opens or closes.
        switch (phase) {
            case PHASE_SHOW:
                showAction();
                break;

            case PHASE_ACTIVE:
                onOpened();
                break;

            case PHASE_HIDE:
                hideAction();
                break;
        }
    }
}
