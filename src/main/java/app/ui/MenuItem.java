/*
 * Extends Actor with an optional self-fitting label, a locked flag and a press animation. Each
 * unlocked update plays the button sound once per interactive stretch, sets zoom to 0.85 while
 * interactive, then grows zoom back toward 1 in the same frame. Locked items skip both steps.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.core.Display;
import app.resources.Fonts;
import app.resources.Sounds;
import app.scene.Actor;
import app.text.TextLabel;

public class MenuItem extends Actor {

	private TextLabel label = null;

	private boolean locked = false;

	/**
	 * Set after the sound plays and cleared once canInteract() turns false, so the sound plays
	 * once per stretch in which interaction stays possible.
	 */
	private boolean soundPlayed = false;

	public MenuItem() {
	}

	public MenuItem(TextureRegion reg) {
		setRegion(reg);
	}

	/**
	 * Alpha is restored only when it is exactly 0.5, the value applyLockState sets. Zoom climbs
	 * back to 1 and is clamped there. From 0.85 this takes 6 units of Display.delta at 0.025 per
	 * unit.
	 */
	private void animateGrow() {
		if (!locked && getAlpha() == 0.5f) {
			setAlpha(1);
		}

		if (getZoom() < 1) {
			setZoom(getZoom() + Display.delta * 0.025f);
			if (getZoom() > 1) {
				setZoom(1);
			}
		}
	}

	private void pulseAndPlaySound() {
		if (canInteract()) {
			if (!soundPlayed) {
				Sounds.playSoundAtVolume(Sounds.buttonSound, 0.5f);
				soundPlayed = true;
			}
            setZoom(0.85f);
		} else {
			soundPlayed = false;
		}
	}

	public boolean canInteract() {
		return !locked && isActive();
	}

	public void setLocked(boolean b) {
		this.locked = b;
	}
    public void applyLockState(boolean locked, boolean updateAlpha) {
        setLocked(locked);
        // Only locking sets the 0.5 alpha. Unlocking leaves alpha as is until animateGrow restores
        // it on a later unlocked update.
        if (locked) setAlpha(0.5f);
    }
	public void setLabel(BitmapFont font, String text) {
		setLabelFont(font, text, 0.5f, 0.45f);
	}
	public void setLabelFont(BitmapFont font, String text, float x, float y) {
		if (label == null)
			addChild(label = new TextLabel(font, text));
		else {
			label.setFont(font);
			label.setText(text);
		}

		label.setPosition(x, y);
		// shrink the font while the label is wider than the item
		if (label.getWidth() > getWidth() && label.getFont() == Fonts.largeFont) {
			label.setFont(Fonts.mediumFont);
			label.setPosition(x, y);
		}
		// This runs after the large-font check, so a label still too wide in medium drops to small
		// in the same call. Labels in any other font are not changed.
		if (label.getWidth() > getWidth() && label.getFont() == Fonts.mediumFont) {
			label.setFont(Fonts.smallFont);
			label.setPosition(x, y);
		}
	}

	@Override
	public void update() {
		super.update();

		if (locked)
			return;

		pulseAndPlaySound();

		animateGrow();

	}

}
