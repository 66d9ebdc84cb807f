/*
 * Shows the level-failed panel: a red ribbon title, a localized try-again line, and buttons to
 * replay the current story level or go back to level select. It removes the close button inherited
 * from the quad window. It checks its two buttons in Update, after the base fade logic.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;

public class WindowLevelFailed extends WindowQuad
{
    private Button _ButtonPlay, _ButtonMenu;

    public WindowLevelFailed()
    {
        super();
        InitRibbon();
        // InitButtons must follow the quad base constructor, because that constructor is what
        // creates the _ButtonClose removed there.
        InitButtons();
        InitLabels();
    }

    private void InitLabels()
    {
        Label labelTryAgain = new Label(Fonts.FontMedium, Vocab.TextTryAgain[Vocab.Lang].toUpperCase() + "!");
        AddChild(labelTryAgain);
        labelTryAgain.SetCenterCoef(0.5f, 0.4f);
    }

    private void InitRibbon()
    {
        DisplayObject ribbon = new DisplayObject(TexturesInterface.TexRedRibbon);
        AddChild(ribbon);
        ribbon.ScaleToWidth(0.65f);
        ribbon.SetCenterCoef(0.5f, 0.13f);

        Label labelFailed = new Label(Fonts.FontMedium, Vocab.TextFailed[Vocab.Lang].toUpperCase());
        ribbon.AddChild(labelFailed);
        labelFailed.SetCenterCoef(0.5f, 0.4f);
    }

    private void InitButtons()
    {
        // Without this removal, the inherited close button would remain a child of this window
        // alongside play and menu.
        RemoveChild(_ButtonClose);

        _ButtonPlay = new Button(TexturesInterface.TexButtonPlay);
        AddChild(_ButtonPlay);
        _ButtonPlay.ScaleToWidth(0.23f);
        _ButtonPlay.SetCenterCoef(0.675f, 0.7f);
        _ButtonPlay.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        _ButtonMenu = new Button(TexturesInterface.TexButtonMenu);
        AddChild(_ButtonMenu);
        _ButtonMenu.ScaleToWidth(0.23f);
        _ButtonMenu.SetCenterCoef(0.325f, 0.7f);
        _ButtonMenu.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
    }

    @Override
    public void Update()
    {
        // Running the checks in Update instead of UpdateWindow means the buttons act in every fade
        // state.
        super.Update();

        if(_ButtonPlay.IsPressed())
        {
            // Unlike the completed window, CurrentLevel is not incremented before StartGame.
            LevelSettings.Get().StartGame(GameType.GAME_TYPE_STORY);
        }

        if(_ButtonMenu.IsPressed())
        {
            SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
        }
    }
}
