/*
 * Lays out one icon and count label per tile type from a shared ColorCounter. Positions are
 * recomputed every frame, so the types still on the board always fill equal slots across the bar's
 * width.
 */
package progress;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.assets.Textures;
import app.resources.Fonts;
import app.scene.Actor;
import app.text.TextLabel;

/**
 * The goal panel's row: for each tile type still on the board, its icon and how many are left,
 * side by side in equal slots.
 */
public class ColorProgressBar extends Actor {
    private final ColorCounter counter;
    private final Actor[] icons = new Actor[6];
    private final TextLabel[] labels = new TextLabel[6];

    /**
     * The bar adds itself to the parent and takes w and h as fractions of the parent's size, so
     * the parent must already be sized.
     */
    public ColorProgressBar(ColorCounter counter, Actor parent, float w, float h) {
        this.counter = counter;
        parent.addChild(this);
        setSize(parent.getWidth() * w, parent.getHeight() * h);
        // Both arrays are indexed by tile type, so only indices 2 to 5 are filled. Index 5 and any
        // other unmatched type fall to the crate icon.
        for (int t = 2; t <= 5; t++) {
            icons[t] = addImage(icon(t), 0.1f, 0.5f, 0.5f);
            labels[t] = addLabel(Fonts.mediumFont, "", 0.5f, 0.5f);
        }
    }

    private static TextureRegion icon(int type) {
        switch (type) {
            case 2:
                return Textures.grassRegions[0];
            case 3:
                return Textures.webRegion;
            case 4:
                return Textures.owlRegion;
            default:
                return Textures.crateRegions[0];
        }
    }

    @Override
    public void update() {
        super.update();
        // The first pass counts the visible types, so the second pass can split the width into
        // that many equal slots.
        int shown = 0;
        for (int t = 2; t <= 5; t++) {
            if (counter.get(t) > 0) {
                shown++;
            }
        }
        int slot = 0;
        for (int t = 2; t <= 5; t++) {
            int count = counter.get(t);
            icons[t].setVisible(count > 0);
            labels[t].setVisible(count > 0);
            if (count > 0) {
                // With 3 types shown, the first slot centres at 0.5 / 3 ≈ 0.167. The icon sits
                // 0.067 to the left and the label 0.067 to the right. Nothing divides by zero,
                // because this runs only when count > 0.
                float x = (slot++ + 0.5f) / shown;
                icons[t].setRelativeSize(0.4f / shown, 0.9f);
                icons[t].setPosition(x - 0.2f / shown, 0.5f);
                // The text is set only when the count has changed, not on every frame.
                if (!labels[t].getText().equals("" + count)) {
                    labels[t].setText("" + count);
                }
                labels[t].setPosition(x + 0.2f / shown, 0.5f);
            }
        }
    }
}
