/*
 * Cuts the two interface sheets into named regions for buttons, windows, frames, ribbons, bonus
 * icons, the game logo and effects, each given as pixel x, y, width and height. Initialize reads
 * Textures.TexInterfaceA for the first group and Textures.TexInterfaceB for the rest, so both must
 * already be loaded. Textures.InitializeTextureAtlases calls it, and each call sets every field
 * exactly once. SceneManager draws TexFade stretched over the whole screen as its transition
 * overlay.
 */
package com.dalvatix.forest_match.resources.textures;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TexturesInterface {
    public static TextureRegion TexStar;
    public static TextureRegion TexStarEmpty;
    public static TextureRegion TexGameLogo;
    public static TextureRegion TexCoin;
    public static TextureRegion TexLightMini;
    public static TextureRegion TexHorizontalLightning;
    public static TextureRegion TexVerticalLightning;
    public static TextureRegion TexFade;
    public static TextureRegion TexWindowQuad;
    public static TextureRegion TexWindowLarge;
    public static TextureRegion TexGridBackground;
    public static TextureRegion TexPanelGameTop;
    public static TextureRegion TexButtonPause;
    public static TextureRegion TexLabelFrameSmall;
    public static TextureRegion TexLabelFrameLarge;
    public static TextureRegion TexGridCeil;

    public static TextureRegion TexButtonMenu;
    public static TextureRegion TexButtonRight;
    public static TextureRegion TexButtonLeft;
    public static TextureRegion TexButtonOrange;
    public static TextureRegion TexButtonGreen;
    public static TextureRegion TexButtonOrangeLarge;
    public static TextureRegion TexRedRibbon;
    public static TextureRegion TexGreenRibbon;
    public static TextureRegion TexButtonSoundOn;
    public static TextureRegion TexButtonSoundOff;
    public static TextureRegion TexButtonClose;
    public static TextureRegion TexButtonPlay;
    public static TextureRegion TexButtonShare;
    public static TextureRegion TexButtonShop;
    public static TextureRegion TexButtonBonusFrame;
    public static TextureRegion TexShopItemFrame;
    public static TextureRegion TexRotationEffect;
    public static TextureRegion TexBonusColor;
    public static TextureRegion TexBonusCross;
    public static TextureRegion TexBonusSwap;
    public static TextureRegion TexBonusCrash;


    public static void Initialize() {
        // Every region created before the reassignment below comes from the first sheet.
        Texture tex = Textures.TexInterfaceA;
        TexLightMini = new TextureRegion(tex, 0, 0, 32, 32);
        TexBonusCrash = new TextureRegion(tex, 360, 0, 105, 130);
        TexBonusSwap = new TextureRegion(tex, 620, 0, 177, 186);
        TexBonusCross = new TextureRegion(tex, 810, 330, 167, 219);
        TexBonusColor = new TextureRegion(tex, 320, 150, 163, 153);
        TexCoin = new TextureRegion(tex, 500, 0, 103, 109);
        TexFade = new TextureRegion(tex, 981, 1, 28, 28);

        // Many 200-wide buttons share a column grid. On the y 330 row, the menu button, empty
        // star, star and orange button sit at x 0, 200, 400 and 600. The y 540 row repeats those
        // columns for left, right, shop and bonus frame.
        TexButtonOrange = new TextureRegion(tex, 600, 330, 200, 189);
        TexButtonOrangeLarge = new TextureRegion(tex, 0, 200, 300, 127);
        TexButtonMenu = new TextureRegion(tex, 0, 330, 200, 192);
        TexStarEmpty = new TextureRegion(tex, 200, 330, 200, 190);
        TexStar = new TextureRegion(tex, 400, 330, 200, 198);
        TexButtonLeft = new TextureRegion(tex, 0, 540, 200, 189);
        TexButtonRight = new TextureRegion(tex, 200, 540, 200, 189);
        TexButtonShop = new TextureRegion(tex, 400, 540, 200, 191);
        TexButtonBonusFrame = new TextureRegion(tex, 600, 540, 190, 200);
        TexLabelFrameSmall = new TextureRegion(tex, 0, 100, 200, 84);
        TexLabelFrameLarge = new TextureRegion(tex, 500, 230, 400, 84);
        TexGridCeil = new TextureRegion(tex, 210, 0, 139, 142);
        TexButtonClose = new TextureRegion(tex, 800, 560, 190, 180);
        TexRedRibbon = new TextureRegion(tex, 0, 740, 300, 135);
        TexGreenRibbon = new TextureRegion(tex, 0, 880, 300, 135);
        TexRotationEffect = new TextureRegion(tex, 320, 740, 200, 200);
        TexButtonPlay = new TextureRegion(tex, 550, 750, 200, 189);
        TexButtonShare = new TextureRegion(tex, 775, 760, 200, 189);
        TexButtonPause = new TextureRegion(tex, 800, 0, 115, 116);

        // Because the same local is reused for the second sheet, every region created after this
        // line belongs to TexInterfaceB.
        tex = Textures.TexInterfaceB;
        TexGridBackground = new TextureRegion(tex, 0, 0, 400, 520);
        TexPanelGameTop = new TextureRegion(tex, 400, 0, 400, 100);
        TexWindowQuad = new TextureRegion(tex, 400, 100, 400, 401);
        // The sound on and off regions share size 200 by 189 and x 800, and are stacked 200 pixels
        // apart.
        TexButtonSoundOn = new TextureRegion(tex, 800, 0, 200, 189);
        TexButtonSoundOff = new TextureRegion(tex, 800, 200, 200, 189);
        TexWindowLarge = new TextureRegion(tex, 0, 520, 379, 500);
        TexShopItemFrame = new TextureRegion(tex, 800, 400, 200, 188);
        TexButtonGreen = new TextureRegion(tex, 390, 530, 200, 124);
        // The two lightning strips have the same 400 by 57 shape. One lies horizontally along the
        // band at y 960, and the other stands vertically at x 960.
        TexHorizontalLightning = new TextureRegion(tex, 400, 960, 400, 57);
        TexVerticalLightning = new TextureRegion(tex, 960, 620, 57, 400);
        TexGameLogo = new TextureRegion(tex, 390, 660, 500, 285);
    }
}
