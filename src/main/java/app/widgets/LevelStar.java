package app.widgets;

import app.core.Display;
import app.dialog.BaseDialog;
import app.resources.Sounds;
import app.scene.Actor;

/**
 * Star of the win dialog: hidden for a delay once the dialog is open, then it plays its sound,
 * fades in and overshoots its size.
 */
public class LevelStar extends Actor {
    private final int starIndex;
    private float timer;
    private float growSpeed = 0.1f;
    private boolean ended;
    private BaseDialog dialog;

    public LevelStar(int delayFrames, int starIndex) {
        this.timer = delayFrames;
        this.starIndex = starIndex;
        setAlpha(0);
    }

    /** The delay starts when this dialog is fully open */
    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void act() {
        super.act();
        if (timer >= 0) {
            if (dialog == null || dialog.getProgress() == 1f) {
                timer -= Display.delta;
                if (timer < 0) Sounds.playSound(starIndex == 0 ? Sounds.star1Sound : starIndex == 1 ? Sounds.star2Sound : Sounds.star3Sound);
            }
            return;
        }
        setAlpha(getAlpha() + 0.04f * Display.delta);
        if (ended) return;
        growSpeed -= 0.01f * Display.delta;
        setZoom(getZoom() + growSpeed * Display.delta);
        if (growSpeed < 0 && getZoom() < 1f) {
            setZoom(1f);
            ended = true;
        }
    }
}
