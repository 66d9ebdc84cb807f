package app.screen;

import app.scene.Actor;

/**
 * Root of a screen: covers the whole screen.
 */
public class BaseScreen extends Actor {
    public BaseScreen() {
        initLayer();
    }
}
