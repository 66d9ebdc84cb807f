/*
 * Fills the screen with one texture, scaled to cover it with its aspect kept, so any overhang is
 * cropped at the edges rather than leaving bars. It can also create ten Wanderer objects, each
 * handed this actor.
 */
package app.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import game.sprite.Wanderer;

/**
 * Full-screen picture, covering the screen with its aspect kept, optionally with drifting lights.
 */
public class BackgroundActor extends Actor {
    private static final int WANDERERS = 10;

    public BackgroundActor(Texture texture) {
        this(texture, true);
    }

    public BackgroundActor(Texture texture, boolean wanderers) {
        super(new TextureRegion(texture));
        setScale(1);
        // No parent is attached yet, so sizes are screen shares. Example: a 480x800 screen and a
        // square texture give 480x480 after setScale(1), which is too short, so the width becomes
        // 800*480/480 = 800 and the height follows to 800.
        if (getHeight() < getParentHeight()) fitToWidth(getParentHeight() * getWidth() / getHeight());
        setPosition(0.5f, 0.5f);
        if (wanderers)
            for (int i = 0; i < WANDERERS; i++) new Wanderer(this);
    }
}
