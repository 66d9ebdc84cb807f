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

    //menu button
    private MenuItem menuButton;
    //leaderboard button
    private MenuItem leaderboardButton;
    //retry button
    private MenuItem retryButton;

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
        addActor(retryButton = new MenuItem(ButtonSkin.confirmSkin));
        // The two round buttons mirror each other around the centre, at x 0.675 and 0.325 on the
        // same row.
        retryButton.setScale(0.23f);
        retryButton.setPosition(0.675f, 0.6f);
        retryButton.setBorder(new Border(0.025f));
        //add menu button to the dialog
        addActor(menuButton = new MenuItem(ButtonSkin.cancelSkin));
        menuButton.setScale(0.23f);
        menuButton.setPosition(0.325f, 0.6f);
        menuButton.setBorder(new Border(0.025f));
        //add leaderboard button to the dialog
        leaderboardButton = addMenuItem(ButtonSkin.buttonSkin, 0.375f, 0.5f, 0.8f);
        // The label text is uppercased after picking the current language's entry.
        leaderboardButton.setLabelFont(Fonts.mediumFont, LocalizedStrings.recordsLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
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
        if (retryButton.canInteract()) {
            SaveData.getInstance().setAction(1);
        }
        // if menu button is pressed
        if (menuButton.canInteract()) {
            Navigator.getInstance().navigateTo(5);
        }
        //if leaderboard button is pressed
        if (leaderboardButton.canInteract()) {
            PlayGamesManager.getInstance().showLeaderboard(1);
        }
    }
}
