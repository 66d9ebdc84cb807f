/*
 * Shows the end-of-arcade-game panel: a red ribbon with a localized game-ended title, the final
 * score, and buttons to play again, return to the arcade menu or open the records window. It
 * builds on the quad window but drops the inherited close button. It checks its own buttons in
 * Update, after the base fade and state logic has run.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.api.PlayServicesApi;
import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.gui.elements.labels.LabelWrapped;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;

public class WindowArcadeEnded extends WindowQuad
{
    private Button _ButtonPlay, _ButtonMenu, _ButtonRecords;

    public WindowArcadeEnded(int score)
    {
        super();
        InitRibbon();
        // InitButtons depends on the quad base constructor having already created _ButtonClose, so
        // that it can be removed there.
        InitButtons();
        InitLabels(score);
    }

    private void InitLabels(int score)
    {
        // The uppercased heading and the score are joined by a newline and wrapped to the full
        // window width. A score of 1200 therefore shows as the heading with 1200 on the line
        // below.
        Label labelScore = new LabelWrapped(Fonts.FontMedium, Vocab.TextYourScore[Vocab.Lang].toUpperCase() + "\n" + score, GetW());
        AddChild(labelScore);
        labelScore.SetCenterCoef(0.5f, 0.37f);
    }

    private void InitRibbon()
    {
        DisplayObject ribbon = new DisplayObject(TexturesInterface.TexRedRibbon);
        AddChild(ribbon);
        ribbon.ScaleToWidth(0.65f);
        ribbon.SetCenterCoef(0.5f, 0.13f);

        Label labelEnded = new Label(Fonts.FontMedium, Vocab.TextGameEnded[Vocab.Lang].toUpperCase());
        ribbon.AddChild(labelEnded);
        labelEnded.SetCenterCoef(0.5f, 0.4f);
    }

    private void InitButtons()
    {
        RemoveChild(_ButtonClose);

        _ButtonPlay = new Button(TexturesInterface.TexButtonPlay);
        AddChild(_ButtonPlay);
        _ButtonPlay.ScaleToWidth(0.23f);
        _ButtonPlay.SetCenterCoef(0.675f, 0.6f);
        _ButtonPlay.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        _ButtonMenu = new Button(TexturesInterface.TexButtonMenu);
        AddChild(_ButtonMenu);
        _ButtonMenu.ScaleToWidth(0.23f);
        _ButtonMenu.SetCenterCoef(0.325f, 0.6f);
        _ButtonMenu.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        _ButtonRecords = CreateButton(TexturesInterface.TexButtonOrangeLarge, 0.375f, 0.5f, 0.8f);
        _ButtonRecords.SetLabel(Fonts.FontMedium, Vocab.TextRecords[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);
    }

    @Override
    public void Update()
    {
        // These checks sit in Update rather than UpdateWindow, so the buttons respond in every
        // state, including while the window is still fading in or out.
        super.Update();

        if(_ButtonPlay.IsPressed()) LevelSettings.Get().StartGame(GameType.GAME_TYPE_ARCADE);
        if(_ButtonMenu.IsPressed()) SceneManager.Get().SetScene(SceneType.SCENE_MENU_ARCADE);
        if(_ButtonRecords.IsPressed()) PlayServicesApi.Get().ShowRecordsWindow();
    }
}
