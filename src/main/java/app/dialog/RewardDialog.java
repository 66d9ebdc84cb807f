/*
 * Sign-in prompt on a MessageDialog with a login button. It closes when the button starts sign-in
 * or when the player is already signed in.
 */
package app.dialog;

import app.play.PlayGamesManager;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;

/**
 * Dialog prompting the player to sign in.
 */
public class RewardDialog extends MessageDialog {

    private MenuItem playButton;

    /**
     * Constructor of the sign in dialog.
     */
    public RewardDialog() {
        super(LocalizedStrings.signInPromptLabels[LocalizedStrings.languageIndex], 0.45f);
        playButton = addMenuItem(ButtonSkin.buttonSkin, 0.4f, 0.5f, 0.8f);
        playButton.setLabel(Fonts.mediumFont, LocalizedStrings.loginLabels[LocalizedStrings.languageIndex]);
    }


    @Override
    public void act() {
        // Buttons are handled in act rather than onOpened, so they also run during the opening and
        // closing animations.
        super.act();

        if (playButton.canInteract()) {
            PlayGamesManager.getInstance().startSignInOnUiThread();
            close();
        }

        // Checked every frame, so a sign-in finished elsewhere also dismisses the dialog.
        if (PlayGamesManager.getInstance().isSignedIn()) {
            close();
        }
    }
}
