/*
 * Floats a small textured dot around its parent. It accelerates along randomly chosen directions,
 * picks new ones every 120 delta units, steers back when it leaves the parent's area and pulses
 * its alpha between 0.5 and 1. Speed and acceleration scale with the parent's width, so the parent
 * must be attached first, as the constructor does.
 */
package game.sprite;

import app.core.Display;
import app.scene.Actor;
import app.textures.ButtonSkin;

public class Wanderer extends Actor {

    private float speedLimit, velX, velY, accel;

    // 2/3 accelerate towards +x/-x, 1/0 towards +y/-y, 4 lets the speed decay
    private int directionX = 4;
    private int directionY = 4;

    private static final float PULSE_STEP = 0.0035f;
    private static final float TIMER_MAX = 120f;

    private float pulseStep = PULSE_STEP;
    private float timer = TIMER_MAX;

    public Wanderer(Actor parent) {
        parent.addChild(this);

        setTexture(ButtonSkin.wanderer);
        // The relative scale ends up between 0.04 and 0.06, and the start position between 0.15
        // and 0.85 keeps the dot inside the parent.
        setRelativeScale(((float) Math.random() * 0.4f + 0.8f) * 0.05f);

        setRelativePosition((float) Math.random() * 0.7f + 0.15f,
                (float) Math.random() * 0.7f + 0.15f);

        computeLimits();

        setAlpha((float) Math.random() * 0.5f + 0.5f);

        randomizeDirection();
    }

    private void checkBounds() {
        if (getX() + getWidth() < 0) {
            directionX = 2;
        }
        if (getX() >= getParentWidth()) {
            directionX = 3;
        }
        if (getY() + getHeight() < 0) {
            directionY = 1;
        }
        if (getY() >= getParentHeight()) {
            directionY = 0;
        }
    }

    private void computeLimits() {
        // With a parent width of 1000, speedLimit is 2 and accel is 0.01, so reaching full speed
        // from rest takes 200 updates.
        speedLimit = getParentWidth() * 0.002f;
        accel = getParentWidth() * 0.00001f;
    }

    private boolean isOutOfBounds() {
        return getX() >= getParentWidth()
                || getX() + getWidth() < 0
                || getY() >= getParentHeight()
                || getY() + getHeight() < 0;
    }

    private void randomizeDirection() {
        directionX = (Math.random() > 0.5f) ? 3 : 2;
        directionY = (Math.random() > 0.5f) ? 0 : 1;

        // Half the time one axis is set to decay, so the motion is sometimes along a single axis.
        if (Math.random() > 0.5f) {
            if (Math.random() > 0.5f) {
                directionX = 4;
            } else {
                directionY = 4;
            }
        }
    }

    private void updatePulse() {
        if (getOpacity() >= 1f && pulseStep > 0) {
            pulseStep = -PULSE_STEP;
        }

        if (getOpacity() <= 0.5f && pulseStep < 0) {
            pulseStep = PULSE_STEP;
        }

        // The step is applied per update and is not scaled by delta, so a full swing from 0.5 to 1
        // takes about 143 updates.
        setAlpha(getAlpha() + pulseStep);
    }

    private void tickTimer() {
        timer = timer - Display.delta;
        if (timer <= 0) {
            randomizeDirection();
            timer = TIMER_MAX;
        }
    }

    private void updateVelocity() {
        // The limit is checked before the step, so the speed can pass speedLimit by up to one
        // accel.
        if (directionX == 3 && velX > -speedLimit) {
            velX = velX - accel;
        }
        if (directionX == 2 && velX < speedLimit) {
            velX = velX + accel;
        }
        if (directionX == 4 && velX != 0) {
            velX = velX * 0.99f;
        }
        if (directionY == 0 && velY > -speedLimit) {
            velY = velY - accel;
        }
        if (directionY == 1 && velY < speedLimit) {
            velY = velY + accel;
        }
        if (directionY == 4 && velY != 0) {
            velY = velY * 0.99f;
        }
    }

    @Override
    public void update() {
        super.update();

        if (isOutOfBounds()) {
            checkBounds();
            // Doubling the timer to 240 keeps the return direction in force, so a random pick does
            // not turn the dot away again right after it comes back inside.
            timer = TIMER_MAX * 2;
        } else {
            tickTimer();
        }

        updatePulse();
        updateVelocity();

        // Move by the current velocity
        moveBy(velX, velY);
    }
}
