/*
 * Floats a score number upward and runs it through three states. It fades in by 0.05 per Update
 * until alpha reaches exactly 1, then holds for 100 time units counted by DeltaTime, then fades
 * out by 0.05 per Update and marks itself for deletion when alpha reaches exactly 0. The upward
 * movement continues through all three states.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.resources.Fonts;

public class TooltipScore extends Label
{
    private static final float MOVE_SPEED_COEF = 0.001f;
    //-------------------------------------------------------------
    private static final float ALPHA_SPEED = 0.05f;
    private static final int TIMER = 100;
    private float _Timer = TIMER;
    //-------------------------------------------------------------
    private static final int   STATE_APPEAR = 0;
    private static final int   STATE_UPDATE = 1;
    private static final int   STATE_DISAPPEAR = 2;
    private int _State = STATE_APPEAR;
    private float _MoveSpeed;
    //-------------------------------------------------------------
    public TooltipScore(int score, float x, float y)
    {
        super(Fonts.FontLarge, ""+score);
        SetCenterPosition(x, y);

        // Negative y moves the text up, since Label flips y when drawing; the rise is 0.001 of the
        // screen width per Update, so 1 at a width of 1000.
        _MoveSpeed = -MOVE_SPEED_COEF*Globals.Width;
    }
    //-------------------------------------------------------------
    @Override
    public void Update()
    {
        super.Update();

        Move(0, _MoveSpeed);
        switch(_State)
        {
            case STATE_APPEAR:
                SetAlpha(GetOwnAlpha()+ALPHA_SPEED);
                // The state only advances when alpha equals 1 exactly, so the fade-in must land on
                // that value for the hold state to begin.
                if(GetAlpha()== 1)
                    _State = STATE_UPDATE;
                break;
            case STATE_UPDATE:
                _Timer -= Globals.DeltaTime;
                if(_Timer<=0)
                    _State = STATE_DISAPPEAR;
                break;
            case STATE_DISAPPEAR:
                SetAlpha(GetOwnAlpha()-ALPHA_SPEED);
                if(GetAlpha()== 0)
                    SetToDelete();
                break;
        }
    }
}
