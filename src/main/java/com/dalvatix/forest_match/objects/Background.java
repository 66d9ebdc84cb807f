package com.dalvatix.forest_match.objects;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.gui.elements.decorate.Firefly;
import com.badlogic.gdx.graphics.Texture;

/**
 * Background picture with fireflies
 */
public class Background extends DisplayObject
{
	/**
	 * Default constructor
	 * @param texture Background texture
	 */
	public Background(Texture texture)
	{
		//Setting texture and scale
		SetTexture(texture);
		// Fit the width first, then the height if the width fit leaves a gap, so the screen is
		// covered.
		ScaleToWidth(1.0f);
		if(GetH() < Globals.Height)
			ScaleToHeight(1.0f);

		// Centered on its position.
		SetCenterCoef(0.5f, 0.5f);
		
		InitFirefly();
	}
	private void InitFirefly()
	{
		// Ten fireflies, each given this background as parent.
		for(int i = 0; i < 10; i++)
		{
			AddChild(new Firefly(this));
		}
	}
}
