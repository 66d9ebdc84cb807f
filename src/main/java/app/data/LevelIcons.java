package app.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Booster icons, set by GameTextures.load.
 */
public class LevelIcons {
    /** Icons of boosters 1 to 4: hammer, free swap, cross, colour */
    public static TextureRegion[] icons;

    public static TextureRegion get(int booster) {
        return icons[booster - 1];
    }
}
