package app.dialog;

import app.effects.Border;
import app.play.PlayGamesManager;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;
import app.navigation.Navigator;
import app.save.SaveData;
import app.scene.Actor;
import app.text.FontLabel;
import app.text.TextLabel;

/**
 * Dialog for displaying the final score.
 */
public class LevelCompleteDialog extends ButtonDialog {

    //gem button
    private MenuItem gemButton;
    //bonus button
    private MenuItem bonusButton;
    //coin button
    private MenuItem coinButton;

    /**
     * Constructor of the score dialog.
     */
    public LevelCompleteDialog(int score) {
        //add header to the dialog
        addHeader();
        //add buttons to the dialog
        addButtons();
        //add score label to the dialog
        addLevelLabel(score);
    }

    /**
     * Adds all center buttons to the dialog.
     */
    private void addButtons() {
        //remove back button
        removeActor(backButton);
        //add retry button to the dialog
        addActor(coinButton = new MenuItem(ButtonSkin.confirmSkin));
        // The two round buttons mirror each other around the centre, at x 0.675 and 0.325 on the
        // same row.
        coinButton.setScale(0.23f);
        coinButton.setPosition(0.675f, 0.6f);
        coinButton.setBorder(new Border(0.025f));
        //add menu button to the dialog
        addActor(gemButton = new MenuItem(ButtonSkin.cancelSkin));
        gemButton.setScale(0.23f);
        gemButton.setPosition(0.325f, 0.6f);
        gemButton.setBorder(new Border(0.025f));
        //add bonus button to the dialog
        bonusButton = addMenuItem(ButtonSkin.buttonSkin, 0.375f, 0.5f, 0.8f);
        // The label text is uppercased after picking the current language's entry.
        bonusButton.setLabelFont(Fonts.mediumFont, LocalizedStrings.recordsLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    /**
     * Adds current score label to the dialog.
     */
    private void addLevelLabel(int score) {
        // The score goes on a second line under the label, wrapped to the full dialog width.
        Actor message = new TextLabel(Fonts.mediumFont, LocalizedStrings.yourScoreLabels[LocalizedStrings.languageIndex].toUpperCase() + "\n" + score, getWidth());
        addActor(message);
        message.setPosition(0.5f, 0.37f);
    }

    /**
     * Adds header to the dialog.
     */
    private void addHeader() {
        //create header actor
        Actor header = new Actor(ButtonSkin.bannerSkin);
        addActor(header);
        header.setScale(0.65f);
        header.setPosition(0.5f, 0.13f);

        //add title to the header
        Actor title = new FontLabel(Fonts.mediumFont, LocalizedStrings.gameOverLabels[LocalizedStrings.languageIndex].toUpperCase());
        // The title belongs to the header, not to the dialog.
        header.addActor(title);
        title.setPosition(0.5f, 0.4f);
    }

    @Override
    public void act() {
        // These checks live in act(), so they run in every phase, including the opening and
        // closing animations; none of them closes the dialog.
        super.act();
        // if retry button is pressed
        if (coinButton.canInteract()) {
            SaveData.getInstance().setAction(1);
        }
        // if menu button is pressed
        if (gemButton.canInteract()) {
            Navigator.getInstance().navigateTo(5);
        }
        //if bonus button is pressed
        if (bonusButton.canInteract()) {
            PlayGamesManager.getInstance().showLeaderboard(1);
        }
    }
}
