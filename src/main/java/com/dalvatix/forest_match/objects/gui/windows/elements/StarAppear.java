/*
 * A star that stays invisible for a delay, then appears with a fade and a pop. Each Update counts
 * _Timer down by Globals.DeltaTime. When it drops below zero, the star plays the sound picked by
 * its id and starts fading in by a fixed 0.04 alpha per update. A scale bounce runs at the same
 * time: the growth speed starts at 0.1 and loses 0.01 each update. The scale rises by roughly 0.45
 * at its peak, then shrinks back. Once the speed is negative and the scale is under 1, the scale
 * snaps to 1 and the animation stops.
 */
package com.dalvatix.forest_match.objects.gui.windows.elements;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.resources.GameSound;
import com.badlogic.gdx.audio.Sound;

public class StarAppear extends DisplayObject
{
    private static final float ALPHA_SPEED = 0.04f;
    private static final float SCALE_SPEED = 0.1f;
    private static final float SCALE_SPEED_DECREMENT = 0.01f;

    private float _ScaleSpeed = SCALE_SPEED;
    private boolean _IsEnded = false;

    private float _Timer = 0;
    private int _StarId;

    public StarAppear(int timer, int starId)
    {
        SetAlpha(0);
        _Timer = timer;
        _StarId = starId;
    }

    @Override
    public void Update()
    {
        super.Update();

        // Alpha and scale step by a fixed amount per update, not by elapsed time; only the delay
        // uses DeltaTime.
        if (GetAlpha() < 1.0f && _Timer <= 0)
            SetAlpha(GetAlpha() + ALPHA_SPEED);

        if (_IsEnded == false)
            if (_Timer >= 0)
            {
                _Timer -= Globals.DeltaTime;

                // Only the update that takes _Timer from non-negative to negative plays the sound,
                // so it fires once. A star built with a negative timer never plays it.
                if (_Timer < 0)
                    PlaySound(_StarId);
            }
            else
            {
                _ScaleSpeed -= SCALE_SPEED_DECREMENT;
                SetScale(GetScale() + _ScaleSpeed);

                if (_ScaleSpeed < 0 && GetScale() < 1.0f)
                {
                    _ScaleSpeed = 0;
                    SetScale(1.0f);
                    _IsEnded = true;
                }
            }
    }

    private void PlaySound(int starId)
    {
        Sound sound = null;

        // Ids other than 0 to 2 leave sound null, and nothing plays.
        switch (starId)
        {
            case 0:
                sound = GameSound.SoundStar1;
                break;

            case 1:
                sound = GameSound.SoundStar2;
                break;

            case 2:
                sound = GameSound.SoundStar3;
                break;
        }

        if (sound != null)
            GameSound.PlaySound(sound);
    }
}
