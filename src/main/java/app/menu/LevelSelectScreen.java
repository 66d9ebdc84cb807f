/*
 * The constructor starts the menu music, adds the background and three buttons, then opens a page.
 * showPage replaces the level nodes and locks the arrows at the ends. update() pages or leaves
 * only while no dialog or popup is open.
 */
package app.menu;

import app.assets.TextureAtlas;
import app.config.ExperimentConfig;
import app.events.EventBus;
import app.navigation.Navigator;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.scene.BackgroundActor;
import app.screen.BaseScreen;
import app.textures.ButtonSkin;
import app.ui.LevelNode;
import app.ui.MenuItem;

import java.util.ArrayList;

/**
 * Level select (screen 2): pages of 9 level buttons, page left and right, and the way back to the
 * main menu. A level button starts its level by itself.
 */
public class LevelSelectScreen extends BaseScreen {
    private static final int PER_PAGE = 9;
    private static final int LEVELS = 4932;
    /**
     * Ceiling division: (4932 + 8) / 9 = 548 pages, numbered 0 to 547. The constructor opens the
     * page of the first unfinished level, capped at the last level: with level 19 done, level 20
     * is on page 2.
     */
    private static final int PAGES = (LEVELS + PER_PAGE - 1) / PER_PAGE;

    private final ArrayList<LevelNode> nodes = new ArrayList<>();
    private final MenuItem leftButton, rightButton, menuButton;
    private int page;

    public LevelSelectScreen() {
        Sounds.playMusic(Sounds.menuThemeMusic);
        addActor(new BackgroundActor(TextureAtlas.menuBackground));
        leftButton = addButton(ButtonSkin.smallButton, 0.2f, 0.2f, 0.85f);
        leftButton.addImage(ButtonSkin.playIcon, 0.75f, 0.5f, 0.45f).setRotation(180);
        rightButton = addButton(ButtonSkin.smallButton, 0.2f, 0.8f, 0.85f);
        rightButton.addImage(ButtonSkin.playIcon, 0.75f, 0.5f, 0.45f);
        menuButton = addButton(ButtonSkin.largeButton, 0.3f, 0.5f, 0.85f);
        menuButton.setLabelFont(Fonts.largeFont, LocalizedStrings.menuLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
        // opens on the page of the first level not yet completed
        showPage(Math.min(ExperimentConfig.getInstance().getUnlockedLevel() + 1, LEVELS - 1) / PER_PAGE);
    }

    private void showPage(int page) {
        this.page = page;
        for (LevelNode node : nodes) removeActor(node);
        nodes.clear();
        // The bound stops a short last page. Since 4932 = 548 × 9, every page here holds all 9
        // levels.
        for (int i = 0; i < PER_PAGE && page * PER_PAGE + i < LEVELS; i++) {
            LevelNode node = new LevelNode(this, page * PER_PAGE + i, 0.22f);
            // The nodes form a 3 by 3 grid, with columns at x 0.2, 0.5 and 0.8 and rows at y 0.2,
            // 0.4 and 0.6.
            node.setPosition(0.2f + 0.3f * (i % 3), 0.2f + 0.2f * (i / 3));
            nodes.add(node);
        }
        // Locking left on page 0 and right on page 547 keeps page within its range.
        leftButton.applyLockState(page == 0, true);
        rightButton.applyLockState(page == PAGES - 1, true);
    }

    @Override
    public void update() {
        super.update();
        // Returning early stops taps from reaching the page buttons while a dialog or popup is
        // open.
        if (!EventBus.getInstance().isIdle()) return;
        if (leftButton.canInteract()) showPage(page - 1);
        if (rightButton.canInteract()) showPage(page + 1);
        // Id 3 has no case in Navigator.create, so it falls to the default, MainMenuScreen.
        if (menuButton.canInteract()) Navigator.getInstance().openScreen(3);
    }
}
