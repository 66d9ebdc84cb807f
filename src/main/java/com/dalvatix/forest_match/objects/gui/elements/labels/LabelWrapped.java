/*
 * Draws text that wraps, center-aligned, within a fixed width. The width is pinned to the wrap
 * width and the height is measured from the wrapped layout, so the object's box covers every line.
 */
package com.dalvatix.forest_match.objects.gui.elements.labels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class LabelWrapped extends Label
{
    //-----------------------------------
    private float _WrapWidth = 0;
    //-----------------------------------
    public LabelWrapped(BitmapFont font, String text, float wrapWidth)
    {
        super(font);
        _WrapWidth = wrapWidth;
        // The super constructor has already called this overridden SetText while the wrap width
        // was still 0, so the text is set again here to measure with the real width.
        SetText(text);
    }
    public LabelWrapped(String text, BitmapFont font, float wrapWidth)
    {
        super(font);
        _WrapWidth = wrapWidth;
        SetText(text);
    }
    @Override
    public void SetText(String text)
    {
        super.SetText(text);
        SetW(_WrapWidth);
        // The text is measured as wrapped and centered, exactly as DrawObject draws it, so the
        // stored height matches the drawn block.
        SetH((new GlyphLayout(GetFont(), text, _Color, _WrapWidth, Align.center, true)).height);
    }
    @Override
    protected void DrawObject(SpriteBatch spr)
    {
        GetFont().setColor(_Color.r, _Color.g, _Color.b, _Color.a*GetAlpha());
        GetFont().draw(spr, GetText(), GetX(), Gdx.graphics.getHeight() - GetY(), _WrapWidth, Align.center, true);
        GetFont().setColor(1,1,1,1);
    }
}
