package tiles;

import app.assets.Textures;
import app.save.SaveData;
import app.sprite.Sprite;

/**
 * The owl: it fills a cell, falls and swaps like a piece but never matches, and is collected
 * once it reaches the lowest cell of its column.
 */
public class OwlTile extends Sprite {
    public OwlTile() {
        setType(4);
        setFlags(true, true, false, false, true, false, true, 0);
        markStuck();
        setRegion(Textures.owlRegion);
        setSize(SaveData.get().cellSize, SaveData.get().cellSize);
    }
}
