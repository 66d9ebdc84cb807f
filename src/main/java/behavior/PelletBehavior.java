package behavior;

import app.core.Display;
import app.scene.Actor;

/**
 * Makes one lightning strip of a line clear flicker, each strip at its own random pace so the
 * strips of a beam do not pulse in step.
 */
public class PelletBehavior {
    private final float speed = 0.15f + (float) Math.random() * 0.15f;
    private float phase = (float) (Math.random() * Math.PI * 2);

    public PelletBehavior(boolean horizontal) {
    }

    public void update(Actor pellet) {
        phase += speed * Display.delta;
        pellet.setAlpha(0.7f + 0.3f * (float) Math.sin(phase));
    }
}
