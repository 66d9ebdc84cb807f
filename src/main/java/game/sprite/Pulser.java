/*
 * Attaches itself to the given parent, plays the bonus sound and shows a centred pulse texture.
 * The texture fades in, holds for 80 delta units, fades out and removes itself, while drifting by
 * a shrinking amount.
 */
package game.sprite;

import app.resources.Sounds;
import app.core.Display;
import app.scene.Actor;
import app.textures.ButtonSkin;

public class Pulser extends Actor {

    // 0 fading in, 1 holding, 2 fading out
    private int state = 0;
    private float holdTimer = 80f;
    private float drift = 0.01f;

    public Pulser(Actor parent) {
        parent.addChild(this);

        setTexture(ButtonSkin.pulse);

        setRelativeSize(0.75f, 0.35f);

        setRelativePosition(0.5f, 0.5f);

        Sounds.playSound(Sounds.bonusSound);

        setAlpha(0.0f);
    }

    @Override
    public void update() {
        super.update();

        // The stages are checked with separate ifs rather than else-if, so a stage entered during
        // this update also runs in the same update.
        if (state == 0) {
            setAlpha(getOpacity() + (0.05f * Display.delta));
            if (getOpacity() >= 1.0f) {
                state = 1;
            }
        }

        if (state == 1) {
            holdTimer = holdTimer - Display.delta;
            if (holdTimer <= 0) {
                state = 2;
            }
        }

        if (state == 2) {
            setAlpha(getAlpha() - (0.05f * Display.delta));
            if (getOpacity() <= 0.0f) {
                remove();
            }
        }

        moveVertically(-getHeight() * drift);
        // The drift shrinks by 2% each update; at a height of 100 the moves are 1, then 0.98, then
        // about 0.96.
        drift = drift * 0.98f;
    }
}
