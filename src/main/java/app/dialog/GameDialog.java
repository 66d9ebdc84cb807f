package app.dialog;

import app.effects.Border;
import app.play.AnalyticsTracker;
import app.play.ShareManager;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.ui.MenuItem;
import app.ui.RewardVideoButton;
import app.textures.ButtonSkin;
import app.navigation.Navigator;
import app.save.SaveData;
import app.config.ExperimentConfig;
import app.ads.AdState;
import app.scene.Actor;
import app.events.EventBus;
import app.text.FontLabel;
import app.widgets.LevelStar;

/**
 * Dialog for displaying win message.
 */
public class GameDialog extends ButtonDialog {
    private MenuItem shareButton;

    //retry button
    private MenuItem retryButton, nextButton, rateButton;

    //label for displaying reward coin count
    private FontLabel scoreLabel;

    //actual reward coin count
    private int counter;
    /**
     * This is the target for the coin counter; counter climbs toward it by one per active frame.
     */
    private int maxCount;

    private boolean levelUpPending = false;

    private boolean shareRequested = false;

    private boolean animating = false;
    private float pulsePhase = 0f;

    /**
     * Constructor of the win dialog.
     */
    public GameDialog(int stars, int coinCount) {
        this.maxCount = coinCount;

        Sounds.playSound(Sounds.levelCompletedSound);

        addTitle();
        addCounters();
        addLevelStars(stars);
        addNavButtons();
        addRateButton();

        updateLayout();
        showGoldMessage();
        AnalyticsTracker.getInstance().logLevelCompleted(SaveData.getInstance().level);
    }

    /**
     * Adds rate button, or schedules the level up effect every 9th level.
     */
    private void addRateButton() {
        // This applies only above level 8 and while the game is not rated. Multiples of 9 (18,
        // 27, ...) get the level-up effect and other levels get the rate button, never both.
        if (SaveData.getInstance().level > 8 && !ExperimentConfig.getInstance().isRated()) {
            if (SaveData.getInstance().level % 9 == 0) {
                levelUpPending = true;
            } else {
                // rateButton stays null on every other path, which handleRating checks.
                rateButton = addMenuItem(ButtonSkin.smallButtonSkin, 0.2f, 0.2f, 0.555f);
                rateButton.setLabel(Fonts.smallFont, LocalizedStrings.rateLabels[LocalizedStrings.languageIndex]);
            }
        }
    }

    private void updateLayout() {

    }

    /**
     * Adds main menu button to the dialog.
     */
    private void addNavButtons() {
        //add retry button to the dialog
        addActor(nextButton = new MenuItem(ButtonSkin.confirmSkin));
        nextButton.setScale(0.23f);
        nextButton.setPosition(0.675f, 0.77f);
        nextButton.setBorder(new Border(0.025f));
        //add share button to the dialog
        addActor(shareButton = new MenuItem(ButtonSkin.shareSkin));
        shareButton.setScale(0.23f);
        shareButton.setPosition(0.325f, 0.77f);
        shareButton.setBorder(new Border(0.025f));
        //add reward video button to the dialog background
        if (AdState.isRewardVideoReady()) {
            // The reward video button appears only if an ad is ready when the dialog is built.
            RewardVideoButton.showPlus60RewardDefault(this, 0.42f, 0.5f, 1.15f, "level_completed");
        }
    }

    /**
     * Adds reward coin icon and label to the dialog.
     */
    private void addCounters() {
        Actor glow = new Actor(ButtonSkin.glowSkin);
        addActor(glow);
        glow.setScale(0.25f);
        glow.setPosition(0.45f, 0.555f);
        glow.setSpeed(2f);

        Actor coinIcon = new Actor();
        coinIcon.setBackground(ButtonSkin.coinIconSkin);
        addActor(coinIcon);
        coinIcon.setScale(0.15f);
        coinIcon.setPosition(0.45f, 0.555f);

        scoreLabel = new FontLabel(Fonts.mediumFont, "0");
        addActor(scoreLabel);
        scoreLabel.setPosition(0.575f, 0.555f);
    }

    /**
     * Adds win header to the dialog.
     */
    private void addTitle() {
        //create header actor
        Actor header = new Actor(ButtonSkin.headerSkin);
        addActor(header);
        header.setScale(0.65f);
        header.setPosition(0.5f, 0.13f);

        //add win title to the header
        Actor title = new FontLabel(Fonts.mediumFont, LocalizedStrings.winLabels[LocalizedStrings.languageIndex].toUpperCase() + "!");
        header.addActor(title);
        title.setPosition(0.5f, 0.4f);
    }

