/*
 * Shows a badge that counts down four hours from the last refill time kept in ExperimentConfig,
 * then shows "+100". While the countdown runs, the item is locked at half alpha and the clock icon
 * is removed. Once it reaches zero, the item unlocks and the icon is added back. Each update
 * refreshes the label and claims the free reward when the item can interact and the countdown is
 * done.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.config.ExperimentConfig;
import app.resources.Fonts;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.text.TextLabel;

public class CountdownBadge extends MenuItem {

    private Actor clockIcon;
	private TextLabel timeLabel;

	/**
	 * Holds the seconds value last written to the label. Its -1 start forces the first write, and
	 * a matching value skips formatting, so the text is rebuilt at most once per second.
	 */
	private long lastSecond = -1;

	public CountdownBadge(Actor parent, float scale) {
        setup(parent, scale, Fonts.largeFont);
	}

    public CountdownBadge(Actor parent, float scale, BitmapFont font) {
        setup(parent, scale, font);
    }
	// four hours after the last refill
	private long getRemainingMillis() {
        return 14_400_000L - (System.currentTimeMillis() - ExperimentConfig.getInstance().getLastRefillTime());
	}

	private long getRemainingClamped() {
		long rem = 14_400_000L - (System.currentTimeMillis() - ExperimentConfig.getInstance().getLastRefillTime());
		return (rem < 0) ? 0 : rem;
	}

	private void setup(Actor parent, float scale, BitmapFont font) {
		parent.addChild(this);

		setRegion(ButtonSkin.PANEL_BG);
		setScale(scale);

		clockIcon = addImage(ButtonSkin.CLOCK_ICON, 0.32f, 0.8f, 0.45f);
		timeLabel = addLabel(font, "", 0.5f, 0.45f);

		updateTimeLabel();
	}

	private boolean isReady() { return getRemainingClamped() == 0; }

	private void updateTimeLabel() {
		if (isReady()) {
			setLocked(false);
			addChild(clockIcon);
			timeLabel.setText("+100");
			timeLabel.setPosition(0.35f, 0.45f);
			return;
		} else {
            applyLockState(true, true);
        }

		removeActor(clockIcon);

		long remaining = getRemainingMillis();
		long seconds = (remaining / 1000) % 60;
		if (seconds == lastSecond) return;
		lastSecond = seconds;

		// For example, 3,725,000 ms remaining gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and
		// hours 1, formatted as 01:02:05.
		long minutes = (remaining / (1000 * 60)) % 60;
		long hours = (remaining / (1000 * 60 * 60)) % 24;

		String text = "0" + hours;
		text += ":";
		text += (minutes < 10 ?  "0" + minutes : minutes);
		text += ":";
		text += (seconds < 10) ? "0" + seconds : seconds;

		timeLabel.setText(text);
		timeLabel.setPosition(0.5f, 0.45f);
	}

	@Override
	public void update() {
		super.update();

		updateTimeLabel();

		if (canInteract() && isReady()) {
            ExperimentConfig.getInstance().claimFreeReward();
		}
	}
}
