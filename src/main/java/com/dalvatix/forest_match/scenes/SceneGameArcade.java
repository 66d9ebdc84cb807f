/*
 * Runs the arcade variant of the game scene: a fixed budget of turns, no win state, and no shop or
 * bonus buttons. Running out of turns and pressing the end button both lead to OnLevelFailed. That
 * method reports the score once and opens the result window.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.logic.api.PlayServicesApi;
import com.dalvatix.forest_match.logic.levels.conditions.Condition;
import com.dalvatix.forest_match.logic.levels.conditions.ConditionData;
import com.dalvatix.forest_match.logic.levels.conditions.ConditionType;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonBonus;
import com.dalvatix.forest_match.objects.gui.windows.WindowArcadeEnded;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class SceneGameArcade extends SceneGame {
    private static final int TURNS_PER_ARCADE = 40;
    private Button _ButtonArcadeEnd;

    @Override
    protected void InitLevel() {
        _ConditionData = new ConditionData();
        // Replaces any level conditions with a single 40-turn limit, and adds no other goal.
        _ConditionData.AddCondition(new Condition(ConditionType.TYPE_TURNS, TURNS_PER_ARCADE));

        GenerateGemsWithoutMatches();
    }

    @Override
    protected void InitInterface() {
        super.InitInterface();

        // The shop and bonus buttons are created by super.InitInterface, so they can only be
        // removed after that call.
        _SpriteInterface.RemoveChild(_ButtonShop);
        for (ButtonBonus b : _BonusButtons) {
            _SpriteInterface.RemoveChild(b);
        }

        _ButtonArcadeEnd = _SpriteInterface.CreateButton(TexturesInterface.TexButtonOrangeLarge,
                                                         0.35f,
                                                         0.25f,
                                                         0.915f);
        _ButtonArcadeEnd.SetLabel(Fonts.FontMedium, Vocab.TextEnd[Vocab.Lang], 0.5f, 0.45f);
    }

    @Override
    protected void CheckLevelCompleted(){
        //Уровень не завершается, ибо для Аркады нет победы
    }

    @Override
    protected void OnLevelFailed() {
        // This flag makes the ending run only once, even if turns run out and the end button is
        // also pressed, or either event repeats.
        if(!_IsGameEnded)
        {
            _IsGameEnded = true;

            GoogleAnalyticsApi.Get().SendEvent("Arcade Ended");
            PlayServicesApi.Get().SetArcadeRecord(_Score);
            WindowGui.Get().AddWindow(new WindowArcadeEnded(_Score));
        }
    }


    @Override
    protected void UpdateInterface() {
        // Input and the base update are both skipped while any window is open, including the
        // result window opened when the game ends.
        if (WindowGui.Get().IsEmpty()) {
            super.UpdateInterface();

            if (_ButtonArcadeEnd.IsPressed()) {
                OnLevelFailed();
            }
        }
    }
}
