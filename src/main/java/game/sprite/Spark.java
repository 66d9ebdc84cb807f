package game.sprite;

import core.Screen;
import engine.Actor;
import graphics.ButtonSkin;

public class Spark extends Actor {

	private int delay;
	private float velocityX, velocityY;

	public Spark(int delay) {
		this.delay = delay;

		setTexture(ButtonSkin.spark);

		// Each axis gets up to ±0.375% of screen width per update; the vertical range is further
		// scaled by width/height.
		velocityX = (float) (((Math.random() + -0.5) * 0.0075f) * Screen.width);
		velocityY = (float) ((Math.random() + -0.5) * (0.0075f * Screen.width / Screen.height) * Screen.width);
	}

	@Override
	public void update() {
		super.update();

		moveBy(velocityX, velocityY);
		rotateBy(velocityX);

		// The int cast drops the fractional part of each step.
		this.delay = (int) (delay - Screen.delta);

		// Fade out only once the delay has run out
		if (delay > 0) {
			return;
		}

		setAlpha(getAlpha() - (Screen.delta * 0.025f));
		if (getAlpha() == 0f) {
			remove();
		}
	}
}
