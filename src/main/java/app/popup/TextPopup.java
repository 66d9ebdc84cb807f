package app.popup;

import app.core.Display;
import app.resources.Fonts;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.ui.MenuItem;

/**
 * Text panel of a hint; the button it points at pulses while it shows.
 */
public class TextPopup extends Actor {
    private final MenuItem target;
    private float phase;

    public TextPopup(MenuItem target) {
        super(ButtonSkin.panel);
        this.target = target;
    }

    /** The panel fits inside width x height of the screen, centred at (x, y) */
    public void setMessage(String text, float width, float height, float x, float y) {
        setRelativeSize(width, height);
        setPosition(x, y);
        addWrappedLabel(Fonts.mediumFont, text, 0.5f, 0.5f, 0.85f);
    }

    @Override
    public void update() {
        super.update();
        // at most 1, so the button grows back by itself once the hint is gone
        target.setZoom(1f - 0.1f * Math.abs((float) Math.sin(phase += 0.08f * Display.delta)));
    }
}
