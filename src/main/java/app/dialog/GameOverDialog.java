package app.dialog;

import app.play.AnalyticsTracker;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.ui.RewardVideoButton;
import app.textures.ButtonSkin;
import app.navigation.Navigator;
import app.save.SaveData;
import goal.GoalEntry;
import app.config.ExperimentConfig;
import app.ads.AdState;
import app.scene.Actor;
import app.events.EventBus;
import app.text.FontLabel;
import app.text.TextLabel;
import app.widgets.ActionButton;

/**
 * Game over dialog class with a reward widget.
 */
public class GameOverDialog extends ButtonDialog {

    //main menu and retry buttons
    private MenuItem menuButton, retryButton;
    private MenuItem continueButton;

    //label for displaying the continue message
    private FontLabel pointsLabel;

    private GoalEntry owner;

    /**
     * Constructor of the game over dialog.
     */
    public GameOverDialog(boolean continuable, GoalEntry owner) {
        // These flags are cleared on creation so a request left set earlier does not trigger
        // onRetry or resetLevel as soon as the dialog is shown.
        AdState.watchAdRequested = false;
        AdState.restartRequested = false;
        this.owner = owner;
        //add header to the dialog
        addTitle();

        //add label with specific message to the dialog
        addMessage(continuable);

        //add necessary buttons to the dialog
        addActions(continuable);

        //add action button below the dialog
        new ActionButton(this, 0.325f, Fonts.mediumFont).setPosition(0.5f, -0.1f);

        AnalyticsTracker.getInstance().logLevelFailed(SaveData.getInstance().level);
    }

    private void onContinue() {
        // Grants the same 5 shown in the continue label, then starts closing.
        owner.grantBonus(5);
        close();
    }

    private void onRetry() {
        owner.grantBonus(5);
        // Cleared here so the next frame does not grant the bonus again.
        AdState.watchAdRequested = false;
        close();
    }

    /**
     * Adds reward video button and menu button to the dialog.
     */
    private void addActions(boolean continuable) {
        //remove back button
        removeActor(backButton);
        // Nulled, so the inherited back-button check in ButtonDialog.onOpened is skipped.
        backButton = null;
        //add retry button to the dialog
        addActor(retryButton = new MenuItem(ButtonSkin.confirmSkin));
        retryButton.setScale(0.2f);
        retryButton.setPosition(0.675f, 0.8f);
        //add menu button to the dialog
        addActor(menuButton = new MenuItem(ButtonSkin.cancelSkin));
        menuButton.setScale(0.2f);
        menuButton.setPosition(0.325f, 0.8f);
        //add reward video button to the dialog background
        if (continuable) {
            // Shown only for a continuable level; the "60" label matches the 60 gold charged in
            // act().
            continueButton = addMenuItem(ButtonSkin.smallButtonSkin, 0.25f, 0.5f, 0.525f);
            continueButton.setLabelFont(Fonts.mediumFont, "60", 0.325f, 0.5f);
            continueButton.addIcon(ButtonSkin.coinIconSkin, 0.35f, 0.8f, 0.5f);
            continueButton.setWidth(0.325f);
            // centred again after the widening, so it stays clear of the video button's centre
            continueButton.setPosition(0.5f, 0.525f);
            RewardVideoButton.createRewardIcon(this, 0.25f, 0.675f, 0.525f, "level_failed");
        } else if (SaveData.getInstance().retries == 0) {
            RewardVideoButton.showUnlockReward(this, 0.25f, 0.5f, 0.55f, "level_failed");
        }
    }

    /**
     * Adds label with defined message to the dialog.
     */
    private void addMessage(boolean continuable) {
        //check if the level can be continued
        if (continuable) {
            //add continue label to the dialog
            pointsLabel = new TextLabel(Fonts.mediumFont, LocalizedStrings.plusTurnsLabels[LocalizedStrings.languageIndex].replace("%", "5"), getWidth() * 0.8f);
            addActor(pointsLabel);
            pointsLabel.setPosition(0.5f, 0.35f);
        } else {
            //add try again label to the dialog
            Actor text = new TextLabel(Fonts.mediumFont, LocalizedStrings.tryAgainLabels[LocalizedStrings.languageIndex].toUpperCase() + "!", getWidth() * 0.8f);
            addActor(text);
            text.setPosition(0.5f, 0.33f);
        }
    }

    /**
     * Adds game over header to the dialog.
     */
    private void addTitle() {
        //create header actor
        Actor header = new Actor(ButtonSkin.bannerSkin);
        addActor(header);
        header.setScale(0.65f);
        header.setPosition(0.5f, 0.13f);

        //add game over title to the header.
        Actor title = new FontLabel(Fonts.mediumFont, LocalizedStrings.loseLabels[LocalizedStrings.languageIndex].toUpperCase());
        header.addActor(title);
        title.setPosition(0.5f, 0.4f);
    }

    private void resetLevel() {
        SaveData.getInstance().setAction(0);
    }

    @Override
    public void act() {
            super.act();
            //don't update if the dialog is animating
            if (getProgress() < 1f) {
                return;
            }
            // if retry button is pressed
            if (retryButton.canInteract()) {
                SaveData.getInstance().setAction(0);
            }
            // if menu button is pressed
            if (menuButton.canInteract()) {
                Navigator.getInstance().navigateTo(2);
            }

            if (continueButton != null && continueButton.canInteract()) {
                // With 60 gold or more, 60 is spent and the level continues. With less, a message
                // dialog is posted instead, again on each frame the button reports interactable.
                if (ExperimentConfig.getInstance().getGold() >= 60) {
                    ExperimentConfig.getInstance().spendGold(60);
                    AnalyticsTracker.getInstance().trackScreen("Continue Level " + SaveData.getInstance().level);
                    onContinue();
                } else {
                    EventBus.getInstance().post(new MessageDialog(LocalizedStrings.notEnoughGoldLabels[LocalizedStrings.languageIndex]));
                }
            }

            // Both flags are read every frame after the animation and cleared by their handlers.
            if (AdState.watchAdRequested) {
                onRetry();
            }

            if (AdState.restartRequested) {
                AdState.restartRequested = false;
                resetLevel();
            }
    }
}
