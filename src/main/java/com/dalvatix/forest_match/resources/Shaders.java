package com.dalvatix.forest_match.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Static shader programs, all created once by LoadShaders.
 */
public class Shaders
{
    static public ShaderProgram ShaderDefault;

    static public ShaderProgram ShaderHorizontalBonus;
    static public ShaderProgram ShaderVerticalBonus;
    static public ShaderProgram ShaderHorizontalLight;
    static public ShaderProgram ShaderSplashBonus;
    static public ShaderProgram ShaderColorBonus;
    static public ShaderProgram ShaderGemLightning;
    static public ShaderProgram ShaderHorizontalAppearing;

    static public ShaderProgram ShaderHorizontalLightning;
    static public ShaderProgram ShaderVerticalLightning;

    static public ShaderProgram ShaderTest;

    public static void LoadShaders()
    {
        // The libGDX SpriteBatch default shader, not a file under shaders/.
        ShaderDefault = SpriteBatch.createDefaultShader();
        ShaderHorizontalBonus = LoadShader("HorizontalBonus");
        ShaderHorizontalLight = LoadShader("HorizontalLight");
        ShaderVerticalBonus = LoadShader("VerticalBonus");
        ShaderSplashBonus = LoadShader("SplashBonus");
        ShaderColorBonus = LoadShader("ColorBonus");
        ShaderGemLightning = LoadShader("GemLightning");
        ShaderHorizontalAppearing = LoadShader("HorizontalAppearing");

        ShaderHorizontalLightning = LoadShader("HorizontalLightning");
        ShaderVerticalLightning = LoadShader("VerticalLightning");

        ShaderTest = LoadShader("TestShader");
    }

    /**
     * A name maps to a pair of internal files, e.g. "GemLightning" loads shaders/GemLightning.vert
     * and shaders/GemLightning.frag.
     */
    private static ShaderProgram LoadShader(String name)
    {
        return new ShaderProgram(Gdx.files.internal("shaders/" + name + ".vert"), Gdx.files.internal("shaders/" + name + ".frag"));
    }

}
