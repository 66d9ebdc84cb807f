/*
 * Moves and spins a spark at a random velocity fixed at construction, waits out its delay, then
 * fades its alpha to zero and removes itself.
 */
package game.sprite;

import app.core.Display;
import app.scene.Actor;
import app.textures.ButtonSkin;

public class Spark extends Actor {

	private int delay;
	private float velocityX, velocityY;

	public Spark(int delay) {
		this.delay = delay;

		setTexture(ButtonSkin.spark);

		// The horizontal speed is within ±0.00375 of the display width per update, which is ±3.75
		// for a width of 1000.
		velocityX = (float) (((Math.random() - 0.5) * 0.0075f) * Display.width);
		velocityY = (float) ((Math.random() - 0.5) * (0.0075f * Display.width / Display.height) * Display.width);
	}

	@Override
	public void update() {
		super.update();

		moveBy(velocityX, velocityY);
		rotateBy(velocityX);

		// The int cast drops the fraction each update, so 60 minus a delta of 1.5 becomes 58.
		this.delay = (int) (delay - Display.delta);

		// Fade out only once the delay has run out
		if (delay > 0) {
			return;
		}

		setAlpha(getAlpha() - (Display.delta * 0.025f));
		if (getAlpha() == 0f) {
			remove();
		}
	}
}
