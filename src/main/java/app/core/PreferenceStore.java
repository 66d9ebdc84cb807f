package app.core;

import android.content.SharedPreferences;

/**
 * The application's preferences, and the distance between grid cells.
 */
public class PreferenceStore {
    private static SharedPreferences prefs;

    public static void init(SharedPreferences preferences) {
        prefs = preferences;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    /** Steps between two cells along the grid: 1 for neighbours */
    public static float distance(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }
}
