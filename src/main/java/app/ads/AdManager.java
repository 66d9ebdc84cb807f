package app.ads;

import app.rewards.RewardHelper;

/**
 * Rewarded videos for the reward buttons.
 */
public class AdManager {
    /**
     * True when a rewarded video can be shown; a miss starts loading one.
     */
    public static boolean isReady() {
        return RewardHelper.activity != null && RewardHelper.activity.hasRewardedVideo();
    }

    /**
     * Remembers the reward and shows the video; RewardHelper.grantReward() pays it when watched.
     */
    public static void grantReward(int rewardIndex) {
        RewardHelper.pendingIndex = rewardIndex;
        if (RewardHelper.activity != null) {
            RewardHelper.activity.scheduleRewardedVideo();
        }
    }
}
