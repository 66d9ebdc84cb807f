/*
 * Shows a score as text that moves at a fixed speed and goes through three phases in order: it
 * fades in, holds for a delta-based timer, then fades out and removes itself.
 */
package game.sprite;

import app.resources.Fonts;
import app.core.Display;
import app.text.TextLabel;

public class Blinker extends TextLabel {

    private float timer = 40f, speed;
    private int phase;

    public Blinker(int score, float x, float y) {
        super(Fonts.largeFont, score + "");

        setCenter(x, y);

        // The speed is scaled to the display width and is negative; for example, a width of 1000
        // gives -1.5 per update.
        speed = Display.width * -0.0015f;

        phase = 0;
    }

    @Override
    public void update() {
        super.update();

        moveBy(0.0f, speed);

        switch (phase) {
            case 0:
                // Each update adds 0.05 to alpha whatever the delta is.
                setAlpha(getAlpha() + 0.05f);
                if (getOpacity() == 1f) {
                    phase = 1;
                }
                break;
            case 1:
                // The timer counts down from 40 in delta units, so it lasts 40 updates at a delta
                // of 1.
                timer = timer - Display.delta;
                if (timer <= 0) {
                    phase = 2;
                }
                break;
            case 2:
                setAlpha(getAlpha() - 0.05f);
                if (getOpacity() == 0f) {
                    remove();
                }
                break;
        }
    }
}
