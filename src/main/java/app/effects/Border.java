package app.effects;

/**
 * Outline drawn around an actor's region, its thickness a share of the actor's width.
 */
public class Border {
    public final float thickness;

    public Border(float thickness) {
        this.thickness = thickness;
    }
}
