/*
 * Shows a brief lightning strip across one whole grid row. The constructor sizes the object to
 * GridWidth gems by one gem, places it over row `line`, and stacks five horizontal Light children,
 * each with its vertical center coefficient set to 0.78. Update counts the timer down by DeltaTime
 * from 25 and marks the object for deletion once it reaches zero or below.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;

public class EffectHorizontalLightning extends DisplayObject
{
    private static final int TIMER_DEFAULT = 25;
    //---------------------------------------------------------
    private static final int   NUM_OF_LIGHT = 5;
    //---------------------------------------------------------
    private float _Timer = TIMER_DEFAULT;
    //---------------------------------------------------------
    public EffectHorizontalLightning(int line)
    {
        SetSize(LevelSettings.Get().GemSize * LevelSettings.Get().GridWidth, LevelSettings.Get().GemSize);
        SetPosition(LevelSettings.Get().OffsetX, LevelSettings.Get().OffsetY + line*LevelSettings.Get().GemSize);
        for (int i = 0; i < NUM_OF_LIGHT; ++i)
        {
            Light light = new Light(true);
            AddChild(light);
            light.SetCenterCoefY(0.78f);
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
