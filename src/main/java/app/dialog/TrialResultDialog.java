/*
 * The dialog places the outcome text high and two large buttons below it. onOpened() checks the
 * buttons: play sets action 3 on SaveData, while menu or back opens screen 14 after the fade.
 */
package app.dialog;

import app.navigation.Navigator;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.save.SaveData;
import app.textures.ButtonSkin;
import app.ui.MenuItem;

/**
 * Outcome of a trial: another try, or back to the trials menu (also by the back button).
 */
public class TrialResultDialog extends MessageDialog {
    private final MenuItem playButton;
    private final MenuItem menuButton;

    public TrialResultDialog(String text) {
        super(text, 0.3f);
        playButton = addMenuItem(ButtonSkin.buttonSkin, 0.5f, 0.5f, 0.6f);
        playButton.setLabelFont(Fonts.largeFont, LocalizedStrings.playLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
        menuButton = addMenuItem(ButtonSkin.buttonSkin, 0.5f, 0.5f, 0.8f);
        menuButton.setLabelFont(Fonts.largeFont, LocalizedStrings.menuLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    @Override
    protected void onOpened() {
        // The else-if ensures only one action is taken in a frame, and play has priority.
        if (playButton.canInteract()) {
            SaveData.getInstance().setAction(3);
        } else if (menuButton.canInteract() || backButton.canInteract()) {
            // Navigator builds screen 14 as OptionsScreen, which is also where back leads from the
            // trial mode screen 15.
            Navigator.getInstance().navigateTo(14);
        }
    }
}
