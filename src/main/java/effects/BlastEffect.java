package effects;

import app.core.Display;
import app.save.SaveData;
import app.scene.Actor;
import app.textures.ButtonSkin;

/**
 * The flash of an area piece: a star over the cells it reaches that grows and fades out.
 */
public class BlastEffect extends Actor {
    public BlastEffect(int gridX, int gridY) {
        super(ButtonSkin.spark);
        SaveData d = SaveData.get();
        fitToWidth(d.cellSize * 5);
        setCenter(d.offsetX + (gridX + 0.5f) * d.cellSize, d.offsetY + (gridY + 0.5f) * d.cellSize);
        setZoom(0.2f);
    }

    @Override
    public void update() {
        super.update();
        setZoom(getZoom() + 0.04f * Display.delta);
        setAlpha(getAlpha() - 0.04f * Display.delta);
        if (getAlpha() == 0) {
            remove();
        }
    }
}
