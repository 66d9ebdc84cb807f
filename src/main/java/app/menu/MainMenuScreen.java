/*
 * Builds the main menu and polls its buttons and one-off prompts on every frame. The constructor
 * starts the menu music, adds the background, the buttons and the title image, and asks
 * PlayGamesManager to show its dashboard. update() does nothing more unless the EventBus is idle.
 * When it is, update() runs the tutorial hint, each click handler, first-visit timing and the
 * sign-in reward prompt in a fixed order, and each handler returns unless its button reports
 * canInteract(). Which buttons exist depends on the ExperimentConfig level and on whether
 * ConsentManager requires consent, so the optional ones stay null.
 */
package app.menu;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.ui.CountdownBadge;
import app.ui.MenuItem;
import app.ui.SoundToggle;
import app.play.ConsentManager;
import app.play.GameSession;
import app.play.PlayGamesManager;
import app.dialog.GridDialog;
import app.dialog.MainMenuDialog;
import app.dialog.MessageDialog;
import app.dialog.ModeDialog;
import app.dialog.RewardDialog;

import com.badlogic.gdx.Gdx;

import app.textures.ButtonSkin;
import app.assets.TextureAtlas;
import app.screen.BaseScreen;
import app.navigation.Navigator;
import app.save.SaveData;
import app.progress.MilestoneFlags;
import app.config.ExperimentConfig;
import app.scene.BackgroundActor;
import app.events.EventBus;
import app.popup.PopupGroup;
import app.popup.TextPopup;

public class MainMenuScreen extends BaseScreen {
    private MenuItem startButton;
    private MenuItem premiumButton;
    private MenuItem languageButton;
    private MenuItem exitButton;
    private MenuItem achievementsButton;
    private MenuItem adSettingsButton;
    private MenuItem creditsButton;
    private MenuItem modesButton;
    /**
     * Set after the first idle update, so GameSession's timer is started only once per screen
     * instance.
     */
    private boolean analyticsLogged = false;
    /**
     * Becomes true the first time needsSignIn() is seen true; after that showRewardPrompt() never
     * shows the dialog again on this instance.
     */
    private boolean rewardShown = false;

    public MainMenuScreen() {
        Sounds.playMusic(Sounds.menuThemeMusic);
        addBackground();
        buildButtons();
        addTitle();
        PlayGamesManager.getInstance().showDashboard();
    }
    
    private void showRewardPrompt() {
        // At level 0 the prompt is never considered, and rewardShown stays false.
        if (ExperimentConfig.getInstance().getLevel() == 0) {
            return;
        }
        // The flag is set before the sign-in test, so a player who is already signed in at that
        // moment is not checked again on this screen.
        if (!rewardShown && PlayGamesManager.getInstance().needsSignIn()) {
            rewardShown = true;
            if (!PlayGamesManager.getInstance().isSignedIn()) {
                EventBus.getInstance().show(new RewardDialog());
            }
        }
    }

    private void trackFirstVisit() {
        if (!analyticsLogged) {
            GameSession.getInstance().startTimer();
            analyticsLogged = true;
        }
    }

    private void showTutorialHint() {
        // Milestone 5 makes the hint one-time beyond this screen, because it is set both when the
        // hint is shown and when it is skipped.
        if (!MilestoneFlags.isSet(5)) {
            // Only level 0 sees the welcome popup; any other level marks the milestone without
            // showing it.
            if (ExperimentConfig.getInstance().getLevel() != 0) {
                MilestoneFlags.set(5);
                return;
            }
            PopupGroup popup = new PopupGroup();
            // Anchors the popup to startButton, which buildButtons() has already created in the
            // constructor.
            TextPopup textPopup = new TextPopup(startButton);
            textPopup.setMessage(LocalizedStrings.welcomeMessageLabels[LocalizedStrings.languageIndex],
                    0.75f, 0.4f, 0.5f, 0.35f);
            popup.addPopup(textPopup);
            EventBus.getInstance().showPopup(popup);
            MilestoneFlags.set(5);
        }
    }

    private void addBackground() {
        addActor(new BackgroundActor(TextureAtlas.menuBackground));
    }

