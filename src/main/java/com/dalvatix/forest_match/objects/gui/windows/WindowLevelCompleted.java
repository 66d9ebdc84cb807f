/*
 * Builds the level-completed panel: a green ribbon title, a spinning light behind a coin with the
 * reward amount, three star slots with the earned ones filled, and play and share buttons. The
 * completion sound plays as soon as the window is constructed. Input is handled in UpdateWindow,
 * which only runs once the fade-in has finished. Unlike the quad base, the close button here
 * switches to level select instead of fading the window out.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.api.SocialApi;
import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.gui.windows.elements.StarAppear;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;

public class WindowLevelCompleted extends WindowQuad
{
    private Button _ButtonPlay, _ButtonShare;

    public WindowLevelCompleted(int stars, int reward)
    {
        super();
        GameSound.PlaySound(GameSound.SoundLevelCompleted);
        InitRibbon();
        InitReward(reward);
        InitStars(stars);
        InitButtons();
    }

    private void InitButtons()
    {
        _ButtonPlay = new Button(TexturesInterface.TexButtonPlay);
        AddChild(_ButtonPlay);
        _ButtonPlay.ScaleToWidth(0.23f);
        _ButtonPlay.SetCenterCoef(0.675f, 0.77f);
        _ButtonPlay.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

        _ButtonShare = new Button(TexturesInterface.TexButtonShare);
        AddChild(_ButtonShare);
        _ButtonShare.ScaleToWidth(0.23f);
        _ButtonShare.SetCenterCoef(0.325f, 0.77f);
        _ButtonShare.SetShaderEffect(new ShaderEffectGemLightning(0.025f));
    }

    private void InitReward(int reward)
    {
        // The rotating light and the coin share the centre (0.45, 0.555), and the reward label
        // sits beside them at x 0.575.
        DisplayObject light = new DisplayObject(TexturesInterface.TexRotationEffect);
        AddChild(light);
        light.ScaleToWidth(0.25f);
        light.SetCenterCoef(0.45f, 0.555f);
        light.SetRotationSpeed(2.0f);

        DisplayObject coin = new DisplayObject();
        coin.SetTexture(TexturesInterface.TexCoin);
        AddChild(coin);
        coin.ScaleToWidth(0.15f);
        coin.SetCenterCoef(0.45f, 0.555f);

        Label labelReward = new Label(Fonts.FontMedium, "" + reward);
        AddChild(labelReward);
        labelReward.SetCenterCoef(0.575f, 0.555f);
    }

    private void InitStars(int stars)
    {
        // Slots are laid out by index: for i = 0, 1, 2 the widths are 0.175, 0.2, 0.175, the
        // centres (0.3, 0.305), (0.5, 0.35), (0.7, 0.305) and the rotations 10, 0, -10 degrees.
        for(int i = 0; i < 3; i++)
        {
            DisplayObject star = new DisplayObject(TexturesInterface.TexStarEmpty);
            AddChild(star);
            star.ScaleToWidth(0.175f + i % 2 * 0.025f);
            star.SetCenterCoef(0.3f + i * 0.2f, 0.305f + i % 2 * 0.045f);
            star.SetRotation((i-1) * -10.0f);

            // A slot is filled when stars reaches its 1-based position, so stars = 2 fills the
            // first two and leaves the third empty. Values of 3 or more fill all three, and 0 or
            // less fill none.
            if(stars >= i + 1)
            {
                // StarAppear receives 24, 48 or 72 along with the slot index.
                DisplayObject starEnabled = new StarAppear((i+1) * 24, i);
                starEnabled.SetTexture(TexturesInterface.TexStar);
                star.AddChild(starEnabled);
                starEnabled.ScaleToWidth(0.95f);
                starEnabled.SetCenterCoef(0.5f, 0.5f);
                starEnabled.SetRotation((i-1) * -10.0f);
                starEnabled.SetShaderEffect(new ShaderEffectGemLightning(0.015f));
            }
        }
    }

    private void InitRibbon()
    {
        DisplayObject ribbon = new DisplayObject(TexturesInterface.TexGreenRibbon);
        AddChild(ribbon);
        ribbon.ScaleToWidth(0.65f);
        ribbon.SetCenterCoef(0.5f, 0.13f);

        Label labelComplete = new Label(Fonts.FontMedium, Vocab.TextCompleted[Vocab.Lang].toUpperCase() + "!");
        ribbon.AddChild(labelComplete);
        labelComplete.SetCenterCoef(0.5f, 0.4f);
    }

    @Override
    protected void UpdateWindow()
    {
        // This override replaces WindowQuad's, so pressing close changes scene rather than calling
        // Disappear.
        if(_ButtonClose.IsPressed())
        {
            SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
        }

        if(_ButtonPlay.IsPressed())
        {
            // Advances only while the next index stays below 189. From level 187 it moves to 188
            // and starts it; from 188 the else branch runs.
            if(LevelSettings.Get().CurrentLevel + 1 < 189)
            {
                LevelSettings.Get().CurrentLevel++;
                LevelSettings.Get().StartGame(GameType.GAME_TYPE_STORY);
            }
            else
            {
                // Last level, nothing more
                SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
            }
        }

        if(_ButtonShare.IsPressed())
        {
            SocialApi.Get().ShareLevel(LevelSettings.Get().CurrentLevel);
        }
    }
}
