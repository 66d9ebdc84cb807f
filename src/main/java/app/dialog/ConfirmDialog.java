package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.ui.SoundToggle;
import app.textures.ButtonSkin;
import app.navigation.Navigator;
import app.save.SaveData;

/**
 * Modal settings dialog.
 */
public class ConfirmDialog extends ButtonDialog {


    private MenuItem resumeButton, menuButton;
    private SoundToggle icon;

    /**
     * Constructor of the settings dialog.
     */
    public ConfirmDialog() {
        //add header to the dialog
        addHeader();
        //add buttons to the dialog
        addButtons();
    }

    /**
     * Adds all center buttons to the dialog.
     */
    private void addButtons() {
        //add resume button to the dialog
        resumeButton = addMenuItem(ButtonSkin.confirmSkin,0.23f,0.675f,0.7f);
        //add menu button to the dialog
        menuButton = addMenuItem(ButtonSkin.cancelSkin,0.23f,0.325f,0.7f);
        addActor(icon = new SoundToggle());
        icon.setScale(0.23f);
        icon.setPosition(0.5f,0.45f);
    }

    /**
     * Adds main header to the dialog.
     */
    private void addHeader() {
        // The label is added to the header icon, not to the dialog.
        addIcon(ButtonSkin.headerSkin,0.65f,0.5f,0.13f).addLabel(Fonts.mediumFont,LocalizedStrings.settingsLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.4f);
    }

    @Override
    public boolean isModal() {
        // This is the only dialog here that reports itself modal.
        return true;
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // super.onOpened still handles the back button; this button also just closes.
        if (resumeButton.canInteract()) {
            close();
        }
        if (menuButton.canInteract()) {
            // Game modes 0 and 1 each have their own target; every other mode value falls through
            // to the last branch.
            if (SaveData.getInstance().getGameMode() == 0)  {
                Navigator.getInstance().navigateTo(2);
            } else if (SaveData.getInstance().getGameMode() == 1)  {
                Navigator.getInstance().navigateTo(5);
            } else {
                Navigator.getInstance().navigateTo(3);
            }
        }
    }
}
