/*
 * Sends game analytics to Firebase Analytics through a lazily created singleton. setActivity must
 * be called before init, because init builds the Firebase instance from the activity and reads the
 * ad-restriction flag and the experiment config to set user properties. Each logging method builds
 * a Bundle and goes through logEvent, setProperty or setCurrentScreen, and each of these checks
 * the analytics field first. Calls made before init, or after a failed init left the field null,
 * are dropped. Exceptions from the SDK are caught and printed rather than thrown to game code.
 */
package app.play;

import android.os.Bundle;

import com.dalvatix.forest_match.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.ExperimentConfig;

public class AnalyticsTracker {
    /**
     * Shared instance; it stays null until the first getInstance call, and again after reset.
     */
    private static AnalyticsTracker instance = null;

    private MainActivity activity;

    private com.google.firebase.analytics.FirebaseAnalytics analytics;

    private AnalyticsTracker () {}

    /**
     * Drops the shared instance so the next getInstance builds a new tracker with no activity and
     * no analytics; an object already held by a caller keeps its state.
     */
    public static void reset() {
        instance = null;
    }

    public static AnalyticsTracker getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Central sink for custom events: a null analytics field drops the event, and any SDK
     * exception is printed instead of propagating.
     */
    private void logEvent(String name, Bundle params) {
        try {
            if (analytics != null) {
                analytics.logEvent(name, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setActivity. With a null activity a NullPointerException is thrown by the
     * isAdsRestricted call at the latest, and the catch leaves analytics null, so isInitialized
     * reports false and all logging stays off.
     */
    public void init() {
        try {
            System.out.println("Initialize Analytics");
            analytics = FirebaseAnalytics.getInstance(activity);
            // setProperty checks analytics, so this must come after the assignment above.
            // Restricted ads give experiments=restrict_ads; otherwise the value is
            // not_restrict_ads.
            setProperty("experiments", activity.isAdsRestricted() ? "restrict_ads" : "not_restrict_ads");
            // level_exp is set only for the difficult-level experiment group; other users never
            // get this property from here.
            if (ExperimentConfig.getInstance().isDifficultLevelExperiment()) {
                setProperty("level_exp", "difficult_a");
            }
        } catch (Exception e) {
            analytics = null;
        }
    }

    /**
     * True only after init obtained a Firebase instance and nothing later in init threw.
     */
    public boolean isInitialized() {
        return analytics != null;
    }

    /**
     * Records the context of a premium click: the Play Games sign-in state and whether a purchase
     * manager object exists. isAvailable only checks for a non-null manager, not for a finished
     * install.
     */
    public void logBuyPremiumClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_services_connected", PlayGamesManager.getInstance().isSignedIn());
        bundle.putBoolean("in_app_initialized", InAppPurchases.getInstance().isAvailable());
        logEvent("click_buy_premium", bundle);
    }

    public void trackScreen(String screen) {
        return;
    }

    /**
     * Level events carry the level id under the key id; for example, level 12 logs level_completed
     * with id=12.
     */
    public void logLevelCompleted(int levelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", levelId);
        logEvent("level_completed", bundle);
    }

    public void logLevelFailed(int levelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", levelId);
        logEvent("level_failed", bundle);
    }

    public void logRewardedVideo(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        logEvent("rewarded_video", bundle);
    }

    /**
     * Maps a numeric screen id to a name and reports it as the current screen. For example, 4
     * gives game_arcade, and any id outside 1 to 15, such as 0, reports error_screen. Nothing is
     * sent unless both analytics and activity are set.
     */
    public void logScreen(int id) {
        try {
            if (!(analytics == null || activity == null)) {
                String name;
                switch (id) {
                    case 1: {
                        name = "game";
                        break;
                    }
                    case 2: {
                        name = "level_select";
                        break;
                    }
                    case 3: {
                        name = "menu";
                        break;
                    }
                    case 4: {
                        name = "game_arcade";
                        break;
                    }
                    case 5: {
                        name = "menu_arcade";
                        break;
                    }
                    case 6: {
                        name = "game_relax";
                        break;
                    }
                    case 7: {
                        name = "menu_relax";
                        break;
                    }
                    case 8: {
                        name = "game_tutorial_base";
                        break;
                    }
                    case 9: {
                        name = "game_tutorial_barriers";
                        break;
                    }
                    case 10: {
                        name = "game_tutorial_chain";
                        break;
                    }
                    case 11: {
                        name = "game_tutorial_fall_gem";
                        break;
                    }
                    case 12: {
                        name = "game_tutorial_block";
                        break;
                    }
                    case 13: {
                        name = "game_tutorial_crash";
                        break;
                    }
                    case 14: {
                        name = "menu_challenge";
                        break;
                    }
                    case 15: {
                        name = "game_challenge";
                        break;
                    }
                    default: {
                        name = "error_screen";
                    }
                }

                try {
                    // setCurrentScreen is posted to the activity's UI thread, so logScreen can be
                    // called from the game thread. analytics is checked again inside because a
                    // failed init in between can set it to null.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (analytics != null) {
                                    analytics.setCurrentScreen(activity, name, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivity(MainActivity act) {
        activity = act;
    }

    /**
     * User properties are sent only once analytics exists, so calls made before init are lost
     * rather than queued.
     */
    public void setProperty(String property, String value){
        try {
            if (analytics != null) {
                analytics.setUserProperty(property, value);
                System.out.println("Set property " + property + " " + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
