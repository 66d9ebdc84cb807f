/*
 * Draws a round background holding a star image, attached to the parent and scaled.
 */
package app.ui;

import app.scene.Actor;
import app.textures.ButtonSkin;

public class StaticIcon extends MenuItem { 

	public StaticIcon(Actor parent, float scale) {

		setRegion(ButtonSkin.ROUND_BG); 

		parent.addChild(this); 

		setScale(scale); 

		addImage(ButtonSkin.STAR_ICON, 0.75f, 0.5f, 0.45f); 

	}

}
