package menus;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import app.dialog.BaseDialog;
import app.events.EventBus;
import app.navigation.Navigator;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.ui.MenuItem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import host.Host;
import org.robolectric.RuntimeEnvironment;

/** Starts the app with a saved profile and drives the menus as a player does. */
final class Menus {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** A (re)start of the app with this many campaign levels completed; runs to the first screen. */
    static Host start(int progress) throws Exception {
        prefs().edit().putInt("progress", progress).commit();
        Host host = new Host(720, 1280);
        assertTrue(host.until(() -> Navigator.getInstance().getCurrentScreen() != null, 3000));
        settle(host);
        return host;
    }

    static int screen() {
        return Navigator.getInstance().getScreen();
    }

    static BaseDialog dialog() {
        return EventBus.getInstance().getDialog();
    }

    /** Runs frames until no screen switch is under way and what the screen shows at once is open. */
    static void settle(Host host) {
        assertTrue(host.settle(600));
        host.frames(30);
    }

    static void press(Host host, String label) {
        assertTrue("no button " + label + " in " + Host.describe(), host.tapButton(label));
        settle(host);
    }

    static void press(Host host, Actor button) {
        host.tap(button);
        settle(host);
    }

    /** The button drawn with this picture, or holding it as its icon */
    static MenuItem icon(TextureRegion region) {
        return (MenuItem) Host.find(a -> a instanceof MenuItem && (a.getRegion() == region
                || a.getChildren().stream().anyMatch(c -> c.getRegion() == region)));
    }

    /** Taps the front dialog's back button; the dialog must close. */
    static void closeByBackButton(Host host) {
        BaseDialog open = dialog();
        host.tap(icon(ButtonSkin.backSkin));
        assertTrue("dialog still open", host.until(() -> dialog() != open, 300));
    }

    /** The back key; waits until the front dialog has closed or the screen switch is done. */
    static void backKey(Host host) {
        BaseDialog open = dialog();
        host.back();
        assertTrue(host.until(() -> open == null || dialog() != open, 300));
        settle(host);
    }
}
