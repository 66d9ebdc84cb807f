package app.config;

import com.dalvatix.forest_match.R;

/**
 * Play Games leaderboards by index: 1 arcade score, 2 relax level.
 */
public class LeaderboardIds {
    /**
     * The string resource holding the leaderboard id, 0 when there is no such leaderboard.
     */
    public static int resId(int index) {
        if (index == 1) {
            return R.string.leaderboard_arcade;
        }
        if (index == 2) {
            return R.string.leaderboard_relax;
        }
        return 0;
    }
}
