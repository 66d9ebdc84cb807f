/*
 * Loads the game's seven image files from the internal graphics folder with linear minification
 * and magnification filtering, and keeps them in static fields. It then cuts the gem and interface
 * sub-regions from those textures. LoadTextures must run before anything reads these textures or
 * the regions built from them.
 */
package com.dalvatix.forest_match.resources.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Textures {
    public static Texture TexForestMatch;
    public static Texture TexFT2;
    public static Texture TexBackground;
    public static Texture TexGems;
    public static Texture TexInterfaceA;
    public static Texture TexInterfaceB;
    public static Texture TexDisplacement;

    public static void LoadTextures() {
        TexGems = LoadTexture("Gems.png");
        TexInterfaceA = LoadTexture("InterfaceA.png");
        TexInterfaceB = LoadTexture("InterfaceB.png");
        TexBackground = LoadTexture("Background.jpg");
        TexDisplacement = LoadTexture("Displacement.jpg");
        TexFT2 = LoadTexture("ForgottenTreasure2.png");
        TexForestMatch = LoadTexture("ForestMatch.png");

        // Both atlas classes read the static textures set just above, so this call has to come
        // after every load.
        InitializeTextureAtlases();
    }

    public static void InitializeTextureAtlases(){
        TexturesGems.Initialize();
        TexturesInterface.Initialize();
    }

    private static Texture LoadTexture(String _Path) {
        // Paths are relative to the internal graphics folder, so "Gems.png" resolves to
        // graphics/Gems.png.
        Texture tex = new Texture(Gdx.files.internal("graphics/" + _Path));
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return tex;
    }
}
