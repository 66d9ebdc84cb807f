/*
 * Drifts a small glowing sprite around inside its parent, with its alpha pulsing as it goes. Each
 * Update chooses a direction, then fades, then speeds up or slows down, then moves. Velocity never
 * jumps; it accelerates toward the chosen direction and decays on any axis set to none. A timer
 * picks new random directions every 120 time units, and leaving the parent's bounds forces each
 * axis back toward the inside.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class Firefly extends DisplayObject
{
    private static final int DIR_NONE = 4;
    //------------------------------------------------
    private static final int DIR_UP = 0;
    private static final int DIR_DOWN = 1;
    //------------------------------------------------
    private static final int DIR_RIGHT = 2;
    private static final int DIR_LEFT = 3;
    //------------------------------------------------
    private static final float SIZE_COEF = 0.05f;
    //------------------------------------------------
    private static final float MAX_MOVE_SPEED_COEF = 0.002f;
    private static final float MOVE_SPEED_INC = 0.00001f;
    //------------------------------------------------
    private static final int TIMER = 120;
    private int _DirHoriz = DIR_NONE;
    private int _DirVert = DIR_NONE;
    //------------------------------------------------
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ALPHA = 1.0f;
    private static final float ALPHA_SPEED = 0.0035f;
    private float _AlphaSpeed = ALPHA_SPEED;
    //------------------------------------------------
    private float _MaxMove;
    private float _MoveInc;
    //------------------------------------------------
    private float _Timer = TIMER;
    //------------------------------------------------
    private float _MoveX;
    private float _MoveY;
    //------------------------------------------------
    public Firefly(DisplayObject parent)
    {
        parent.AddChild(this);
        SetTexture(TexturesInterface.TexLightMini);
        // The width coefficient ranges from 0.04 to 0.06, so fireflies differ in size by up to
        // 50%.
        ScaleToWidth(SIZE_COEF * (0.8f + (float)Math.random() * 0.4f));
        // Both center coefficients fall between 0.15 and 0.85, which keeps the starting spot away
        // from the parent's edges.
        SetCenterCoef((float)Math.random() * 0.7f + 0.15f, (float)Math.random() * 0.7f + 0.15f);
        InitSpeedParams();

        // Starting alpha is random between 0.5 and 1.0, so the pulses of different fireflies stay
        // out of step.
        SetAlpha((float)Math.random() * MIN_ALPHA + MIN_ALPHA);
        RandomizeDirs();
    }
    //------------------------------------------------
    private void InitSpeedParams()
    {
        // Speed scales with the parent's width; at width 1000, top speed is 2 per Update and
        // acceleration is 0.01, so reaching top speed from rest takes 200 Updates.
        _MaxMove = MAX_MOVE_SPEED_COEF*GetParentWidth();
        _MoveInc = MOVE_SPEED_INC * GetParentWidth();
    }
    //------------------------------------------------
    @Override
    public void Update()
    {
        super.Update();
        // While off the parent's area, the timer is reset to 240 on every Update, so after coming
        // back the firefly keeps its inward direction twice as long as usual before choosing
        // again.
        if (IsOutOfScreen())
        {
            CheckBorders();
            _Timer=TIMER*2;
        }
        else
            UpdateDirections();

        UpdateAlpha();

        UpdateSpeed();
        Move(_MoveX, _MoveY);
    }
    //------------------------------------------------
    private void UpdateAlpha()
    {
        // Alpha bounces between 0.5 and 1.0 at 0.0035 per Update, not scaled by DeltaTime; the
        // limits are checked with GetAlpha while the step is added to GetOwnAlpha.
        if(GetAlpha() >= MAX_ALPHA && _AlphaSpeed>0) _AlphaSpeed =- ALPHA_SPEED;
        if(GetAlpha() <= MIN_ALPHA && _AlphaSpeed<0) _AlphaSpeed = ALPHA_SPEED;
        SetAlpha(GetOwnAlpha() +_AlphaSpeed);
    }
    //------------------------------------------------
    private void UpdateDirections()
    {
        _Timer -= Globals.DeltaTime;
        if(_Timer<=0)
        {
            RandomizeDirs();
            _Timer = TIMER;
        }
    }
    //------------------------------------------------
    private void RandomizeDirs()
    {
        // Each axis first gets a random direction. Then, with probability one half, one axis is
        // set to none, so each axis ends up idle a quarter of the time.
        _DirHoriz = (Math.random()>0.5 ? DIR_LEFT : DIR_RIGHT);
        _DirVert = (Math.random()>0.5 ? DIR_UP : DIR_DOWN);
        if(Math.random()>0.5)
        {
            if (Math.random() > 0.5)
                _DirHoriz = DIR_NONE;
            else
                _DirVert = DIR_NONE;
        }
    }
    //------------------------------------------------
    private void UpdateSpeed()
    {
        if(_DirHoriz==DIR_LEFT && _MoveX>-_MaxMove)
            _MoveX -= _MoveInc;
        if(_DirHoriz==DIR_RIGHT && _MoveX<_MaxMove)
            _MoveX += _MoveInc;
        // An idle axis loses 1% of its speed per Update, so the firefly glides to a stop instead
        // of halting.
        if(_DirHoriz==DIR_NONE && _MoveX!=0)
        {
            _MoveX *= 0.99f;
        }

        if(_DirVert==DIR_UP && _MoveY >-_MaxMove)
            _MoveY -= _MoveInc;
        if(_DirVert==DIR_DOWN && _MoveY <_MaxMove)
            _MoveY += _MoveInc;
        if(_DirVert==DIR_NONE && _MoveY !=0)
        {
            _MoveY *= 0.99f;
        }
    }
    //------------------------------------------------
    private boolean IsOutOfScreen()
    {
        // Counts as outside only once the sprite is wholly past the left or top edge, or its
        // origin is at or beyond the right or bottom edge.
        return (GetX() >= GetParentWidth() || GetX() + GetW() < 0 ||
                GetY() >= GetParentHeight() || GetY() + GetH() < 0);
    }
    //------------------------------------------------
    private void CheckBorders()
    {
        // Each axis is corrected on its own, so a sprite past a corner gets steered back on both
        // axes.
        if(GetX() + GetW() < 0)
        {
            _DirHoriz = DIR_RIGHT;
        }
        if(GetX() >= GetParentWidth())
        {
            _DirHoriz = DIR_LEFT;
        }
        if(GetY() + GetH() < 0)
        {
            _DirVert = DIR_DOWN;
        }
        if(GetY() >= GetParentHeight())
        {
            _DirVert = DIR_UP;
        }
    }
}