    /**
     * Adds the menu buttons; the modes button only shows from level 10 on.
     */
    private void buildButtons() {
        // modesButton stays null below level 10, so onModesClicked() null-checks it.
        boolean showModes = ExperimentConfig.getInstance().getLevel() >= 10;

        // The badge gets this screen in its constructor and is not passed to addActor here. It
        // sits at y 0.69, the same row as the start and premium buttons.
        CountdownBadge badge = new CountdownBadge(this, 0.28f);
        badge.setPosition(0.15f, 0.69f);
        
        startButton = new MenuItem(ButtonSkin.largeButton);
        addActor(startButton);
        startButton.setRelativeWidth(0.375f);
        startButton.setPosition(0.5f, 0.69f);
        startButton.setLabelFont(Fonts.largeFont, LocalizedStrings.playLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        premiumButton = addButton(ButtonSkin.smallButton, 0.22f, 0.85f, 0.69f);
        premiumButton.addImage(ButtonSkin.playIcon, 0.75f, 0.5f, 0.45f);

        // When present, the modes button takes y 0.58, between the title at 0.275 and the start
        // row at 0.69.
        if (showModes) {
            modesButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.58f);
            modesButton.setLabelFont((LocalizedStrings.languageIndex == 1) ? Fonts.largeFont : Fonts.mediumFont, LocalizedStrings.gameModesLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
        }

        // Ad settings (consent form)
        if (ConsentManager.getInstance().isConsentRequired()) {
            // Consent is checked only when the screen is built, so the button appears only on a
            // MainMenuScreen built while consent is required.
            adSettingsButton = addButton(ButtonSkin.largeButton, 0.3f, 0.8f, 0.08f);
            adSettingsButton.setLabelFont(Fonts.smallFont, LocalizedStrings.adSettingsLabels[LocalizedStrings.languageIndex], 0.5f, 0.45f);
        }

        creditsButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.8f);
        creditsButton.setLabelFont(Fonts.largeFont, LocalizedStrings.creditsTitleLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        SoundToggle soundToggle = new SoundToggle();
        addActor(soundToggle);
        soundToggle.setRelativeWidth(0.17f);
        soundToggle.setPosition(0.15f, 0.08f);

        exitButton = new MenuItem(ButtonSkin.smallButton);
        addActor(exitButton);
        exitButton.setRelativeWidth(0.17f);
        exitButton.setPosition(0.15f, 0.85f);
        exitButton.setLabel(Fonts.smallFont, LocalizedStrings.exitLabels[LocalizedStrings.languageIndex]);

        // This button shows only the leaderboard skin image and has no text label.
        achievementsButton = addButton(ButtonSkin.leaderboard, 0.17f, 0.35f, 0.08f);

        languageButton = new MenuItem(ButtonSkin.smallButton);
        addActor(languageButton);
        languageButton.setRelativeWidth(0.17f);
        languageButton.setLabel(Fonts.mediumFont, LocalizedStrings.langLabels[LocalizedStrings.languageIndex]);
        languageButton.setPosition(0.55f, 0.08f);
    }
    
    private void addTitle() {
        addImage(ButtonSkin.title,0.8f,0.5f,0.275f);
    }

    private void onAchievementsClicked() {
        if (achievementsButton == null || !achievementsButton.canInteract()) {
            return;
        }
        // When the player is not signed in, a press only starts sign-in on the UI thread. The
        // player must press again after signing in to see the achievements.
        if (!PlayGamesManager.getInstance().isSignedIn()) {
            PlayGamesManager.getInstance().startSignInOnUiThread();
            return;
        }
        PlayGamesManager.getInstance().showAchievements();
    }

    private void onAdSettingsClicked() {
        if (adSettingsButton == null || !adSettingsButton.canInteract()) {
            return;
        }
        ConsentManager.getInstance().showConsentForm();
    }

    private void onCreditsClicked() {
        if (creditsButton == null || !creditsButton.canInteract()) {
            return;
        }
        EventBus.getInstance().show(new MessageDialog(LocalizedStrings.creditsSoundLabels[LocalizedStrings.languageIndex]));
    }

    private void onLanguageClicked() {
        if (languageButton == null || !languageButton.canInteract()) {
            return;
        }
        EventBus.getInstance().show(new GridDialog());
    }

    private void onModesClicked() {
        if (modesButton == null || !modesButton.canInteract()) {
            return;
        }
        EventBus.getInstance().show(new ModeDialog());
    }

    private void onPremiumClicked() {
        // No null check is needed because buildButtons() always creates premiumButton before update()
        // can run.
        if (!premiumButton.canInteract()) {
            return;
        }
        EventBus.getInstance().show(new MainMenuDialog());
    }

    private void onStartClicked() {
        if (startButton == null || !startButton.canInteract()) {
            return;
        }
        // Level 0 skips the mode screens: it resets SaveData.level to 0 and starts mode 0 at once.
        // Any other level opens screen 2.
        if (ExperimentConfig.getInstance().getLevel() == 0) {
            SaveData.getInstance().level = 0;
            SaveData.getInstance().startMode(0);
        } else {
            Navigator.getInstance().openScreen(2);
        }
    }
    
    /**
     * Reacts to pressed buttons; does nothing while the event bus is busy.
     */
    @Override
    public void update() {
        super.update();
        // While the bus is busy, nothing below runs, including the exit check and the one-time
        // trackFirstVisit and showRewardPrompt.
        if (!EventBus.getInstance().isIdle()) {
            return;
        }

        // The handlers run in this order on each idle frame, and several can act in the same frame
        // if several buttons report canInteract().
        showTutorialHint();
        onStartClicked();
        onAchievementsClicked();
        onCreditsClicked();
        onModesClicked();
        onPremiumClicked();
        onAdSettingsClicked();
        onLanguageClicked();
        trackFirstVisit();
        showRewardPrompt();

        // Checked last, so every other handler has already run for this frame before the app
        // exits.
        if (exitButton.canInteract()) {
            Gdx.app.exit();
        }
    }
}
