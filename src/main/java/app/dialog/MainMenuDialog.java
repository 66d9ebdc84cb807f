/*
 * Premium purchase panel built directly on BaseDialog, so it sets its own background, scale,
 * position and back button instead of taking ButtonDialog's. The constructor lays out three
 * icon-and-label rows, then shows either a buy button with a price or a thanks label, based on the
 * premium flag at that moment. Each open frame, onOpened reports a buy-button press, swaps the
 * button for the thanks label once premium turns true, and closes on the back button.
 */
package app.dialog;

import app.play.AnalyticsTracker;
import app.play.PlayGamesManager;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;
import app.config.ExperimentConfig;

/**
 * Main menu dialog class.
 */
public class MainMenuDialog extends BaseDialog {

    //button for removing ads
    private MenuItem watchAdButton;


    /**
     * Constructor of the main menu dialog.
     */
    public MainMenuDialog() {
        setBackground(ButtonSkin.dialogBackgroundSkin);
        setScale(0.85f);
        setPosition(0.5f, 0.5f);

        addIcon(ButtonSkin.overlaySkin, 1f, 0.5f, 0.5f);
        // The title label is attached to the ribbon icon that addIcon returns, so its position is
        // relative to the ribbon.
        addIcon(ButtonSkin.ribbonSkin,0.8f,0.5f,0.13f).addLabel(Fonts.largeFont,LocalizedStrings.premiumLabels[LocalizedStrings.languageIndex],0.5f,0.4f);

        addIcon(ButtonSkin.decorSkin,0.2f,0.2f,0.3f);
        addWrappedLabel(Fonts.smallFont,LocalizedStrings.premiumDescriptionLabels[LocalizedStrings.languageIndex],0.6f,0.3f,0.6f);

        addIcon(ButtonSkin.boostIconSkin,0.2f,0.2f,0.475f);
        addWrappedLabel(Fonts.smallFont,LocalizedStrings.noAdsDescriptionLabels[LocalizedStrings.languageIndex],0.6f,0.475f,0.6f);

        addIcon(ButtonSkin.coinIconSkin,0.2f,0.2f,0.65f);
        // A second coin icon 0.04 to the right pairs with the first for the gold row.
        addIcon(ButtonSkin.coinIconSkin,0.2f,0.24f,0.65f);
        addWrappedLabel(Fonts.smallFont,LocalizedStrings.doubleGoldLabels[LocalizedStrings.languageIndex],0.6f,0.65f,0.6f);

        //add back button to the dialog
        addButton(0.2f,0.9f,0.05f);

        // watchAdButton stays null when premium is already set, which is why onOpened null-checks
        // it before each use.
        if (!ExperimentConfig.getInstance().isPremium()) {
            watchAdButton = addMenuItem(ButtonSkin.buttonSkin, 0.4f,0.5f,0.86f);
            watchAdButton.setLabel(Fonts.mediumFont,LocalizedStrings.buyLabels[LocalizedStrings.languageIndex].toUpperCase());
            watchAdButton.addLabel(Fonts.mediumFont,LocalizedStrings.priceLabels[LocalizedStrings.languageIndex],0.5f,-0.3f);
        } else {
            addLabel(Fonts.mediumFont,LocalizedStrings.thanksForBuyingLabels[LocalizedStrings.languageIndex],0.5f,0.825f);
        }
    }


    @Override
    protected void onOpened() {

        if (watchAdButton != null && watchAdButton.canInteract()) {
            AnalyticsTracker.getInstance().logBuyPremiumClick();
            PlayGamesManager.getInstance().reportPremium();
        }

        // Premium can become true after the click while the dialog is open; nulling the button
        // makes this swap run once, so the thanks label is not added again on later frames.
        if (watchAdButton != null  && ExperimentConfig.getInstance().isPremium()) {
            removeActor(watchAdButton);
            watchAdButton = null;
            addLabel(Fonts.mediumFont,LocalizedStrings.thanksForBuyingLabels[LocalizedStrings.languageIndex],0.5f,0.825f);
        }

        //if back button is pressed
        if (backButton.canInteract()) {
            close();
        }
    }
}
