/*
 * Pause panel with a green ribbon titled with the localized settings text, plus play, menu and
 * sound buttons. Play closes the window through the same fade-out as the close button. Menu leaves
 * for the scene that matches the current game type.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonSound;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;

public class WindowPause extends WindowQuad
{
    private Button _ButtonPlay, _ButtonMenu, _ButtonSound;

    public WindowPause()
    {
        super();
        InitRibbon();
        InitButtons();
    }

    private void InitButtons()
    {
        _ButtonPlay = CreateButton(TexturesInterface.TexButtonPlay, 0.23f, 0.675f, 0.7f);
        _ButtonMenu = CreateButton(TexturesInterface.TexButtonMenu, 0.23f, 0.325f, 0.7f);

        // Unlike play and menu, the sound button is a ButtonSound built by hand and centred
        // between them at y 0.45.
        _ButtonSound = new ButtonSound();
        AddChild(_ButtonSound);
        _ButtonSound.ScaleToWidth(0.23f);
        _ButtonSound.SetCenterCoef(0.5f, 0.45f);
    }

    private void InitRibbon()
    {
        CreateObject(TexturesInterface.TexGreenRibbon, 0.65f, 0.5f, 0.13f)
                .CreateLabel(Fonts.FontMedium, Vocab.TextSettings[Vocab.Lang].toUpperCase(), 0.5f, 0.4f);
    }

    @Override
    protected void UpdateWindow()
    {
        // Keeps WindowQuad's fade-out on the close button before adding this window's own buttons.
        super.UpdateWindow();

        if(_ButtonPlay.IsPressed()) Disappear();
        if(_ButtonMenu.IsPressed())
        {
            // Return to the menu scene that matches the current game type
            if(LevelSettings.Get().GetGameType() == GameType.GAME_TYPE_STORY) SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
            else if(LevelSettings.Get().GetGameType() == GameType.GAME_TYPE_ARCADE) SceneManager.Get().SetScene(SceneType.SCENE_MENU_ARCADE);
            else SceneManager.Get().SetScene(SceneType.SCENE_MENU);
        }
    }
}
