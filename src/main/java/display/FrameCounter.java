package display;

import app.core.Pointer;

/**
 * Per-frame bookkeeping that runs before the screens update.
 */
public class FrameCounter {
    public static void update() {
        Pointer.update();
    }
}
