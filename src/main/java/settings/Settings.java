/*
 * Holds the interstitial delay as mutable static state, and writes the sound switches to
 * preferences.
 */
package settings;

import app.core.PreferenceStore;
import app.resources.Sounds;

/**
 * Ad timing and the saved sound switches.
 */
public class Settings {
    private static final float DEFAULT_INTERSTITIAL_DELAY = 90f;
    /** Seconds between interstitials */
    public static float interstitialDelay = DEFAULT_INTERSTITIAL_DELAY;

    /**
     * Stores the current Sounds switches under the keys "music" and "sound".
     */
    public static void save() {
        PreferenceStore.getPrefs().edit().putBoolean("music", Sounds.isMusicEnabled())
                .putBoolean("sound", Sounds.isSoundEnabled()).apply();
    }

    /**
     * Puts the delay back to its 90-second default.
     */
    public static void release() {
        interstitialDelay = DEFAULT_INTERSTITIAL_DELAY;
    }
}
