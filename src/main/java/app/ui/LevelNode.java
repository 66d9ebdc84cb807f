/*
 * Draws a level node labelled with its one-based number, for example index 0 shows "1". It is
 * locked at half alpha when the unlocked level is below index minus one. Three rotated rays sit on
 * top, and each holds a star while the level's star count reaches that ray's position. Whenever
 * the node can interact and the event bus is idle, it stores its index as the selected level and
 * starts the game.
 */
package app.ui;

import app.config.ExperimentConfig;
import app.events.EventBus;
import app.resources.Fonts;
import app.save.SaveData;
import app.scene.Actor;
import app.textures.ButtonSkin;

public class LevelNode extends MenuItem {

	private int index;

	public LevelNode(Actor parent, int index, float scale) {

		parent.addChild(this);

		setRegion(ButtonSkin.NODE_BG);

		setScale(scale);

		setLabel(Fonts.largeFont, (index + 1) + "");

		this.index = index;

		if (ExperimentConfig.getInstance().getUnlockedLevel() < this.index - 1) { 
			applyLockState(true,true);
		}

		addRays();

	}

	private void addRays() {

		for (int i = 0; i < 3; ++i) {

			Actor ray = new Actor(ButtonSkin.RAY);
			
			addChild(ray);

			ray.setScale(0.325f + 0.075f * (i % 2));
			ray.setPosition(0.175f + 0.35f * i, 0.75f + 0.1f * (i % 2));

			float rot = (i - 1) * 15f;
			ray.setRotation(rot);

			if (ExperimentConfig.getInstance().getStarCount(this.index) >= i + 1) {

				Actor star = new Actor();
				star.setRegion(ButtonSkin.STAR_ICON);
				ray.addChild(star);
				star.setScale(0.95f);
				star.setPosition(0.5f, 0.5f);
				star.setRotation(rot);

			}

		}

	}

	@Override
	public void update() {
		super.update();

		if (EventBus.getInstance().isIdle() && canInteract()) {
			SaveData.getInstance().selectedLevel = index;
			SaveData.getInstance().startGame(0);
		}
	}

}
