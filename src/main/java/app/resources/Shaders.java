package app.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Static shader programs, all created once by LoadShaders. Each file program is shaders/Sprite.vert
 * with shaders/<Name>.frag.
 */
public class Shaders
{
    static public ShaderProgram shaderDefault;

    /** Horizontal line bonus */
    static public ShaderProgram shaderHorizontal;
    /** Vertical line bonus */
    static public ShaderProgram shaderVertical;
    /** Area (splash) bonus */
    static public ShaderProgram shaderSplash;
    /** Colour bomb */
    static public ShaderProgram shaderColor;

    public static void LoadShaders()
    {
        // A uniform the program lacks (u_dt on the default one) is then ignored instead of thrown.
        ShaderProgram.pedantic = false;
        // The libGDX SpriteBatch default shader, not a file under shaders/.
        shaderDefault = SpriteBatch.createDefaultShader();
        shaderHorizontal = LoadShader("HorizontalBonus");
        shaderVertical = LoadShader("VerticalBonus");
        shaderSplash = LoadShader("SplashBonus");
        shaderColor = LoadShader("ColorBonus");
    }

    public static void DisposeShaders()
    {
        for (ShaderProgram shader : new ShaderProgram[] {shaderDefault, shaderHorizontal, shaderVertical, shaderSplash, shaderColor})
            if (shader != null)
                shader.dispose();
        shaderDefault = shaderHorizontal = shaderVertical = shaderSplash = shaderColor = null;
    }

    /**
     * A name maps to a fragment file, e.g. "ColorBonus" loads shaders/ColorBonus.frag.
     */
    private static ShaderProgram LoadShader(String name)
    {
        return new ShaderProgram(Gdx.files.internal("shaders/Sprite.vert"), Gdx.files.internal("shaders/" + name + ".frag"));
    }

}
