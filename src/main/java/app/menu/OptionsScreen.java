/*
 * Builds a screen with a panel describing the trials mode and two buttons: play starts mode 3 and
 * menu opens screen 3. The constructor plays the menu music and then adds the background, the
 * panel with its text and the buttons, in that order.
 */
package app.menu;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.ui.MenuItem;

import app.textures.ButtonSkin;
import app.assets.TextureAtlas;
import app.screen.BaseScreen;
import app.navigation.Navigator;
import app.config.ExperimentConfig;
import app.save.SaveData;
import app.scene.Actor;
import app.scene.BackgroundActor;
import app.text.TextLabel;

public class OptionsScreen extends BaseScreen {
    private MenuItem menuButton;
    private MenuItem playButton;

    public OptionsScreen() {
        Sounds.playMusic(Sounds.menuThemeMusic);
        addBackground();
        addLabel();
        addButtons();
    }

    private void addBackground() {
        addActor(new BackgroundActor(TextureAtlas.menuBackground));
    }

    private void addButtons() {
        menuButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.85f);
        menuButton.setLabelFont(Fonts.largeFont, LocalizedStrings.menuLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        playButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.725f);
        playButton.setLabelFont(Fonts.largeFont, LocalizedStrings.playLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    private void addLabel() {
        // The panel is created first so that its width is known. The text label gets 90% of that
        // width, for example 450 for a panel 500 wide.
        Actor parent = addImage(ButtonSkin.panel, 0.9f, 0.5f, 0.35f);
        // %1 is filled with the fixed text 60 and %2 with the current record from
        // ExperimentConfig, which the concatenation with an empty string turns into text.
        Actor root = new TextLabel(Fonts.mediumFont,
                LocalizedStrings.trialsDescriptionLabels[LocalizedStrings.languageIndex].replace("%1", "60").replace("%2", ExperimentConfig.getInstance().getRecord() + ""),
                parent.getWidth() * 0.9f);
        parent.addActor(root);
        root.setPosition(0.5f, 0.5f);
    }

    @Override
    public void update() {
        super.update();
        // Play is checked before menu, so if both fire in one frame, startMode(3) runs first and
        // then screen 3 opens.
        if (playButton.canInteract()) {
            SaveData.getInstance().startMode(3);
        }
        if (menuButton.canInteract()) {
            Navigator.getInstance().openScreen(3);
        }
    }
}
