/*
 * Draws a single line of text in a BitmapFont as a DisplayObject. The object's width and height
 * come from the measured text, so layout and centering calls work on the real text size. Changing
 * the font or the text measures again, and drawing tints the font with the label's color times its
 * alpha.
 */
package com.dalvatix.forest_match.objects.gui.elements.labels;

import com.dalvatix.forest_match.objects.DisplayObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Label extends DisplayObject
{
    private BitmapFont _Font;
    private String _Text = "";

    protected Color _Color = new Color(1, 1, 1, 1);

    public Label(BitmapFont font)
    {
        SetFont(font); SetText("");
    }
    public Label(BitmapFont font, String text)
    {
        SetFont(font); SetText(text);
    }
    public Label(String text, BitmapFont font)
    {
        SetFont(font); SetText(text);
    }
    public void SetFont(BitmapFont font)
    {
        _Font = font;
        // Measures the current text again, because the same string takes a different size in a
        // different font.
        SetText(_Text);
    }
    public void SetText(String text)
    {
        _Text = text;

        // Requires a font to be set first; each call to SetText replaces the size with the new
        // text's layout.
        GlyphLayout layout = new GlyphLayout(_Font, _Text);
        SetW(layout.width);
        SetH(layout.height);
    }
    public BitmapFont GetFont() { return _Font; }

    /**
     * The int is taken by libGDX Color as packed RGBA8888, so alpha is the lowest byte.
     */
    @Override
    public void SetColor(int color) { _Color = new Color(color);}
    @Override
    protected void DrawObject(SpriteBatch spr)
    {
        // Screen Y axis is flipped relative to the font's drawing coordinates
        _Font.setColor(_Color.r, _Color.g, _Color.b, _Color.a*GetAlpha());
        _Font.draw(spr, _Text, GetX(), Gdx.graphics.getHeight() - GetY());
        // The font object is shared, so its color goes back to opaque white to keep this tint off
        // later draws.
        _Font.setColor(1,1,1,1);
    }
    public String GetText(){return _Text;}
}
