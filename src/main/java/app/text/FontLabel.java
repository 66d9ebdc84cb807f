/*
 * Text actor that lays out its string once per change into a pooled GlyphLayout and replays that
 * layout through the font's cache each frame. setText and setFont both re-measure, which also
 * resizes the actor, so the relative position setters must run after the text is set.
 */
package app.text;

import app.core.Display;
import app.scene.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

/**
 * Text actor; its size is the measured text, or the wrap width when it wraps.
 */
public class FontLabel extends Actor {
    private BitmapFont font;
    private String text = "";
    private final float wrapWidth;
    private GlyphLayout layout;

    public FontLabel(BitmapFont font, String text) {
        this(font, text, 0);
    }

    protected FontLabel(BitmapFont font, String text, float wrapWidth) {
        this.font = font;
        this.wrapWidth = wrapWidth;
        setText(text);
    }

    public void setText(String text) {
        // A null text is stored as empty, so getText never returns null.
        this.text = text == null ? "" : text;
        measure();
    }

    public String getText() {
        return text;
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }

    public void setFont(BitmapFont font) {
        this.font = font;
        measure();
    }

    public BitmapFont getFont() {
        return font;
    }

    private void measure() {
        // The previous layout goes back to the pool before a new one is taken. With a null font,
        // layout stays null, the size keeps its old value and drawContent draws nothing.
        if (layout != null) Pools.free(layout);
        layout = null;
        if (font == null) return;
        layout = Pools.obtain(GlyphLayout.class);
        // lines are centred on x 0 unless the label wraps inside its width
        layout.setText(font, text, Color.WHITE, wrapWidth, Align.center, wrapWidth > 0);
        setSize(wrapWidth > 0 ? wrapWidth : layout.width, layout.height);
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        if (layout == null) return;
        // The cache belongs to the font and is shared by every label using it, so it is cleared
        // and refilled on each draw.
        BitmapFontCache cache = font.getCache();
        cache.clear();
        // An unwrapped layout is centred on x 0, so adding half the width puts its middle at the
        // actor's middle; a wrapped one is centred inside its width starting at getX. The y is the
        // top edge flipped into batch coordinates.
        cache.addText(layout, getX() + (wrapWidth > 0 ? 0 : getWidth() / 2), Display.height - getY());
        // Tinting with the batch colour carries the alpha and progress fades applied by
        // Actor.draw.
        cache.tint(batch.getColor());
        cache.draw(batch);
    }
}
