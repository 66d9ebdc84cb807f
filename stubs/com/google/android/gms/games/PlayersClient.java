// Stand-in for Play Games: the players client (the current player).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {

    /**
     * The player arrives asynchronously through the returned task.
     */
    Task<Player> getCurrentPlayer();
}
