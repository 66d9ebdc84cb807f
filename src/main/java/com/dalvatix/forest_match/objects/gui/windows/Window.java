/*
 * Base for windows that fade in, run per-window logic, then fade out and ask to be deleted. Each
 * Update runs the DisplayObject update, then dispatches on a three-value state. While appearing it
 * raises own alpha; in the update state it hands control to the subclass's UpdateWindow; while
 * disappearing it lowers alpha until SetToDelete. Subclasses start the fade-out through Disappear,
 * and no code leads back out of it.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.LabelWrapped;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public abstract class Window extends DisplayObject
{
    private static final int STATE_APPEARING = 0;
    private static final int STATE_UPDATE = 1;
    private static final int STATE_DISAPPEARING = 2;
    /**
     * Starts at appearing, which matches the zero alpha set in the constructor.
     */
    private int _State = STATE_APPEARING;

    /**
     * Alpha change per call, scaled by Globals.DeltaTime: with DeltaTime at 1.0 a fade from 0 to 1
     * takes 20 calls.
     */
    private static final float ALPHA_SPEED = 0.05f;

    protected Button _ButtonClose;

    public Window()
    {
        SetAlpha(0.0f);
    }

    protected void AddButtonClose(float scale, float x, float y)
    {
        _ButtonClose = new Button(TexturesInterface.TexButtonClose);

        AddChild(_ButtonClose);
        _ButtonClose.ScaleToWidth(scale);
        _ButtonClose.SetCenterCoef(x, y);
    }

    @Override
    public void Update()
    {
        super.Update();

        // UpdateWindow runs only in the update state, so any subclass input handling placed there
        // is ignored while the window fades in or out.
        switch(_State)
        {
            case STATE_APPEARING: UpdateAppearing(); break;
            case STATE_UPDATE: UpdateWindow(); break;
            case STATE_DISAPPEARING: UpdateDisappearing(); break;
        }
    }

    private void UpdateAppearing()
    {
        if(GetOwnAlpha() < 1.0f)
        {
            SetAlpha(GetOwnAlpha() + ALPHA_SPEED * Globals.DeltaTime);
            if(GetOwnAlpha() == 1.0f) _State = STATE_UPDATE;
        }
        else
        {
            _State = STATE_UPDATE;
        }
    }

    private void UpdateDisappearing()
    {
        if(GetOwnAlpha() > 0.0f)
        {
            SetAlpha(GetOwnAlpha() - ALPHA_SPEED * Globals.DeltaTime);
            if(GetOwnAlpha() == 0.0f)
            {
                SetToDelete();
            }
        }
    }

    protected abstract void UpdateWindow();

    protected void Disappear()
    {
        _State = STATE_DISAPPEARING;
    }

    protected void AddText(String text, float Y)
    {
        LabelWrapped label = new LabelWrapped(Fonts.FontMedium, text, GetW() * 0.85f);
        AddChild(label);
        label.SetCenterCoef(0.5f, Y);
    }

    protected void AddText(String text, float Y, BitmapFont font)
    {
        LabelWrapped label = new LabelWrapped(font, text, GetW() * 0.85f);
        AddChild(label);
        label.SetCenterCoef(0.5f, Y);
    }
}
