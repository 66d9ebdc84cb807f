package app.navigation;

import app.core.Display;
import app.events.EventBus;
import app.level.ArcadeMode;
import app.level.BoardLevel;
import app.level.ChallengeMode;
import app.level.RelaxMode;
import app.menu.LevelSelectScreen;
import app.menu.MainMenuScreen;
import app.menu.ModeSelectScreen;
import app.menu.OptionsScreen;
import app.menu.SettingsScreen;
import app.play.AnalyticsTracker;
import app.resources.Sounds;
import app.screen.BaseScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Switches screens by id, fading the old screen out and the new one in.
 */
public class Navigator {
    private static final float FADE_SPEED = 0.05f;
    private static Navigator instance;

    private BaseScreen current;
    private int screen, next;
    private boolean changed;
    private float fade = 1;

    public static Navigator getInstance() {
        if (instance == null) instance = new Navigator();
        return instance;
    }

    /** Starts anew, with no screen */
    public static void init() {
        instance = new Navigator();
    }

    private static BaseScreen create(int id) {
        switch (id) {
            case 1: return new BoardLevel();
            case 2: return new LevelSelectScreen();
            case 4: return new ArcadeMode();
            case 5: return new ModeSelectScreen();
            case 6: return new RelaxMode();
            case 7: return new SettingsScreen();
            case 14: return new OptionsScreen();
            case 15: return new ChallengeMode();
            default: return new MainMenuScreen();
        }
    }

    /** Switches at once; dialogs of the old screen are dropped */
    public void setScreen(int id) {
        next = 0;
        EventBus.getInstance().closeAll();
        screen = id;
        current = create(id);
        AnalyticsTracker.getInstance().logScreen(id);
        changed = true;
    }

    /** Switches after the fade; a call while a fade runs switches at once */
    public void openScreen(int id) {
        if (current != null && next == 0) next = id;
        else setScreen(id);
    }

    public void navigateTo(int id) {
        openScreen(id);
    }

    public int getScreen() {
        return screen;
    }

    public boolean isSwitching() {
        return next != 0;
    }

    public BaseScreen getCurrentScreen() {
        return current;
    }

    /** True once after each switch */
    public boolean hasScreenChanged() {
        boolean result = changed;
        changed = false;
        return result;
    }

    public void update() {
        Sounds.clearActiveSounds();
        if (next != 0) {
            fade -= Display.delta * FADE_SPEED;
            if (fade <= 0) {
                fade = 0;
                setScreen(next);
            }
        } else if (fade < 1) {
            fade = Math.min(1, fade + Display.delta * FADE_SPEED);
        }
        EventBus.getInstance().update();
        if (current != null) {
            current.setAlpha(fade);
            current.update();
        }
    }

    public void draw(SpriteBatch batch) {
        if (current != null) current.draw(batch);
        EventBus.getInstance().draw(batch);
    }

    /** Nothing to prepare: the activity pauses the music while the ad shows */
    public void beforeInterstitial() {
    }

    /** Closes the open dialog, else goes to the parent screen; the main menu exits */
    public void goBack() {
        if (EventBus.getInstance().closeTop()) return;
        switch (screen) {
            case 1: openScreen(2); break;
            case 4: openScreen(5); break;
            case 6: openScreen(7); break;
            case 15: openScreen(14); break;
            case 2: case 5: case 7: case 14: openScreen(3); break;
            default: Gdx.app.exit();
        }
    }
}
