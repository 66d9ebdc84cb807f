/*
 * Covers one board column for a short time with five stacked vertical pellets, then removes itself
 * once its delta-based lifetime of 25 runs out.
 */
package game.sprite;

import app.core.Display;
import app.save.SaveData;
import app.scene.Actor;

public class ColumnWave extends Actor {

    private float lifetime = 25;

    public ColumnWave(int slot) {
        setSize(SaveData.get().cellSize, SaveData.get().cellSize * SaveData.get().rows);

        // The slot picks the column; for example, boardX 100, cellSize 50 and slot 3 give x = 250.
        setX(SaveData.get().boardX + slot * SaveData.get().cellSize);
        setY(SaveData.get().boardY);

        for (int i = 0; i < 5; i++) {
            Actor pellet = new Pellet(false);
            addChild(pellet);
            pellet.setScaleX(0.7f);
        }

    }

    @Override
    public void update() {
        super.update();

        lifetime = lifetime - Display.delta;
        if (lifetime <= 0) {
            remove();
        }
    }
}
