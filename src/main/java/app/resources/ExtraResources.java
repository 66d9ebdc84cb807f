package app.resources;

/**
 * Holder of resources outside the asset manager beyond textures, sounds, fonts and effects. The
 * game needs none, so both steps do nothing.
 */
public class ExtraResources {
    public static void load() {
    }

    public static void release() {
    }
}
