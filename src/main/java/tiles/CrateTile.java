package tiles;

import app.assets.Textures;
import app.save.SaveData;
import app.sprite.Sprite;

/**
 * A crate filling its cell; it takes 1 to 3 hits (strength 0 to 2) from pieces cleared next to
 * it.
 */
public class CrateTile extends Sprite {
    private int strength;

    public CrateTile(int strength) {
        this.strength = strength;
        setType(5);
        setFlags(true, false, false, true, true, false, false, 2);
        setRegion(Textures.crateRegions[strength]);
        setSize(SaveData.get().cellSize, SaveData.get().cellSize);
    }

    @Override
    public void markIfOverlapping() {
        if (strength == 0) {
            removed = true;
        } else {
            setRegion(Textures.crateRegions[--strength]);
        }
    }
}
