/*
 * Goal summary panel: rows of one, two and three decor icons, each with a label, the last two
 * showing scoreA and scoreB in place of the % placeholder. Closing uses ButtonDialog's back button
 * handling.
 */
package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.textures.ButtonSkin;

/**
 * Dialog listing the level goals.
 */
public class SummaryDialog extends ButtonDialog {

    public SummaryDialog(int scoreA, int scoreB) {
        addIcon(ButtonSkin.decorSkin, 0.15f,0.5f,0.2f);
        addLabel(Fonts.mediumFont, LocalizedStrings.completeLevelLabels[LocalizedStrings.languageIndex], 0.5f, 0.3f);
        addIcon(ButtonSkin.decorSkin, 0.15f,0.425f,0.45f);
        addIcon(ButtonSkin.decorSkin, 0.15f,0.575f,0.45f);
        addLabel(Fonts.mediumFont, LocalizedStrings.reachScoreLabels[LocalizedStrings.languageIndex].replace("%", "" + scoreA), 0.5f, 0.55f);
        addIcon(ButtonSkin.decorSkin, 0.15f,0.35f,0.7f);
        addIcon(ButtonSkin.decorSkin, 0.15f,0.5f,0.7f);
        addIcon(ButtonSkin.decorSkin, 0.15f,0.65f,0.7f);
        addLabel(Fonts.mediumFont, LocalizedStrings.reachScoreLabels[LocalizedStrings.languageIndex].replace("%", "" + scoreB), 0.5f, 0.8f);
    }
}
