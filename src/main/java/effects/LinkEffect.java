package effects;

import app.core.Display;
import app.save.SaveData;
import app.scene.Actor;
import app.sprite.Balloon;
import app.textures.ButtonSkin;

/**
 * A spark flying from a colour piece to one piece it is about to clear; it ends on arrival,
 * after 20 units of delta.
 */
public class LinkEffect extends Actor {
    private final float startX, startY, dx, dy;
    private float progress = 0;

    public LinkEffect(Balloon from, Balloon to) {
        super(ButtonSkin.spark);
        fitToWidth(SaveData.get().cellSize * 0.5f);
        startX = from.getX() + from.getWidth() / 2;
        startY = from.getY() + from.getHeight() / 2;
        dx = to.getX() + to.getWidth() / 2 - startX;
        dy = to.getY() + to.getHeight() / 2 - startY;
        setCenter(startX, startY);
    }

    @Override
    public void update() {
        super.update();
        progress = Math.min(progress + Display.delta / 20f, 1);
        setCenter(startX + dx * progress, startY + dy * progress);
        if (progress == 1) {
            remove();
        }
    }
}
