/*
 * Shows eight language buttons in a grid and, once the dialog is open, sets the language to the
 * list index of any button that can interact. List order matches the language name table, so list
 * position is the language index.
 */
package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.MenuItem;
import app.textures.ButtonSkin;
import app.config.ExperimentConfig;
import java.util.ArrayList;

/**
 * Dialog with a grid of language buttons.
 */
public class GridDialog extends MessageDialog {

    private ArrayList<MenuItem> buttons = new ArrayList<>();

    /**
     * Constructor of the grid dialog.
     */
    public GridDialog() {
        super("");
        for (int i = 0; i < 8; i++) {
            MenuItem softButton = new MenuItem(ButtonSkin.buttonSkin);
            addActor(softButton);
            softButton.setScale(0.35f);
            // i / 4 picks the column and i % 4 the row, so i = 5 lands at x = 0.7, y = 0.425.
            softButton.setPosition(0.3f + (i / 4) * 0.4f, 0.25f + (i % 4) * 0.175f);
            softButton.setLabel(Fonts.mediumFont, LocalizedStrings.languageNamesLabels[i]);
            buttons.add(softButton);
        }
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).canInteract()) {
                ExperimentConfig.getInstance().setLanguage(i);
            }
        }
    }
}
