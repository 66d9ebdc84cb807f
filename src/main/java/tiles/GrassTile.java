package tiles;

import app.assets.Textures;
import app.save.SaveData;
import app.sprite.Sprite;

/**
 * Grass under a piece, one layer (0) or two (1). Each match on its cell takes a layer off.
 */
public class GrassTile extends Sprite {
    private int layer;

    public GrassTile(int layer) {
        this.layer = layer;
        setType(2);
        setFlags(false, false, false, true, true, false, false, 1);
        setRegion(Textures.grassRegions[layer]);
        setSize(SaveData.get().cellSize, SaveData.get().cellSize);
    }

    @Override
    public void markIfOverlapping() {
        if (layer == 0) {
            removed = true;
        } else {
            setRegion(Textures.grassRegions[--layer]);
        }
    }
}
