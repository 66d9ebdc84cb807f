package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;
import app.save.SaveData;

/**
 * Dialog shown after all levels are passed.
 */
public class NewGameDialog extends ButtonDialog {

    //play button
    private MenuItem playButton;

    /**
     * Constructor of the new game dialog.
     */
    public NewGameDialog() {
        //add labels and play button to the dialog
        addWrappedLabel(Fonts.mediumFont, LocalizedStrings.allLevelsPassedLabels[LocalizedStrings.languageIndex], 0.5f, 0.4f, 0.8f);
        playButton = addMenuItem(ButtonSkin.buttonSkin, 0.4f, 0.5f, 0.8f);
        playButton.setLabel(Fonts.mediumFont, LocalizedStrings.playLabels[LocalizedStrings.languageIndex]);
    }

    @Override
    protected void onOpened() {
        // Keeps the inherited back-button close. Math.random() is in [0, 1), so the floor below
        // ranges from 0 to 4880 and the level from 50 to 4930 inclusive.
        super.onOpened();
        //check play button
        if (playButton.canInteract()) {
            //pick random level between 50 and 4930
            int randomLevel = (int) Math.floor(Math.random() * 4881.0) + 50;
            //set random level in the save
            SaveData.getInstance().level = randomLevel;
            //request the start action
            SaveData.getInstance().setAction(0);
        }
    }
}
