package app.core;

import com.badlogic.gdx.Gdx;

/**
 * Touch state read once per frame, so every reader sees the same tap.
 */
public class Pointer {
    private static boolean down, tapped;

    public static void update() {
        down = Gdx.input.isTouched();
        tapped = Gdx.input.justTouched();
    }

    public static float getX() {
        return Gdx.input.getX();
    }

    public static float getY() {
        return Gdx.input.getY();
    }

    public static boolean isDown() {
        return down;
    }

    /** A tap started this frame and nothing consumed it yet */
    public static boolean isTouchActive() {
        return tapped;
    }

    /** Consumes the tap for the rest of the frame */
    public static void reset() {
        tapped = false;
    }
}
