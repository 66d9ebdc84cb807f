package app.scene;

import app.core.Display;
import app.core.Pointer;
import app.effects.Border;
import app.text.TextLabel;
import app.ui.MenuItem;
import behavior.PelletBehavior;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the scene graph. Y grows downward from the top of the screen. Getters give absolute
 * pixels of the top-left corner; the relative setters take shares of the parent's size (of the
 * screen when there is no parent) and place the centre.
 */
public class Actor {
    private final ArrayList<Actor> children = new ArrayList<Actor>();
    private Actor parent;
    private TextureRegion region;
    private float x, y, w, h;
    private float scale = 1, zoom = 1, scaleX = 1, scaleY = 1;
    private float alpha = 1, progress = 1;
    private float rotation, speed;
    private boolean visible = true, finished;
    private Border border;
    private ShaderProgram shader;
    private PelletBehavior behavior;
    private final Matrix4 transform = new Matrix4();

    public Actor() {
    }

    public Actor(TextureRegion region) {
        setRegion(region);
    }

    /** Per-frame self logic */
    public void act() {
        rotation += speed * Display.delta;
    }

    /** Per-frame motion */
    public void updateSprite() {
        if (behavior != null) behavior.update(this);
    }

    public void update() {
        act();
        updateSprite();
        // children added during the loop are updated in the same frame
        for (int i = 0; i < children.size(); i++) {
            Actor child = children.get(i);
            if (child.visible) child.update();
        }
    }

    public void draw(SpriteBatch batch) {
        if (!visible) return;
        Color old = batch.getColor().cpy();
        batch.setColor(old.r, old.g, old.b, old.a * alpha * progress);
        float z = zoom * progress;
        Matrix4 saved = null;
        if (z != 1) {
            // zoom about the centre, children included
            saved = batch.getTransformMatrix().cpy();
            float cx = getX() + w / 2, cy = Display.height - getY() - h / 2;
            batch.setTransformMatrix(transform.set(saved).translate(cx, cy, 0).scale(z, z, 1).translate(-cx, -cy, 0));
        }
        if (region != null) {
            if (border != null) {
                float t = border.thickness * w;
                Color c = batch.getColor();
                batch.setColor(0, 0, 0, c.a);
                batch.draw(region, getX() - t, Display.height - getY() - h - t, w / 2 + t, h / 2 + t, w + 2 * t, h + 2 * t, scaleX, scaleY, -rotation);
                batch.setColor(c);
            }
            if (shader != null) {
                batch.setShader(shader);
                applyUniforms();
            }
            drawSprite(batch);
            if (shader != null) batch.setShader(null);
        }
        drawContent(batch);
        for (int i = 0; i < children.size(); i++) children.get(i).draw(batch);
        if (saved != null) batch.setTransformMatrix(saved);
        batch.setColor(old);
    }

    /** Draws only this actor's region, y flipped for the batch */
    protected void drawSprite(SpriteBatch batch) {
        batch.draw(region, getX(), Display.height - (getY() + h), w / 2, h / 2, w, h, scaleX, scaleY, -rotation);
    }

    /** Draws what the actor shows besides its region (text) */
    protected void drawContent(SpriteBatch batch) {
    }

