package app.assets;

import com.badlogic.gdx.graphics.Texture;

/**
 * Whole background textures, set by GameTextures.load.
 */
public class TextureAtlas {
    public static Texture menuBackground;
    public static Texture backgroundTexture;
}
