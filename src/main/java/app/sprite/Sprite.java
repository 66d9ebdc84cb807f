/*
 * A movable game piece laid out on a grid whose origin and cell size come from SaveData. Each
 * updateSprite call either fades a removed piece once it rests on its target, or runs
 * updateMotion. That pass scales and sways by the anchored state, tracks the pointer while a drag
 * is open and computes the step from velocity and acceleration. It then either falls with one
 * landing rebound or accelerates toward the target, and finally moves. The first landing starts a
 * spin that updateSpin advances and drawSprite renders as a squashed quad.
 */
package app.sprite;

import app.core.Display;
import app.core.Pointer;
import app.save.SaveData;
import app.scene.Actor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Sprite extends Actor {
	protected float accelX = SaveData.getInstance().cellSize*0.017f;
	/**
	 * The random factor in [0.95, 1.05) makes pieces differ slightly in fall speed.
	 */
	protected float accelY = SaveData.getInstance().cellSize*0.017f*((float)Math.random()*0.1f+0.95f);
	protected float velocityY,velocityX,targetX,targetY;
	protected boolean falling = false,anchored = false,removed = false,triggered = false,touched = false;
	private boolean spinning = false;
	private boolean hasStart = false;
	private float startX = 0;
	private float startY = 0;
	private float currentX = 0;
	private float currentY = 0;
	protected int type,gridX,gridY,priority = 0;
	protected boolean active = true,hovered = false,blocked = false,trigger = false,enabled = true,visible = false,selectedFlag = false,stuck = false;
	protected float dragRate = 0.03f;
	private float swingSpeed = 0.75f,bounceSpeed = 0;
	private boolean bouncing = false;
	private boolean landed = false;
	private float stepX,stepY;
	private float delay = 0;
	private float spinAngle = 0;
	private float bounceVelocity = 0;
	private float[] vertices = new float[5*5];
	private void updateScale() {
		// While anchored the zoom grows toward 1.1; once released it eases back to exactly 1.0.
		if(anchored && getZoom() < 1.1f) {
			setZoom(getZoom() + Display.delta*0.01f);
		}else if(!anchored && !bouncing) {
			if(getZoom() > 1.0f) {
				setZoom(getZoom() - Display.delta*0.01f);
				if(getZoom() < 1.0f) {
					setZoom(1.0f);
				}
			}
		}
		if(bouncing) {
			setZoom(getZoom() + bounceSpeed);
			bounceSpeed -= Display.delta*0.015f;
			if(bounceSpeed < 0 && getZoom() < 1.0f) {
				setZoom(1.0f);
				bounceSpeed = 0;
				bouncing = false;
			}
		}
	}
	private void updateTargetPosition() {
		if(hasStart) {
			currentX = Pointer.getX();
			currentY = Pointer.getY();
		}
	}
	private void updateFall() {
		// startFall sets a delay of 10, and until it runs out both steps are zeroed so the final
		// moveBy leaves the piece still.
		if(delay > 0) {
			stepY = 0;
			stepX = 0;
			delay -= Display.delta;
			return;
		}

		velocityY += accelY * Display.delta;

		// The step already computed this frame is used to test whether the piece would reach or
		// pass its target.
		float future = getY() + stepY;

		if(future >= targetY) {
			// The first arrival while moving down rebounds: velocity flips and is divided by a
			// random 10 to 14, e.g. 28 with cushion 14 becomes -2, the piece snaps to the target
			// and the spin starts. The next arrival ends the fall.
			if(!landed && velocityY > 0) {
				float cushion = (float)Math.random() * 4f + 10f;
				velocityY = -velocityY / cushion;
				stepY = velocityY;
				setY(targetY);
				landed = true;
				spinning = true;
				spinAngle = 0;
				bounceVelocity = velocityY;
			} else {
				setY(targetY);
				velocityY = 0;
				stepY = 0;
				falling = false;
			}
		}

		if(velocityX != 0) {
			// Sideways drift decays by 7.5% per frame during a fall.
			velocityX *= 0.925;
		}
	}
	private void updateMotion() {
		updateScale();
		updateSway();
		updateTargetPosition();
		// A step is only recomputed while off target; on target the previous step stays, and a
		// snap has already zeroed it.
		if(getX() != targetX) {
			stepX = velocityX * Display.delta + accelX * Display.delta * Display.delta / 2f;
		}
		if(getY() != targetY) {
			stepY = velocityY * Display.delta + accelY * Display.delta * Display.delta / 2f;
		}
		if(falling) {
			updateFall();
		} else {
			moveTowardTarget();
		}

		moveBy(stepX, stepY);
	}
	private void moveTowardTarget() {
		if(getX() < targetX) {
			velocityX += accelX * Display.delta;
			// Snapping when the remaining gap is no larger than this frame's step stops overshoot:
			// x 95, target 100, step 6 lands on 100 with velocity reset.
			if(Math.abs(getX() - targetX) <= Math.abs(stepX)) {
				setX(targetX);
				velocityX = 0;
				stepX = 0;
			}
		}
		if(getX() > targetX) {
			velocityX -= accelX * Display.delta;
			if(Math.abs(getX() - targetX) <= Math.abs(stepX)) {
				setX(targetX);
				velocityX = 0;
				stepX = 0;
			}
		}
		if(getY() < targetY) {
			velocityY += accelY * Display.delta;
			if(Math.sqrt(Math.pow(getY() - targetY,2)) <= Math.abs(stepY)) {
				setY(targetY);
				velocityY = 0;
				stepY = 0;
			}
		}
		if(getY() > targetY) {
			velocityY -= accelY * Display.delta;
			if(Math.abs(getY() - targetY) <= Math.abs(stepY)) {
				setY(targetY);
				velocityY = 0;
				stepY = 0;
			}
		}
	}
	private void updateSway() {
		if(anchored) {
			setRotation(getRotation()+swingSpeed);
			// Anchored pieces rock between about ±20 degrees at 0.75 per frame; released ones
			// decay by 10% per frame, 20 to 18 to 16.2, and snap to 0 below 1.
			if(getRotation() > 20 && swingSpeed > 0) {
				swingSpeed = -0.75f;
			}
			if(getRotation() < -20 && swingSpeed < 0) {
				swingSpeed = 0.75f;
			}
		}
		if(!anchored && getRotation() != 0) {
			setRotation(getRotation()*0.9f);
			if(Math.abs(getRotation()) < 1.0f) {
				setRotation(0);
			}
		}
	}
	public boolean isVisible() {
		return visible;
	}
	public boolean isSelected() {
		return selectedFlag;
	}
	public boolean isActive() {
		return active;
	}
	public boolean isHovered() {
		return hovered;
	}
	public void markIfOverlapping() {
		if(trigger) {
			removed = true;
		}
	}
	public void markRemoved() {
		removed = true;
	}
	public void startFall() {
		falling = true;
		landed = false;
		delay = 10;
	}
	public void placeAndFall(int gridX,int gridY) {
		setGridPos(gridX,gridY);
		moveToGrid(gridX,gridY);
		startFall();
	}
	public float getTravelX() {
		return currentX - startX;
	}
	public float getTravelY() {
		return currentY - startY;
	}
	public int getType() {
		return type;
	}
	public int getGridX() {
		return gridX;
	}
	public int getGridY() {
		return gridY;
	}
	public int getPriority() {
		return priority;
	}
	public float columnX(int x) {
		// Centres the sprite on a cell even when it is larger: origin 10, cell 50, width 60 and
		// column 2 give 10 + 100 - 5 = 105.
		return SaveData.getInstance().originX + x * SaveData.getInstance().cellSize - (getWidth()-SaveData.getInstance().cellSize)/2;
	}
	public float rowY(int y) {
		return SaveData.getInstance().originY + y * SaveData.getInstance().cellSize - (getHeight()-SaveData.getInstance().cellSize)/2;
	}
	protected void setFlags(boolean active,boolean hover,boolean block,boolean trigger,boolean enabled,boolean visible,boolean selected,int priority) {
		this.active = active;
		this.hovered = hover;
		this.blocked = block;
		this.trigger = trigger;
		this.visible = visible;
		this.enabled = enabled;
		this.priority = priority;
		selectedFlag = selected;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public boolean isAtRest() {
		// A falling piece never counts as at rest, even when it sits on its target.
		return Math.sqrt(Math.pow(getX()-targetX,2)+Math.pow(getY()-targetY,2)) <= 0.01f && !falling;
	}
	public boolean isTouched() {
		return touched;
	}
	public boolean isStuck() {
		return stuck;
	}
	public boolean isRemoved() {
		return removed;
	}
	public boolean isRecentlyMoved() {
		return hasStart;
	}
	public boolean isFront() {
		return type == 1;
	}
	public boolean isBlocked() {
		return blocked;
	}
	public boolean consumeMoved() {
		// Reports a finished drag once: true only on the first call after rememberStart with the
		// pointer up, which also stops pointer tracking.
		if(hasStart) {
			if(!Pointer.isDown()) {
				hasStart = false;
				return true;
			}
		}
		return false;
	}
	public void moveToGrid(int x,int y) {
		setTarget(columnX(x),rowY(y));
	}
	public boolean isMoving() {
		return !isAtRest();
	}
	public void trigger() {
		if(trigger) {
			markIfOverlapping();
		}
	}
	public void checkTrigger() {
		// Fires at most once until resetTrigger, and only for active pieces with the trigger flag.
		if(active && trigger && !triggered) {
			markIfOverlapping();
			triggered = true;
		}
	}
	public void resetTrigger() {
		triggered = false;
	}
	public void warpTo(int x,int y) {
		setGridPos(x,y);
		setX(columnX(x));
		setY(rowY(y));
		// Target equals position, so the piece is at rest at once unless it is falling.
		setTarget(getX(),getY());
	}
	public void setAnchored(boolean x) {
		anchored = x;
	}
	public void markTouched() {
		touched = true;
	}
	public void setTargetX(float x) {
		targetX = x;
	}
	public void setTargetY(float y) {
		targetY = y;
	}
	public void setTarget(float x,float y) {
		setTargetX(x);
		setTargetY(y);
	}
	@Override
	protected void drawSprite(SpriteBatch batch) {
		if(!spinning) {
			super.drawSprite(batch);
			return;
		}
		// skewed quad while the landing wobble runs
		float x = getX();
		// Flips the piece's top-down y into the batch's bottom-up coordinates.
		float y = Display.height - (getY() + getHeight());
		float w = getWidth();
		float h = getHeight();
		float u = getRegion().getU();
		float v = getRegion().getV();
		float u2 = getRegion().getU2();
		float v2 = getRegion().getV2();
		float c = batch.getPackedColor();
		// Sway peaks at 0.12 when spinAngle is π/2; a 100 by 100 piece then has its top edge
		// widened to run from -6 to 106 and lowered by 12, while the bottom edge stays fixed.
		float sway = (float)Math.sin(spinAngle) * 0.12f;
		// Each vertex is x, y, packed colour, u, v: first the bottom corners using v2, then the
		// top corners using v, four vertices in 20 floats.
		vertices[0] = x;
		vertices[1] = y;
		vertices[2] = c;
		vertices[3] = u;
		vertices[4] = v2;
		vertices[5] = x + w;
		vertices[6] = y;
		vertices[7] = c;
		vertices[8] = u2;
		vertices[9] = v2;
		vertices[10] = x + w + (w * sway / 2f);
		vertices[11] = y + h - (h * sway);
		vertices[12] = c;
		vertices[13] = u2;
		vertices[14] = v;
		vertices[15] = x + (w * -sway / 2f);
		vertices[16] = y + h - (h * sway);
		vertices[17] = c;
		vertices[18] = u;
		vertices[19] = v;
		batch.draw(getRegion().getTexture(),vertices,0,20);
	}
	public void markStuck() {
		stuck = true;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setGridPos(int x,int y) {
		setGridX(x);
		setGridY(y);
	}
	public void setGridX(int x) {
		gridX = x;
	}
	public void setGridY(int y) {
		gridY = y;
	}
	public void rememberStart() {
		hasStart = true;
		currentX = Pointer.getX();
		currentY = Pointer.getY();
		// Start and current begin equal, so getTravelX and getTravelY read 0 until the pointer
		// moves.
		startX = currentX;
		startY = currentY;
	}
	protected void shrink() {
		setAlpha(getAlpha() - dragRate*Display.delta);
		if(getAlpha() == 0) {
			remove();
		}
	}
	public void snapToGrid() {
		setTarget(columnX(gridX),rowY(gridY));
	}
	@Override
	public void updateSprite() {
		super.updateSprite();
		// A removed piece keeps moving until it reaches its target and only then shrinks; the spin
		// runs in both cases.
		if(removed && isAtRest()) {
			shrink();
		} else {
			updateMotion();
		}
		updateSpin();
	}
	private void updateSpin() {
		if(spinning) {
			// The squash builds at 0.30 per delta up to π/2 and relaxes at 0.16, ending at π where
			// sin is 0, so the quad is undistorted again.
			float speed = spinAngle < Math.PI / 2.0 ? 0.30f : 0.16f;
			spinAngle += Display.delta * speed;
			if(spinAngle >= Math.PI) {
				spinAngle = 0;
				spinning = false;
			}
		}
	}
}