    /** Called while this actor's shader is bound */
    protected void applyUniforms() {
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    public void setUniform(String name, float value) {
        shader.setUniformf(name, value);
    }

    public void setBehavior(PelletBehavior behavior) {
        this.behavior = behavior;
    }

    // children

    /** A repeated add is ignored */
    public void addChild(Actor child) {
        if (!children.contains(child)) {
            if (child.parent != null) child.parent.children.remove(child);
            children.add(child);
        }
        child.parent = this;
        child.finished = false;
    }

    public void addActor(Actor child) {
        addChild(child);
    }

    public void attach(Actor child) {
        addChild(child);
    }

    /** Adds the child, or moves it to the end so that it draws on top */
    public void add(Actor child) {
        children.remove(child);
        addChild(child);
    }

    public void removeChild(Actor child) {
        children.remove(child);
    }

    public void removeActor(Actor child) {
        removeChild(child);
    }

    public boolean contains(Actor child) {
        return children.contains(child);
    }

    public int indexOf(Actor child) {
        return children.indexOf(child);
    }

    public void swapChildren(Actor a, Actor b) {
        int i = children.indexOf(a), j = children.indexOf(b);
        children.set(i, b);
        children.set(j, a);
    }

    public List<Actor> getChildren() {
        return children;
    }

    public Actor getParent() {
        return parent;
    }

    /** Detaches this actor; it counts as finished from then on */
    public void remove() {
        finished = true;
        if (parent != null) parent.removeChild(this);
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRemoved() {
        return finished;
    }

    /** End of a dialog's closing animation */
    public void hide() {
        remove();
    }

    /** Makes this a transparent layer the size of its parent */
    public void initLayer() {
        x = y = 0;
        w = getParentWidth();
        h = getParentHeight();
    }

    // factories

    public Actor addImage(TextureRegion region, float scale, float x, float y) {
        return place(new Actor(region), scale, x, y);
    }

    public Actor addIcon(TextureRegion region, float scale, float x, float y) {
        return addImage(region, scale, x, y);
    }

    public MenuItem addMenuItem(TextureRegion region, float scale, float x, float y) {
        return place(new MenuItem(region), scale, x, y);
    }

    public MenuItem addButton(TextureRegion region, float scale, float x, float y) {
        return addMenuItem(region, scale, x, y);
    }

    public MenuItem addMenuItem(TextureRegion region, float w, float h, float x, float y) {
        MenuItem item = new MenuItem(region);
        addChild(item);
        item.setRelativeSize(w, h);
        item.setPosition(x, y);
        return item;
    }

    public TextLabel addLabel(BitmapFont font, String text, float x, float y) {
        TextLabel label = new TextLabel(font, text);
        addChild(label);
        label.setPosition(x, y);
        return label;
    }

    public TextLabel addWrappedLabel(BitmapFont font, String text, float x, float y, float wrap) {
        TextLabel label = new TextLabel(font, text, wrap * w);
        addChild(label);
        label.setPosition(x, y);
        return label;
    }

    /** A label wrapped at 1.5 times the given share of this width */
    public TextLabel addLabelScaled(BitmapFont font, String text, float wrap, float x, float y) {
        return addWrappedLabel(font, text, x, y, wrap * 1.5f);
    }

    /** The child is attached before sizing, because sizing reads the parent's size */
    private <T extends Actor> T place(T child, float scale, float x, float y) {
        addChild(child);
        child.setScale(scale);
        child.setPosition(x, y);
        return child;
    }

    // region

    /** Sets the texture; the natural size is taken when none was set */
    public void setRegion(TextureRegion region) {
        this.region = region;
        if (w == 0 && h == 0 && region != null) {
            w = region.getRegionWidth();
            h = region.getRegionHeight();
        }
    }

    public void setTexture(TextureRegion region) {
        setRegion(region);
    }

    public void setBackground(TextureRegion region) {
        setRegion(region);
    }

    public void setPanel(TextureRegion region, float scale, float x, float y) {
        setBackground(region);
        setScale(scale);
        setPosition(x, y);
    }

    public TextureRegion getRegion() {
        return region;
    }

    // position and size

    public float getX() {
        return parent == null ? x : parent.getX() + x;
    }

    public float getY() {
        return parent == null ? y : parent.getY() + y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return w;
    }

    public float getHeight() {
        return h;
    }

    public float getSize() {
        return w;
    }

    public float getParentWidth() {
        return parent == null ? Display.width : parent.w;
    }

    public float getParentHeight() {
        return parent == null ? Display.height : parent.h;
    }

    public void moveBy(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void translate(float dx, float dy) {
        moveBy(dx, dy);
    }

    public void moveVertically(float dy) {
        y += dy;
    }

    /** Centre in pixels */
    public void setCenter(float cx, float cy) {
        x = cx - w / 2;
        y = cy - h / 2;
    }

    /** Size in pixels */
    public void setSize(float w, float h) {
        this.w = w;
        this.h = h;
    }

    /** Width in pixels, aspect kept */
    public void fitToWidth(float width) {
        float aspect = aspect();
        w = width;
        h = width * aspect;
    }

    private float aspect() {
        if (region != null) return (float) region.getRegionHeight() / region.getRegionWidth();
        return w > 0 ? h / w : 1;
    }

    /** Centre at a share of the parent's size; the size must be set first */
    public void setPosition(float rx, float ry) {
        setPivotX(rx);
        y = getParentHeight() * ry - h / 2;
    }

    public void setRelativePosition(float rx, float ry) {
        setPosition(rx, ry);
    }

    public void setOrigin(float rx, float ry) {
        setPosition(rx, ry);
    }

    public void setPivotX(float rx) {
        x = getParentWidth() * rx - w / 2;
    }

    /** Width becomes a share of the parent's width, aspect kept */
    public void setScale(float scale) {
        this.scale = scale;
        fitToWidth(getParentWidth() * scale);
    }

    public float getScale() {
        return scale;
    }

    public void setRelativeWidth(float scale) {
        setScale(scale);
    }

    public void setRelativeScale(float scale) {
        setScale(scale);
    }

    public void setWidth(float scale) {
        setScale(scale);
    }

    /** Fits inside the given shares of the parent's width and height */
    public void setRelativeSize(float sw, float sh) {
        setScale(sw);
        if (h > getParentHeight() * sh) {
            float aspect = aspect();
            h = getParentHeight() * sh;
            w = h / aspect;
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    // look

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0, Math.min(1, alpha));
    }

    public float getAlpha() {
        return alpha;
    }

    public float getOpacity() {
        return alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void rotateBy(float angle) {
        rotation += angle;
    }

    /** Rotation in degrees per 1/60 s */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /** Opening progress of a dialog, 0..1 */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public float getProgress() {
        return progress;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    // input

    private boolean isPointerOver() {
        float px = Pointer.getX(), py = Pointer.getY();
        return px >= getX() && px <= getX() + w && py >= getY() && py <= getY() + h && isOnScreen();
    }

    /** Still held by its parent, and the parent by its own, up to the root */
    private boolean isOnScreen() {
        return parent == null || parent.children.contains(this) && parent.isOnScreen();
    }

    /** A tap started inside this actor this frame */
    public boolean isActive() {
        return Pointer.isTouchActive() && isPointerOver();
    }

    /** The pointer is down inside this actor */
    public boolean isPressed() {
        return Pointer.isDown() && isPointerOver();
    }
}
