package app.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Pools;

public class TextLabel extends FontLabel {
    public TextLabel(BitmapFont font) {
        super(font, "");
    }

    public TextLabel(BitmapFont font, String text) {
        super(font, text);
    }

    /** Wraps at the given width in pixels */
    public TextLabel(BitmapFont font, String text, float wrapWidth) {
        super(font, text, wrapWidth);
    }

    /** Drops the cached text layouts, which hold glyphs of replaced fonts */
    public static void clearCache() {
        Pools.get(GlyphLayout.class).clear();
    }
}
