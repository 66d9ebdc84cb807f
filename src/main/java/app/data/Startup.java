package app.data;

import app.ads.AdState;
import app.rewards.RewardHelper;

/**
 * Start-up state kept in statics outside the singletons.
 */
public class Startup {
    /**
     * Back to the state before start-up: the reward pipeline forgets the activity and any reward.
     */
    public static void init() {
        RewardHelper.init(null);
        AdState.watchAdRequested = false;
        AdState.restartRequested = false;
    }
}
