package app.rewards;

import com.dalvatix.forest_match.MainActivity;

import app.ads.AdState;
import app.config.ExperimentConfig;
import app.play.AnalyticsTracker;
import launch.LaunchFlags;

/**
 * Pays the reward of a watched rewarded video.
 */
public class RewardHelper {
    public static MainActivity activity;
    /** Reward the current video was started for (AdManager.grantReward), -1 for none. */
    public static int pendingIndex = -1;

    public static void init(MainActivity mainActivity) {
        activity = mainActivity;
        pendingIndex = -1;
    }

    /**
     * Runs on the game thread once the video was watched: 0 gives 60 gold, 1 five more moves,
     * 3 a replay whose board starts with a colour piece (the flag BoardLevel reads).
     */
    public static void grantReward() {
        int index = pendingIndex;
        pendingIndex = -1;
        AnalyticsTracker.getInstance().logRewardedVideo(index);
        if (index == 0) {
            ExperimentConfig.getInstance().addGold(60);
        } else if (index == 1) {
            AdState.watchAdRequested = true;
        } else if (index == 3) {
            AdState.restartRequested = true;
            LaunchFlags.firstLaunch = true;
        }
    }
}
