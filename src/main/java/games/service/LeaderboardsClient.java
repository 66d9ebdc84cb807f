package games.service;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {

    Task<Intent> leaderboardIntent(String leaderboardId);

    /**
     * Submits a score to the given leaderboard; callers receive no result.
     */
    void submitScore(String leaderboardId, long score);

}
