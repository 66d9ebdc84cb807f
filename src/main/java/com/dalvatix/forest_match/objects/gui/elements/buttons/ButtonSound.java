package com.dalvatix.forest_match.objects.gui.elements.buttons;

import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

/**
 * A single toggle for all audio, whose texture always shows the music state. A press switches both
 * music and sounds to the opposite of the current music state and then refreshes the texture.
 * Because only the music flag is read, a sound state that differs from it is realigned on the next
 * press.
 */
public class ButtonSound extends Button
{
    public ButtonSound()
    {
        InitTexture();
    }

    private void InitTexture()
    {
        if(GameSound.IsMusicOn())
            SetTexture(TexturesInterface.TexButtonSoundOn);
        else
            SetTexture(TexturesInterface.TexButtonSoundOff);
    }

    public void Update()
    {
        super.Update();

        if(IsPressed())
        {
            if(GameSound.IsMusicOn())
            {
                GameSound.SetMusicState(false, true);
                GameSound.SetSoundState(false, true);
            }
            else//turn on
            {
                GameSound.SetMusicState(true, true);
                GameSound.SetSoundState(true, true);
            }
            InitTexture();
        }
    }
}
