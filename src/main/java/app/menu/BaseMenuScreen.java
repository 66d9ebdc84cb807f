/*
 * Builds a menu screen with the menu music, a background and three large stacked buttons labelled
 * play, records and menu, and records milestone 2 each time one is built. Subclasses reach the
 * first two buttons through protected fields and act on them in their own update(), while update()
 * here opens screen 3 when the third button is pressed.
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
import app.progress.MilestoneFlags;
import app.scene.BackgroundActor;

/**
 * Shared layout for mode screens. Subclasses act on startButton and leaderboardButton; the third
 * button is handled here.
 */
public class BaseMenuScreen extends BaseScreen {
    protected MenuItem startButton;
    protected MenuItem leaderboardButton;
    private MenuItem menuButton;

    public BaseMenuScreen() {
        Sounds.playMusic(Sounds.menuThemeMusic);
        addActor(new BackgroundActor(TextureAtlas.menuBackground));
        addMenuButtons();
        MilestoneFlags.record(2);
    }
    
    private void addMenuButtons() {
        // Built by hand rather than with addButton but sized the same way: all three buttons share
        // width 0.375 and x 0.5, and they sit at y 0.6, 0.71 and 0.82, 0.11 apart.
        startButton = new MenuItem(ButtonSkin.largeButton);
        addActor(startButton);
        startButton.setRelativeWidth(0.375f);
        startButton.setPosition(0.5f, 0.6f);
        startButton.setLabelFont(Fonts.largeFont, LocalizedStrings.playLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        leaderboardButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.71f);
        leaderboardButton.setLabelFont(Fonts.largeFont, LocalizedStrings.recordsLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        menuButton = addButton(ButtonSkin.largeButton, 0.375f, 0.5f, 0.82f);
        menuButton.setLabelFont(Fonts.largeFont, LocalizedStrings.menuLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }
    
    /**
     * Reacts to pressed buttons; subclasses handle the start and options buttons.
     */
    @Override
    public void update() {
        super.update();
        // The shown subclasses call super.update() first, so in each frame this check runs before
        // their own button checks.
        if (menuButton.canInteract()) {
            Navigator.getInstance().openScreen(3);
        }
    }
}
