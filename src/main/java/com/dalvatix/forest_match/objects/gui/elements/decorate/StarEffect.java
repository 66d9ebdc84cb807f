/*
 * Spins and drifts a star sprite at a fixed random velocity, then fades it out once its timer runs
 * down, and marks it for deletion at zero alpha.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class StarEffect extends DisplayObject
{
    private static final float SPEED_COEF = 0.0075f;
    private int _Timer = 0;
    private float _MoveX;
    private float _MoveY;

    public StarEffect(int timer)
    {
        _Timer = timer;
        SetTexture(TexturesInterface.TexStar);

        _MoveX = (float)((Math.random() - 0.5) * SPEED_COEF * Globals.Width);
        // The vertical range is also scaled by Width/Height; at 800 by 400, horizontal speed lies
        // within ±3 and vertical within ±6 per Update.
        _MoveY = (float)((Math.random() - 0.5) * (SPEED_COEF * Globals.Width / Globals.Height) * Globals.Width);
    }
    @Override
    public void Update()
    {
        super.Update();
        Move(_MoveX, _MoveY);
        // Spin speed and direction come from the horizontal drift.
        Rotate(_MoveX);

        _Timer -= Globals.DeltaTime;
        if(_Timer<=0)
        {
            // The fade runs at 0.025 per unit of DeltaTime, so it takes about 40 units from full
            // alpha.
            SetAlpha(GetOwnAlpha()-0.025f*Globals.DeltaTime);
            if(GetOwnAlpha()==0)
                SetToDelete();
        }
    }
}
