/*
 * Builds the arcade-mode menu screen: the constructor starts the menu music, adds a background,
 * stacks three buttons and then checks the arcade tutorial. Each frame, Update runs the base scene
 * update and then polls the buttons, starting an arcade game, opening the records window or
 * switching back to the main menu scene.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.api.PlayServicesApi;
import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.logic.game_logic.Tutorials;
import com.dalvatix.forest_match.objects.Background;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class SceneMenuArcade extends Scene
{
    private Button _ButtonStartGame;
    private Button _ButtonRecords;
    private Button _ButtonMenu;


    public SceneMenuArcade()
    {
        GameSound.PlayBackgroundMusic(GameSound.MusicMenuTheme);

        //Background
        AddChild(new Background(Textures.TexBackground));

        InitButtons();

        // Runs last, after the background and buttons have been added as children.
        Tutorials.CheckTutorial(Tutorials.TUTORIAL_ARCADE);
    }


    private void InitButtons()
    {
        _ButtonStartGame = new Button(TexturesInterface.TexButtonOrangeLarge);
        AddChild(_ButtonStartGame);
        _ButtonStartGame.ScaleToWidth(0.375f);
        // The three buttons share texture, width and horizontal centre; their vertical
        // coefficients step by 0.11 (0.65, 0.76, 0.87) so they stack down the screen.
        _ButtonStartGame.SetCenterCoef(0.5f, 0.65f);
        _ButtonStartGame.SetLabel(Fonts.FontLarge, Vocab.TextStartGame[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);

        _ButtonRecords = CreateButton(TexturesInterface.TexButtonOrangeLarge, 0.375f, 0.5f, 0.76f);
        _ButtonRecords.SetLabel(Fonts.FontLarge, Vocab.TextRecords[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);

        _ButtonMenu = CreateButton(TexturesInterface.TexButtonOrangeLarge, 0.375f, 0.5f, 0.87f);
        _ButtonMenu.SetLabel(Fonts.FontLarge, Vocab.TextMenu[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);
    }




    @Override
    public void Update()
    {
        // The base update runs before the button checks. Each press is tested in its own
        // independent if, so more than one action can fire in a single update.
        super.Update();

        //Buttons
        if(_ButtonStartGame.IsPressed())
            LevelSettings.Get().StartGame(GameType.GAME_TYPE_ARCADE);

        if(_ButtonRecords.IsPressed())
            PlayServicesApi.Get().ShowRecordsWindow();

        if(_ButtonMenu.IsPressed())
            SceneManager.Get().SetScene(SceneType.SCENE_MENU);
    }
}
