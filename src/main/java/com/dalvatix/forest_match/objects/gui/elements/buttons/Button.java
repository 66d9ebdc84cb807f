/*
 * A touchable display object with press feedback. While enabled, each Update checks for a press. A
 * press plays the button sound at half volume and drops alpha to 0.4, which UpdateAlpha then
 * raises back to 1. An optional image and label are kept as children. SetImage replaces any
 * earlier image, while SetLabel reuses the existing label. Subclasses call super.Update and then
 * test IsPressed for their own action.
 */
package com.dalvatix.forest_match.objects.gui.elements.buttons;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffect;
import com.dalvatix.forest_match.resources.GameSound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Button extends DisplayObject
{
    private DisplayObject _Image;
    private Label _Label = null;
    private boolean _IsDisabled = false;

    /**
     * Fading from 0.4 back to 1 at 0.05 per unit of DeltaTime takes 12 units, for example 12
     * frames when DeltaTime is 1.
     */
    private static final float ALPHA_AFTER_PRESS = 0.4f;
    private static final float ALPHA_SPEED = 0.05f;

    public Button()
    {
    }
    public Button(TextureRegion tex)
    {
        SetTexture(tex);
    }

    public void Update()
    {
        super.Update();

        // A disabled button skips the fade, so alpha dimmed by SetDisabled(true, true) stays at
        // 0.4 until the button is enabled again.
        if(!_IsDisabled)
        {
            UpdateTouchEffect();
            UpdateAlpha();
        }
    }
    public void SetDisabled (boolean is)
    {
        _IsDisabled = is;
    }
    /**
     * Alpha is dimmed when is and decr_alpha are both true. After re-enabling, UpdateAlpha fades
     * it back to 1.
     */
    public void SetDisabled (boolean is, boolean decr_alpha)
    {
        SetDisabled(is);
        if(is && decr_alpha)
            SetAlpha(ALPHA_AFTER_PRESS);
    }

    private void UpdateTouchEffect()
    {
        if(IsPressed())
        {
            GameSound.PlaySound(GameSound.SoundButton, 0.5f);
            SetAlpha(ALPHA_AFTER_PRESS);
        }
    }
    private void UpdateAlpha()
    {
        if(GetOwnAlpha()<1f)
        {
            SetAlpha(GetOwnAlpha()+ALPHA_SPEED*Globals.DeltaTime);
            // Clamps overshoot, for example 0.98 + 0.05 = 1.03 becomes 1.
            if(GetOwnAlpha()>1f)
                SetAlpha(1f);
        }
    }

    public void SetImage(TextureRegion image, float scalecoef)
    {
        SetImage(image, scalecoef, 0.5f, 0.5f, null);
    }
    public void SetImage(TextureRegion image, float scalecoef, ShaderEffect shad_effect)
    {
        SetImage(image, scalecoef, 0.5f, 0.5f, shad_effect);
    }
    public void SetImage(TextureRegion image, float scalecoef,  float cx, float cy, ShaderEffect shad_effect)
    {
        // The old image is detached first, so repeated calls leave only one image child.
        if(_Image!=null)
        {
            RemoveChild(_Image);
            _Image=null;
        }

        _Image = new DisplayObject();
        AddChild(_Image);
        _Image.SetTexture(image);
        _Image.ScaleToSquare(scalecoef);
        _Image.SetCenterCoef(cx, cy);
        if(shad_effect!=null)
            _Image.SetShaderEffect(shad_effect);
    }
    public void SetLabel(BitmapFont font, String text, float cx, float cy)
    {
        // The label is created once. Later calls change its font, text and position instead of
        // adding another child.
        if(_Label ==null)
        {
            _Label = new Label(font, text);
            AddChild(_Label);
            _Label.SetCenterCoef(cx, cy);
        }
        else
        {
            _Label.SetFont(font);
            _Label.SetText(text);
            _Label.SetCenterCoef(cx, cy);
        }
    }
    public void SetLabel(BitmapFont font, String text)
    {
        // The default label anchor is horizontally centred and at 0.45 vertically.
        SetLabel(font, text, 0.5f, 0.45f);
    }
    public void SetLabel(BitmapFont font, String text, float cy)
    {
        SetLabel(font, text, 0.5f, cy);
    }

    public boolean IsPressed()
    {
        // A disabled button never reports a press, even when touched.
        return !_IsDisabled && IsJustTouched();
    }

    public void SetText(String text, BitmapFont font, float cx, float cy)
    {
        // Same as SetLabel, with the text and font arguments in the opposite order.
        SetLabel(font, text, cx, cy);
    }
}
