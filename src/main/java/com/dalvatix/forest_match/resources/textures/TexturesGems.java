/*
 * Cuts the shared gem sheet into named regions for ice, chains, falling gems, three block
 * strengths and seven classic gems. Each region is given as pixel x, y, width and height within
 * Textures.TexGems. Textures.InitializeTextureAtlases calls Initialize after the sheet is loaded,
 * and each call reassigns every field.
 */
package com.dalvatix.forest_match.resources.textures;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TexturesGems {
    public static TextureRegion TexIceWeak;
    public static TextureRegion TexIceMedium;
    public static TextureRegion TexFallGem;
    public static TextureRegion TexChain;
    public static TextureRegion TexBlockMedium;
    public static TextureRegion TexBlockWeak;
    public static TextureRegion TexBlockHard;
    /**
     * Seven entries, indices 0 to 6: the first six sit on the row starting at y 200, and the last
     * sits on the row at y 380, left of the weak block.
     */
    public static TextureRegion[] TexGemsClassic;

    public static void Initialize() {
        Texture tex = Textures.TexGems;
        TexChain = new TextureRegion(tex, 690, 0, 155, 155);

        TexIceWeak = new TextureRegion(tex, 0, 0, 189, 82);
        TexIceMedium = new TextureRegion(tex, 500, 0, 182, 162);

        TexFallGem = new TextureRegion(tex, 200, 0, 168, 189);

        // The three blocks are 180-pixel squares placed side by side on the y 380 row, at x 180,
        // 360 and 540.
        TexBlockWeak = new TextureRegion(tex, 180, 380, 180, 180);
        TexBlockMedium = new TextureRegion(tex, 360, 380, 180, 180);
        TexBlockHard = new TextureRegion(tex, 540, 380, 180, 180);

        TexGemsClassic = new TextureRegion[7];
        TexGemsClassic[0] = new TextureRegion(Textures.TexGems, 0, 200, 148, 163);
        TexGemsClassic[1] = new TextureRegion(Textures.TexGems, 150, 200, 150, 162);
        TexGemsClassic[2] = new TextureRegion(Textures.TexGems, 300, 200, 162, 161);
        TexGemsClassic[3] = new TextureRegion(Textures.TexGems, 470, 200, 138, 145);
        TexGemsClassic[4] = new TextureRegion(Textures.TexGems, 610, 200, 146, 151);
        TexGemsClassic[5] = new TextureRegion(Textures.TexGems, 760, 200, 146, 165);
        TexGemsClassic[6] = new TextureRegion(Textures.TexGems, 0, 380, 177, 173);
    }
}
