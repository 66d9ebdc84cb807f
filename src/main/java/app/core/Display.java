package app.core;

/**
 * Frame time and screen size, set by GameScreen.
 */
public class Display {
    /** Frame time relative to 60 frames per second, capped at 20 */
    public static float delta = 1f;
    /** Screen size in pixels */
    public static float width, height;
}
