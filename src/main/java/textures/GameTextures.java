/*
 * Fills static region fields on ButtonSkin, Textures, TextureAtlas and LevelIcons from five
 * textures fetched from the asset manager. Each region is a pixel rectangle (x, y, width, height)
 * inside one sheet. Chained assignments make several fields point to the same TextureRegion
 * object, so changing that object in place changes every alias. The regions hold their textures,
 * so they are only usable while the asset manager keeps those textures loaded. Anything reading
 * these fields must run after load.
 */
package textures;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.assets.TextureAtlas;
import app.assets.Textures;
import app.data.LevelIcons;
import app.resources.Assets;
import app.textures.ButtonSkin;

/**
 * Cuts every region from the loaded textures. Gems.png holds the pieces and board tiles in 128
 * pixel cells, InterfaceA.png the buttons, InterfaceB.png the panels and InterfaceC.png the
 * headers, icons and effect sprites.
 */
public class GameTextures {
    public static void load() {
        Assets assets = Assets.getInstance();
        TextureAtlas.menuBackground = assets.getTexture("BackgroundMenu.jpg");
        TextureAtlas.backgroundTexture = assets.getTexture("BackgroundGame.jpg");

        Texture t = assets.getTexture("Gems.png");
        ButtonSkin.pieces = new TextureRegion[5];
        // Piece i sits at column i % 4 and row i / 4. Pieces 0 to 3 fill the top row at x = 0,
        // 128, 256 and 384, and piece 4 starts the second row at (0, 128).
        for (int i = 0; i < 5; i++)
            ButtonSkin.pieces[i] = new TextureRegion(t, (i % 4) * 128, (i / 4) * 128, 128, 128);
        // The colour bomb follows piece 4 in the second row, at column 1.
        ButtonSkin.colorBombRegion = new TextureRegion(t, 128, 128, 128, 128);
        Textures.cellRegion = new TextureRegion(t, 256, 128, 128, 128);
        Textures.owlRegion = new TextureRegion(t, 384, 128, 128, 128);
        // Grass regions are indexed by layer and crate regions by strength, the indices GrassTile
        // and CrateTile pass in. Both tile classes step down through these arrays as they take
        // hits.
        Textures.grassRegions = new TextureRegion[] {new TextureRegion(t, 0, 256, 128, 128), new TextureRegion(t, 128, 256, 128, 128)};
        Textures.webRegion = new TextureRegion(t, 256, 256, 128, 128);
        Textures.crateRegions = new TextureRegion[] {new TextureRegion(t, 384, 256, 128, 128),
                new TextureRegion(t, 0, 384, 128, 128), new TextureRegion(t, 128, 384, 128, 128)};

        t = assets.getTexture("InterfaceA.png");
        // One 256x108 region serves as the large button, the default button skin and
        // DEFAULT_STYLE.
        ButtonSkin.largeButton = ButtonSkin.buttonSkin = ButtonSkin.DEFAULT_STYLE = new TextureRegion(t, 0, 0, 256, 108);
        ButtonSkin.smallButton = ButtonSkin.smallButtonSkin = new TextureRegion(t, 258, 0, 112, 112);
        ButtonSkin.backSkin = new TextureRegion(t, 106, 338, 80, 80);
        ButtonSkin.confirmSkin = new TextureRegion(t, 372, 0, 112, 112);
        ButtonSkin.cancelSkin = new TextureRegion(t, 0, 110, 112, 112);
        ButtonSkin.shareSkin = new TextureRegion(t, 114, 110, 112, 112);
        ButtonSkin.leaderboard = new TextureRegion(t, 228, 114, 112, 112);
        ButtonSkin.SOUND_ON = new TextureRegion(t, 342, 114, 112, 112);
        ButtonSkin.SOUND_OFF = new TextureRegion(t, 0, 224, 112, 112);
        ButtonSkin.NODE_BG = new TextureRegion(t, 114, 224, 112, 112);
        ButtonSkin.ROUND_BG = new TextureRegion(t, 228, 228, 112, 112);
        ButtonSkin.PANEL_BG = new TextureRegion(t, 342, 228, 160, 72);
        ButtonSkin.PLUS_BUTTON = new TextureRegion(t, 188, 416, 64, 64);
        ButtonSkin.shopIcon = new TextureRegion(t, 342, 302, 104, 104);
        ButtonSkin.pauseIcon = new TextureRegion(t, 0, 338, 104, 104);
        // LevelIcons.icons gets four 72-pixel regions in this order. Code indexing it by position
        // depends on that order.
        LevelIcons.icons = new TextureRegion[] {
                new TextureRegion(t, 188, 342, 72, 72), new TextureRegion(t, 262, 342, 72, 72),
                new TextureRegion(t, 336, 408, 72, 72), new TextureRegion(t, 410, 408, 72, 72)};

        t = assets.getTexture("InterfaceB.png");
        ButtonSkin.dialogBackgroundSkin = new TextureRegion(t, 0, 0, 176, 232);
        ButtonSkin.overlaySkin = new TextureRegion(t, 178, 0, 176, 232);
        ButtonSkin.panelBackgroundSkin = new TextureRegion(t, 356, 0, 152, 152);
        ButtonSkin.panel = new TextureRegion(t, 356, 154, 150, 100);
        ButtonSkin.panelBackground = new TextureRegion(t, 0, 234, 256, 64);
        ButtonSkin.goldPanelSkin = new TextureRegion(t, 146, 318, 128, 48);
        ButtonSkin.progressIcon = new TextureRegion(t, 258, 256, 144, 60);
        ButtonSkin.gemIcon = new TextureRegion(t, 0, 300, 144, 60);

        t = assets.getTexture("InterfaceC.png");
        ButtonSkin.headerSkin = new TextureRegion(t, 0, 138, 224, 100);
        ButtonSkin.bannerSkin = new TextureRegion(t, 226, 138, 224, 100);
        ButtonSkin.ribbonSkin = new TextureRegion(t, 0, 240, 224, 100);
        ButtonSkin.pulse = new TextureRegion(t, 226, 240, 224, 100);
        ButtonSkin.title = new TextureRegion(t, 0, 0, 288, 136);
        ButtonSkin.glowSkin = new TextureRegion(t, 0, 342, 96, 96);
        // The pairs sunraySkin/RAY and decorSkin/STAR_ICON each share a single region. Level nodes
        // are checked against STAR_ICON to count stars.
        ButtonSkin.sunraySkin = ButtonSkin.RAY = new TextureRegion(t, 98, 342, 96, 96);
        ButtonSkin.decorSkin = ButtonSkin.STAR_ICON = new TextureRegion(t, 196, 342, 96, 96);
        // Three names share the 72-pixel coin region. CoinPickup draws goldIcon.
        ButtonSkin.coinIconSkin = ButtonSkin.goldIcon = ButtonSkin.CLOCK_ICON = new TextureRegion(t, 294, 342, 72, 72);
        ButtonSkin.playIcon = ButtonSkin.PLAY_ICON = new TextureRegion(t, 368, 342, 72, 72);
        ButtonSkin.BADGE_ICON = new TextureRegion(t, 368, 416, 80, 56);
        ButtonSkin.boostIconSkin = new TextureRegion(t, 294, 416, 72, 72);
        ButtonSkin.spark = new TextureRegion(t, 478, 0, 32, 32);
        ButtonSkin.wanderer = new TextureRegion(t, 478, 34, 32, 32);
        // The two pellet strips are the same 256x24 size turned: one wide and flat, one tall and
        // narrow.
        ButtonSkin.pelletHorizontal = new TextureRegion(t, 0, 440, 256, 24);
        ButtonSkin.pelletVertical = new TextureRegion(t, 452, 0, 24, 256);
    }

    /**
     * The textures belong to the asset manager, which disposes them; this only drops the
     * references to whole textures. The next load replaces every region.
     */
    public static void release() {
        // Until load runs again, both backgrounds are null, while every region field still holds
        // its old region.
        TextureAtlas.menuBackground = null;
        TextureAtlas.backgroundTexture = null;
    }
}
