package app.core;

/**
 * Size of the ad banner.
 */
public class BannerSettings {
    /** Banner height in pixels, 0 while there is no banner. */
    public static int bannerHeight;
}
