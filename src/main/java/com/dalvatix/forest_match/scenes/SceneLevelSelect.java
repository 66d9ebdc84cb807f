/*
 * Shows the level buttons one page of nine at a time, with left and right arrows to change page
 * and a menu button to go back. The starting page is derived from the last completed level. Each
 * page change rebuilds the nine level buttons and refreshes which arrows are enabled.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.objects.Background;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonLevel;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

import java.util.ArrayList;

public class SceneLevelSelect extends Scene {
    private static final int NUM_OF_LEVEL_BUTTONS = 9;

    private ArrayList<ButtonLevel> _LevelButtons = new ArrayList<ButtonLevel>();
    private Button _ButtonLeft;
    private Button _ButtonRight;
    private Button _ButtonBack;
    private int _CurrentPage = 0;

    public SceneLevelSelect() {
        GameSound.PlayBackgroundMusic(GameSound.MusicMenuTheme);

        AddChild(new Background(Textures.TexBackground));

        InitButtons();
        // Integer division picks the page that holds that level: a last completed id of 20 gives
        // page 2, which covers ids 18 to 26.
        InitPage(PlayerData.Get().GetLastCompletedLevelId() / NUM_OF_LEVEL_BUTTONS);
    }

    private void InitButtons() {
        _ButtonLeft = new Button(TexturesInterface.TexButtonLeft);
        AddChild(_ButtonLeft);
        _ButtonLeft.ScaleToWidth(0.2f);
        _ButtonLeft.SetCenterCoef(0.25f, 0.8f);

        _ButtonRight = new Button(TexturesInterface.TexButtonRight);
        AddChild(_ButtonRight);
        _ButtonRight.ScaleToWidth(0.2f);
        _ButtonRight.SetCenterCoef(0.75f, 0.8f);

        _ButtonBack = new Button(TexturesInterface.TexButtonMenu);
        AddChild(_ButtonBack);
        _ButtonBack.ScaleToWidth(0.2f);
        _ButtonBack.SetCenterCoef(0.5f, 0.8f);
    }

    private void InitPage(int _Page) {
        _CurrentPage = (_Page < 0 ? 0 : _Page);

        // Buttons from the previous page are detached as children before the list is cleared.
        for (int i = 0; i < _LevelButtons.size(); i++) {
            RemoveChild(_LevelButtons.get(i));
        }
        _LevelButtons.clear();

        for (int i = 0; i < NUM_OF_LEVEL_BUTTONS; i++) {
            int levelId = _CurrentPage * NUM_OF_LEVEL_BUTTONS + i;
            // 189 ids fill 21 pages of 9 (pages 0 to 20), so only a page past 20 can reach this
            // cutoff.
            if (levelId >= 189) {
                return;
            }
            ButtonLevel button = new ButtonLevel(this, levelId, 0.25f);
            // Lays the buttons out in a 3 by 3 grid. For example, i = 4 gives column 1 and row 1,
            // so its centre lands at (0.5, 0.4).
            button.SetCenterCoef(0.2f + 0.3f * (i % 3), 0.2f + (i / 3) * 0.2f);
            _LevelButtons.add(button);
        }

        if (_CurrentPage == 0) {
            _ButtonLeft.SetDisabled(true, true);
        } else {
            _ButtonLeft.SetDisabled(false);
        }

        // Page 20 is the last of the 21 pages, so the right arrow is disabled there.
        if (_CurrentPage == 20) {
            _ButtonRight.SetDisabled(true, true);
        } else {
            _ButtonRight.SetDisabled(false);
        }
    }

    @Override
    public void Update() {
        super.Update();

        if (_ButtonLeft.IsPressed() && _CurrentPage > 0) {
            InitPage(_CurrentPage - 1);
        }

        // Math.ceil(21.0) - 1.0 is 20, which matches the last page index that InitPage checks.
        if (_ButtonRight.IsPressed() && _CurrentPage < Math.ceil(21.0) - 1.0) {
            InitPage(_CurrentPage + 1);
        }

        if (_ButtonBack.IsPressed()) {
            SceneManager.Get().SetScene(SceneType.SCENE_MENU);
        }
    }
}
