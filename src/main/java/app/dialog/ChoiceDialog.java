package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.ui.RewardVideoButton;
import app.textures.ButtonSkin;

/**
 * Advertisement choice dialog for different rewarded video types.
 */
public class ChoiceDialog extends ButtonDialog {

    //video button on the background screen
    private RewardVideoButton videoButton;

    //Yes, No buttons
    private MenuItem yesButton, noButton;

    /**
     * Constructor of the choice dialog.
     */
    public ChoiceDialog(RewardVideoButton videoButton) {
        //save source button
        this.videoButton = videoButton;
        //add label with different content depending on the reward
        addWrappedLabel(Fonts.mediumFont, getMessage(), 0.5f, 0.35f, 0.9f);
        //add Yes and No buttons
        yesButton = addMenuItem(ButtonSkin.smallButtonSkin, 0.25f, 0.3f, 0.72f);
        yesButton.setLabel(Fonts.largeFont, LocalizedStrings.yesLabels[LocalizedStrings.languageIndex]);
        noButton = addMenuItem(ButtonSkin.smallButtonSkin, 0.25f, 0.7f, 0.72f);
        noButton.setLabel(Fonts.largeFont, LocalizedStrings.noLabels[LocalizedStrings.languageIndex]);
    }

    /**
     * The "%" placeholder is filled with 60 for reward index 0 and with 5 for index 1; any other
     * index uses a text with no substitution.
     */
    private String getMessage() {
        switch (videoButton.getRewardIndex()) {
            case 0:
                return LocalizedStrings.watchAdForGoldLabels[LocalizedStrings.languageIndex].replace("%", "60");

            case 1:
                return LocalizedStrings.watchAdForTurnsLabels[LocalizedStrings.languageIndex].replace("%", "5");

            default:
                return LocalizedStrings.watchAdForRewardLabels[LocalizedStrings.languageIndex];
        }
    }

    @Override
    public void onOpened() {
        // Keeps the inherited back-button close.
        super.onOpened();
        // The reward is claimed before closing; both checks run in the same frame.
        if (yesButton != null && yesButton.canInteract()) {
            videoButton.onRewardClaimed();
            close();
        }
        if (noButton != null && noButton.canInteract()) {
            close();
        }
    }
}
