package games.service;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;

public interface CurrentPlayerClient {

    /**
     * The player arrives asynchronously through the returned task.
     */
    Task<Player> getCurrentPlayer();
}
