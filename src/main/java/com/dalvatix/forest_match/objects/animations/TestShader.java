package com.dalvatix.forest_match.objects.animations;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class TestShader extends DisplayObject
{
	/**
	 * Draws the background once into an offscreen buffer the size of the window. It then shows
	 * that snapshot at half the parent size.
	 */
	public TestShader()
	{
		//create FBO
		FrameBuffer fbo = new FrameBuffer(Pixmap.Format.RGBA8888, Globals.Width, Globals.Height, false);
		
		SetSize(GetParentWidth() / 2, GetParentHeight() / 2);
		
		//init SpriteBatch
		SpriteBatch batch = new SpriteBatch();
		
		//prepare FBO, you must call this
		fbo.begin();
		//draw something	
		batch.begin();
		batch.draw(Textures.TexBackground, 0, 0, Globals.Width, Globals.Height);
		batch.end();
		
		//release FBO
		fbo.end();
		batch.dispose();
		
		//the FBO's underly texture is flipped, thus we need to flip manually as well
		TextureRegion tex = new TextureRegion(fbo.getColorBufferTexture(), Globals.Width, Globals.Height);
		tex.flip(false, true);
		SetTexture(tex);
	}
	
	@Override
	public void Update()
	{
		super.Update();
		// Drifts one unit on each axis per update, not scaled by delta time.
		Move(1.0f, 1.0f);
	}
}
