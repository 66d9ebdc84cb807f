package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;
import app.navigation.Navigator;

/**
 * Dialog for choosing game mode.
 */
public class ModeDialog extends ButtonDialog {

    //game mode buttons
    private MenuItem firstButton;
    private MenuItem secondButton;
    private MenuItem thirdButton;

    /**
     * Constructor of the mode dialog.
     */
    public ModeDialog() {
        //add first button
        firstButton = addMenuItem(ButtonSkin.buttonSkin, 0.5f, 0.5f, 0.25f);
        // The three buttons share a skin and the first two arguments; only the last, 0.25, 0.5 or
        // 0.75, differs.
        firstButton.setLabelFont(Fonts.largeFont, LocalizedStrings.arcadeLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        //add second button
        secondButton = addMenuItem(ButtonSkin.buttonSkin, 0.5f, 0.5f, 0.5f);
        secondButton.setLabelFont(Fonts.largeFont, LocalizedStrings.relaxedLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        //add third button
        thirdButton = addMenuItem(ButtonSkin.buttonSkin, 0.5f, 0.5f, 0.75f);
        // Language index 1 gets the medium font for this label; all other languages use the large
        // font.
        thirdButton.setLabelFont(LocalizedStrings.languageIndex == 1 ? Fonts.mediumFont : Fonts.largeFont, LocalizedStrings.trialsLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    /**
     * Handles the first game mode button.
     */
    private void checkFirst() {
        // if button is pressed
        if (firstButton != null && firstButton.canInteract()) {
            // navigate to the screen of this mode
            Navigator.getInstance().navigateTo(5);
        }
    }

    /**
     * Handles the third game mode button.
     */
    private void checkThird() {
        // if button is pressed
        if (thirdButton != null && thirdButton.canInteract()) {
            // navigate to the screen of this mode
            Navigator.getInstance().navigateTo(14);
        }
    }

    /**
     * Handles the second game mode button.
     */
    private void checkSecond() {
        // if button is pressed
        if (secondButton != null && secondButton.canInteract()) {
            // navigate to the screen of this mode
            Navigator.getInstance().navigateTo(7);
        }
    }

    @Override
    protected void onOpened() {
        // Keeps the inherited back-button close alongside the mode buttons.
        super.onOpened();

        // handle game mode buttons
        checkFirst();
        // The checks run in this order each frame, not in button order; every button that reports
        // interactable issues its own navigateTo call.
        checkThird();
        checkSecond();
    }
}
