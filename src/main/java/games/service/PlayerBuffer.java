/*
 * Exposes each row of a DataHolder as a Player through AbstractDataBuffer.
 */
package games.service;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerRef;

public class PlayerBuffer extends AbstractDataBuffer<Player> {

    public PlayerBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public Player get(int i) {
        // Each call wraps row i of the shared holder in a new PlayerRef, and the index is not
        // checked here.
        return new PlayerRef(this.mDataHolder, i);
    }
}
