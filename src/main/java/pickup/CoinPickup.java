package pickup;

import app.core.Display;
import app.save.SaveData;
import app.scene.Actor;
import app.textures.ButtonSkin;

/**
 * A gold coin left by a popped piece. A tap collects it, and so does waiting about 5 s; once
 * collected it rises, fades and removes itself.
 */
public class CoinPickup extends Actor {
    private float life = 300;
    private boolean collected = false;

    public CoinPickup() {
        super(ButtonSkin.goldIcon);
        fitToWidth(SaveData.get().cellSize * 0.6f);
    }

    /**
     * Tapped this frame.
     */
    public boolean isTapped() {
        return !collected && isActive();
    }

    /**
     * Left alone until its time ran out.
     */
    public boolean isExpired() {
        return !collected && life <= 0;
    }

    public void collectReward() {
        collected = true;
    }

    @Override
    public void update() {
        super.update();
        life -= Display.delta;
        if (collected) {
            moveBy(0, -SaveData.get().cellSize * 0.05f * Display.delta);
            setAlpha(getAlpha() - 0.04f * Display.delta);
            if (getAlpha() == 0) {
                remove();
            }
        }
    }
}
