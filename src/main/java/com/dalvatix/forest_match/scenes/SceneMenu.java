/*
 * Main menu scene: it plays the menu music and shows the background, the logo, a column of large
 * buttons, and achievement, sound and promotion buttons. Each update acts on whichever button was
 * pressed. The story and arcade buttons request scene changes through SceneManager, the
 * achievements button goes through the play services API, and the authors button opens a text
 * window.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.api.PlayServicesApi;
import com.dalvatix.forest_match.objects.Background;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonGameAd;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonSound;
import com.dalvatix.forest_match.objects.gui.windows.WindowText;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class SceneMenu extends Scene {
    private Button _ButtonStory;
    private Button _ButtonArcade;
    private Button _ButtonAchievements;
    private Button _ButtonAuthors;


    public SceneMenu() {
        GameSound.PlayBackgroundMusic(GameSound.MusicMenuTheme);

        InitBackground();
        InitButtons();
        InitGameLogo();
    }

    private void InitGameLogo() {
        CreateObject(TexturesInterface.TexGameLogo, 0.8f, 0.5f, 0.365f);
    }

    private void InitBackground() {
        AddChild(new Background(Textures.TexBackground));
    }

    private void InitButtons() {
        _ButtonStory = new Button(TexturesInterface.TexButtonOrangeLarge);
        AddChild(_ButtonStory);
        _ButtonStory.ScaleToWidth(0.375f);
        _ButtonStory.SetCenterCoef(0.5f, 0.65f);
        // The label is the localized string for the current language, upper-cased.
        _ButtonStory.SetLabel(Fonts.FontLarge, Vocab.TextLevels[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);

        // Takes the same texture and width as the story button; the last value moves each button
        // down the column, giving y values of 0.65, 0.76 and 0.87.
        _ButtonArcade = CreateButton(TexturesInterface.TexButtonOrangeLarge, 0.375f, 0.5f, 0.76f);
        _ButtonArcade.SetLabel(Fonts.FontLarge, Vocab.TextArcade[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);

        _ButtonAuthors = CreateButton(TexturesInterface.TexButtonOrangeLarge, 0.375f, 0.5f, 0.87f);
        _ButtonAuthors.SetLabel(Fonts.FontLarge, Vocab.TextAuthors[Vocab.Lang].toUpperCase(), 0.5f, 0.45f);

        _ButtonAchievements = CreateButton(TexturesInterface.TexStar, 0.18f, 0.43f, 0.15f);
        
        ButtonSound buttonSound = new ButtonSound();
        AddChild(buttonSound);
        buttonSound.ScaleToWidth(0.2f);
        buttonSound.SetCenterCoef(0.2f, 0.15f);
        
        // Links to another app's store page. The button receives this scene along with its own
        // size and position values.
        new ButtonGameAd(Textures.TexFT2, "https://play.google.com/store/apps/details?id=com.dalvatix.forgotten_treasure_2", this, 0.18f, 0.8f, 0.15f);
    }

    @Override
    public void Update() {
        super.Update();

        // All menu buttons are ignored while any window is open, so the authors window blocks them
        // until it is closed.
        if (WindowGui.Get().IsEmpty()) {
            if (_ButtonStory.IsPressed()) {
                SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
            }

            if (_ButtonAchievements.IsPressed()) {
                // Without a connection, a press only starts connecting; a later press opens the
                // achievements view.
                if (!PlayServicesApi.Get().IsConnected()) {
                    PlayServicesApi.Get().Connect();
                } else {
                    PlayServicesApi.Get().ShowAchievmentsWindow();
                }
            }

            if (_ButtonArcade.IsPressed()) {
                SceneManager.Get().SetScene(SceneType.SCENE_MENU_ARCADE);
            }

            if (_ButtonAuthors.IsPressed()) {
                // Each press adds one text window, and because the check above then fails, a
                // second window cannot stack on top of it.
                WindowGui.Get().AddWindow(new WindowText(Vocab.TextAuthorsContent[Vocab.Lang]));
            }
        }
    }
}
