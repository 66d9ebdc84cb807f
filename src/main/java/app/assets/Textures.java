package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Board regions, set by GameTextures.load.
 */
public class Textures {
    /** Background of one board cell */
    public static TextureRegion cellRegion;
    /** Grass of one and of two layers */
    public static TextureRegion[] grassRegions;
    public static TextureRegion webRegion;
    public static TextureRegion owlRegion;
    /** Crates with one, two and three hits left */
    public static TextureRegion[] crateRegions;
}
