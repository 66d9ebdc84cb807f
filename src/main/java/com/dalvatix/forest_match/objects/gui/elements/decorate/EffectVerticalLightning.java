/*
 * Shows a brief lightning strip down one whole grid column. The constructor sizes the object to
 * one gem by GridHeight gems, places it over column `line`, and stacks five vertical Light
 * children, each with its horizontal center coefficient set to 0.7. Update counts the timer down
 * by DeltaTime from 25 and marks the object for deletion once it reaches zero or below.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;

public class EffectVerticalLightning extends DisplayObject
{
    private static final int TIMER_DEFAULT = 25;
    //---------------------------------------------------------
    private static final int   NUM_OF_LIGHT = 5;
    //---------------------------------------------------------
    private float _Timer = TIMER_DEFAULT;
    //---------------------------------------------------------
    public EffectVerticalLightning(int line)
    {
        SetSize(LevelSettings.Get().GemSize, LevelSettings.Get().GemSize * LevelSettings.Get().GridHeight);
        SetPosition(LevelSettings.Get().OffsetX + line*LevelSettings.Get().GemSize, LevelSettings.Get().OffsetY);
        for (int i = 0; i < NUM_OF_LIGHT; ++i)
        {
            Light light = new Light(false);
            AddChild(light);
            light.SetCenterCoefX(0.7f);
        }
    }
    @Override
    public void Update()
    {
        super.Update();
        _Timer -= Globals.DeltaTime;
        if(_Timer<=0)
            SetToDelete();
    }
}
