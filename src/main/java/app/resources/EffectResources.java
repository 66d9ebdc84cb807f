package app.resources;

/**
 * Effect resources that are not assets of the manager: the shader programs.
 */
public class EffectResources {
    public static void load() {
        Shaders.LoadShaders();
    }

    public static void release() {
        Shaders.DisposeShaders();
    }
}
