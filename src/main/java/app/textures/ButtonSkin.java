package app.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Interface regions, cut by GameTextures.load. Names that share a line of javadoc point at one
 * region.
 */
public class ButtonSkin {
    /** Wide button; every use puts a label on it */
    public static TextureRegion largeButton, buttonSkin, DEFAULT_STYLE;
    /** Small square button; every use puts a label or an icon on it */
    public static TextureRegion smallButton, smallButtonSkin;
    /** Dialog close button */
    public static TextureRegion backSkin;
    /** Round buttons: go on (retry, next, resume), back to the menu, share */
    public static TextureRegion confirmSkin, cancelSkin, shareSkin;
    /** Achievements button */
    public static TextureRegion leaderboard;
    public static TextureRegion SOUND_ON, SOUND_OFF;
    /** Backgrounds of level nodes, round badges and counters */
    public static TextureRegion NODE_BG, ROUND_BG, PANEL_BG;
    public static TextureRegion PLUS_BUTTON;
    /** HUD shop button */
    public static TextureRegion shopIcon;
    /** HUD pause (settings) button */
    public static TextureRegion pauseIcon;
    /** Dialog panels and the overlay drawn over the premium panel */
    public static TextureRegion dialogBackgroundSkin, panelBackgroundSkin, panel, overlaySkin;
    /** HUD top panel and goal panel */
    public static TextureRegion panelBackground;
    /** Frames of the gold, moves and score counters */
    public static TextureRegion goldPanelSkin, progressIcon, gemIcon;
    /** Title headers: win and shop and settings, lose and results, premium */
    public static TextureRegion headerSkin, bannerSkin, ribbonSkin;
    /** Game logo */
    public static TextureRegion title;
    /** Level-complete banner */
    public static TextureRegion pulse;
    /** Rotating glow behind the coin */
    public static TextureRegion glowSkin;
    /** Rays behind a star */
    public static TextureRegion sunraySkin, RAY;
    /** Star */
    public static TextureRegion decorSkin, STAR_ICON;
    /** Gold coin */
    public static TextureRegion coinIconSkin, goldIcon, CLOCK_ICON;
    /** Play triangle */
    public static TextureRegion playIcon, PLAY_ICON;
    /** Video ad icon */
    public static TextureRegion BADGE_ICON;
    /** "No ads" feature icon */
    public static TextureRegion boostIconSkin;
    /** Pieces of the five colours (SaveData picks the order) */
    public static TextureRegion[] pieces;
    /** Colour bomb piece */
    public static TextureRegion colorBombRegion;
    /** Effect sprites: line-clear strips, star particle, background firefly */
    public static TextureRegion pelletHorizontal, pelletVertical, spark, wanderer;
}
