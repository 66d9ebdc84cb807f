/*
 * A grid piece of type 1 whose image is the saved level region for its index, fitted to one cell
 * width. setMode puts it into a shaded state with a shader picked by mode; mode 3 also swaps in
 * the colour bomb image at cell size, snaps it to its cell and hides it. applyUniforms drives that
 * shader's u_dt clock. isConsumed holds after markActive until markFinished, or until resetTrigger
 * clears the activation.
 */
package app.sprite;

import app.textures.ButtonSkin;
import app.core.Display;
import app.save.SaveData;
import app.resources.Shaders;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Balloon extends Sprite {

	private boolean activated = false,finished = false,shaded = false,flagged = false;
	private int count = 0;
	private int mode = 0,index;
	private float time = 0,velocity = 0.05f;
	private boolean popped = false;
	
	public Balloon(int level){
		super();
		setType(1);
		// Active, hovered, enabled, visible and selected, not blocking, no trigger flag, priority
		// 2.
		setFlags(true,true,false,false,true,true,true,2);
		setLevel(level);
	}
	private void applyShader() {
		ShaderProgram shader = Shaders.shaderDefault;
		switch(mode) {
			case 1: 
				shader = Shaders.shaderHorizontal;
				break;
			case 2: 
				shader = Shaders.shaderVertical;
				break;
			case 3: 
				shader = Shaders.shaderColor;
				showRegion(ButtonSkin.colorBombRegion);
				break;
			case 5:
				shader = Shaders.shaderSplash;
				break;
		}
		setShader(shader);
	}
	private void setLevel(int level) {
		index = level;
		setRegion(SaveData.getInstance().getLevelRegion(index));
		fitToWidth(SaveData.getInstance().cellSize*1);
	}
	private void showRegion(TextureRegion region) {
		setRegion(region);
		setSize(SaveData.getInstance().cellSize*1,SaveData.getInstance().cellSize*1);
		snapToGrid();
	}
	public void launch() {
		startFall();
		targetY = Display.height*1.1f;
		// The sideways kick lies in [-0.075, 0.075) of the width, e.g. width 100 gives -7.5 up to
		// just under 7.5, and the target sits a tenth of the screen height past the far edge.
		velocityX = (float) ((Math.random()+(-0.5))*getWidth()*0.15f);
	}
	public int getCount() {
		return count;
	}
	public int getMode() {
		return mode;
	}
	public int getLevel() {
		return index;
	}
	public boolean isShaded() {
		return shaded;
	}
	public boolean isPopped() {
		return popped;
	}
	public boolean isFlagged() {
		return flagged;
	}
	public boolean isConsumed() {
		return activated && !finished;
	}
	public boolean isMarkedFinished() {
		return finished;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void markPopped() {
		popped = true;
	}
	@Override
	protected void applyUniforms() {
		time += Display.delta * 0.015f;
		// With delta 1 the clock wraps to 0 on the 67th call.
		if(time >= 1) {
			time = 0;
		}
		setUniform("u_dt",time);
	}
	public void markFlagged() {
		flagged =true;
	}
	public void setMode(int mode) {
		// count takes the level index at the moment the mode is set.
		count = getLevel();
		shaded = true;
		this.mode = mode;
		if(mode == 3) {
			visible = false;
		}
		applyShader();
	}
	public void markActive() {
		activated = true;
	}
	public void markFinished() {
		finished = true;
	}
	@Override
	public void resetTrigger() {
		activated = false;
	}
	/**
	 * Zoom first grows, then shrinks: velocity starts at 0.05 and drops by 0.015 per call, so from
	 * zoom 1 it peaks at 1.11 after four calls, then falls until it reaches zero and the sprite is
	 * removed.
	 */
	@Override
	protected void shrink() {
		setZoom(getZoom()+velocity);
		if(getZoom() <= 0) {
			setZoom(0);
			remove();
		}
		velocity -= 0.015f;
	}
}
