/*
 * Covers one board row for a short time with five horizontal pellets, then removes itself once its
 * delta-based lifetime of 25 runs out.
 */
package game.sprite;

import app.core.Display;
import app.save.SaveData;
import app.scene.Actor;

public class RowWave extends Actor {

    private float lifetime = 25;

    public RowWave(int slot) {
        setSize(SaveData.get().cellSize * SaveData.get().columns, SaveData.get().cellSize);

        setX(SaveData.get().boardX);
        // The slot picks the row; for example, boardY 40, cellSize 50 and slot 2 give y = 140.
        setY(SaveData.get().boardY + slot * SaveData.get().cellSize);

        for (int i = 0; i < 5; i++) {
            Actor pellet = new Pellet(true);
            addChild(pellet);
            pellet.setScaleY(0.78f);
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