    /**
     * Adds stars to the header depending on the star count.
     */
    private void addLevelStars(int starCount) {
        //add 3 stars to the header
        for (int i = 0; i < 3; i++) {
            //add sunray
            Actor sunrays = new Actor(ButtonSkin.sunraySkin);
            addActor(sunrays);
            // For i = 0, 1, 2 the middle slot is larger (0.2 against 0.175) and lower (0.35
            // against 0.305); rotations are +10, 0 and -10 degrees.
            sunrays.setScale(0.175f + (i % 2) * 0.025f);
            sunrays.setPosition(0.3f + i * 0.2f, 0.305f + (i % 2) * 0.045f);
            sunrays.setRotation((i - 1) * -10f);

            //if enough stars are awarded
            if (starCount >= i + 1) {
                // The first argument is 24, 48 or 72 for slots 0 to 2.
                LevelStar levelStar = new LevelStar((i + 1) * 24, i);
                levelStar.setDialog(this);
                //add star panel behind
                levelStar.setBackground(ButtonSkin.decorSkin);
                sunrays.addActor(levelStar);
                levelStar.setScale(0.95f);
                levelStar.setPosition(0.5f, 0.5f);
                levelStar.setRotation((i - 1) * -10f);
                levelStar.setBorder(new Border(0.015f));
            }
        }
    }

    /**
     * Shows gold message every 10 levels.
     */
    private void showGoldMessage() {
        // check if level is divisible by 10
        if (ExperimentConfig.getInstance().getLevelNumber() % 10 == 0) {
            // construct message
            String message = "Gold At Level " + ExperimentConfig.getInstance().getLevelNumber() + ": ";
            // % and * bind left to right, so gold 12345 gives 345 * 1000 = 345000.
            message += ExperimentConfig.getInstance().getGold() % 1000 * 1000;
            // show message using analytics manager
            AnalyticsTracker.getInstance().trackScreen(message);
        }
    }

    /**
     * Handles buttons on the dialog.
     */
    private void handleButtons() {

        // Back is handled here because onOpened does not call super.onOpened, so it navigates
        // instead of closing.
        if (backButton.canInteract()) {
            Navigator.getInstance().navigateTo(2);
        }
        // if retry button is pressed
        if (nextButton.canInteract()) {
            // The level advances while the next one stays below 4932, so the last level reached
            // this way is 4931; from 4931 it navigates away instead.
            if (SaveData.getInstance().level + 1 < 4932) {
                SaveData.getInstance().level++;
                SaveData.getInstance().setAction(0);
            } else {
                Navigator.getInstance().navigateTo(2);
            }
        }
        // if share button is pressed
        if (shareButton.canInteract()) {
            ShareManager.getInstance().shareLevel(SaveData.getInstance().level);
        }
    }

    private void updateIdle() {

    }

    /**
     * Updates reward coin counter.
     */
    private void updateCounter() {
        // The counter takes one step per active frame, so a maxCount of 30 takes 30 frames; zero
        // or negative leaves the label at "0".
        if (scoreLabel != null && counter < maxCount) {
            counter++;
            scoreLabel.setValue(counter);
            scoreLabel.setPosition(0.575f, 0.555f);
        }
    }

    private void openMainMenu() {
        if (shareRequested) {
            shareRequested = false;
            EventBus.getInstance().post(new MainMenuDialog());
        }
        // if retry button is pressed
        if (retryButton != null && retryButton.canInteract()) {
            EventBus.getInstance().post(new MainMenuDialog());
        }
    }

    private void pulseScale() {
        final float animationSpeed = 0.4f;

        if (animating) {
            setZoom(1f - (float) Math.sin(pulsePhase += animationSpeed) * 0.01f);
            if (pulsePhase >= Math.PI) {
                setZoom(1f);
                pulsePhase = 0f;
                animating = false;
            }
        }
    }

    private void handleRating() {
        // The effect plays once, on the first active frame, and then the flag is cleared.
        if (levelUpPending) {
            LevelUpEffect.play();
            levelUpPending = false;
        }

        if (rateButton != null && rateButton.canInteract()) {
            // The game is rated once; removing and nulling the button stops later frames from
            // checking it.
            ExperimentConfig.getInstance().rateGame();
            removeActor(rateButton);
            rateButton = null;
        }
    }

    @Override
    protected void onOpened() {
        handleRating();
        openMainMenu();
        updateIdle();
        handleButtons();
        pulseScale();
        updateCounter();
    }
}
