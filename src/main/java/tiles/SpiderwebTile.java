package tiles;

import app.assets.Textures;
import app.save.SaveData;
import app.sprite.Sprite;

/**
 * A spiderweb over a piece: the piece can neither move nor fall until a match on the cell tears
 * the web.
 */
public class SpiderwebTile extends Sprite {
    public SpiderwebTile() {
        setType(3);
        setFlags(false, false, true, true, false, false, false, 3);
        setRegion(Textures.webRegion);
        setSize(SaveData.get().cellSize, SaveData.get().cellSize);
    }
}
