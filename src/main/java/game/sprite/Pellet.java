/*
 * Builds a textured bar sized to span the board: a horizontal bar is columns cells wide and one
 * cell tall, and a vertical bar is one cell wide and rows cells tall.
 */
package game.sprite;

import behavior.PelletBehavior;
import app.save.SaveData;
import app.scene.Actor;
import app.textures.ButtonSkin;

public class Pellet extends Actor {

	public Pellet(boolean horizontal) {
		setTexture(horizontal ? ButtonSkin.pelletHorizontal : ButtonSkin.pelletVertical);

		setBehavior(new PelletBehavior(horizontal));

		setSize(SaveData.get().cellSize * (horizontal ? SaveData.get().columns : 1f),
				SaveData.get().cellSize * (!horizontal ? SaveData.get().rows : 1f));
	}
}
