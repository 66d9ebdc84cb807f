package app.progress;

import app.core.PreferenceStore;
import app.play.AnalyticsTracker;

/**
 * One-time flags kept across launches: 2 a mode menu was visited, 5 the welcome hint was shown.
 */
public class MilestoneFlags {
    public static boolean isSet(int flag) {
        return PreferenceStore.getPrefs().getBoolean("milestone" + flag, false);
    }

    public static void set(int flag) {
        PreferenceStore.getPrefs().edit().putBoolean("milestone" + flag, true).apply();
    }

    /** Sets the flag, reporting it the first time */
    public static void record(int flag) {
        if (isSet(flag)) return;
        set(flag);
        AnalyticsTracker.getInstance().trackScreen("Milestone " + flag);
    }
}
