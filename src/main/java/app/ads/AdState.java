package app.ads;

/**
 * Rewarded-video state read by the game dialogs. The two flags are set by RewardHelper when a
 * watched video earned reward 1 (+5 moves) or 3 (replay with a bonus).
 */
public class AdState {
    public static boolean watchAdRequested;
    public static boolean restartRequested;

    public static boolean isRewardVideoReady() {
        return AdManager.isReady();
    }
}
