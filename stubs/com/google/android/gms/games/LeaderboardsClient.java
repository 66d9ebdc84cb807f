// Stand-in for Play Games: the leaderboards client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {

    Task<Intent> getLeaderboardIntent(String leaderboardId);

    /**
     * Submits a score to the given leaderboard; callers receive no result.
     */
    void submitScore(String leaderboardId, long score);

}
