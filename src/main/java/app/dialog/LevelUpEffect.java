package app.dialog;

import app.config.ExperimentConfig;
import app.events.EventBus;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.textures.ButtonSkin;
import app.ui.MenuItem;

/**
 * Request to rate the game, shown by the win dialog on every 9th level.
 */
public class LevelUpEffect extends MessageDialog {
    private final MenuItem rateButton, closeButton;

    private LevelUpEffect() {
        super(LocalizedStrings.rateRequestLabels[LocalizedStrings.languageIndex], 0.35f);
        rateButton = addMenuItem(ButtonSkin.buttonSkin, 0.4f, 0.5f, 0.68f);
        rateButton.setLabel(Fonts.mediumFont, LocalizedStrings.rateLabels[LocalizedStrings.languageIndex]);
        closeButton = addMenuItem(ButtonSkin.buttonSkin, 0.4f, 0.5f, 0.85f);
        closeButton.setLabel(Fonts.mediumFont, LocalizedStrings.closeLabels[LocalizedStrings.languageIndex]);
    }

    public static void play() {
        EventBus.getInstance().post(new LevelUpEffect());
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // rating is the same as the win dialog's rate button
        if (rateButton.canInteract()) {
            ExperimentConfig.getInstance().rateGame();
            close();
        }
        if (closeButton.canInteract()) {
            close();
        }
    }
}
