package text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.core.Display;
import app.text.TextLabel;

/**
 * A message that rises by speed x screen height per unit of delta, holds, then fades out and
 * removes itself.
 */
public class FloatingText extends TextLabel {
    private final float speed;
    private float hold = 60;

    public FloatingText(BitmapFont font, String text, float x, float y, float speed) {
        super(font, text, Display.width * 0.9f);
        setCenter(x, y);
        this.speed = Display.height * speed;
    }

    /**
     * Seconds to hold before fading.
     */
    public void setDuration(float seconds) {
        hold = seconds * 60;
    }

    @Override
    public void update() {
        super.update();
        moveBy(0, -speed * Display.delta);
        hold -= Display.delta;
        if (hold <= 0) {
            setAlpha(getAlpha() - 0.02f * Display.delta);
            if (getAlpha() == 0) {
                remove();
            }
        }
    }
}
