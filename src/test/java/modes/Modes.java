package modes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.events.EventBus;
import app.level.BoardLevel;
import app.navigation.Navigator;
import app.scene.Actor;
import app.text.FontLabel;
import app.textures.ButtonSkin;
import app.ui.MenuItem;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import host.Host;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A signed-in returning player (progress 12) on a mode's menu, reached from the main menu. */
class Modes {
    static Host open(String mode, int menu) throws Exception {
        PreferenceStore.init(RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE));
        ExperimentConfig.release();
        ExperimentConfig.getInstance().markLevelReached(11);
        GoogleSignIn.account = new GoogleSignInAccount();
        Host host = new Host(720, 1280);
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 3, 3000));
        host.frames(120);
        while (EventBus.getInstance().getDialog() != null) {
            host.back();
            host.frames(30);
        }
        assertTrue(host.tapButton("Game Modes"));
        host.frames(60);
        assertTrue(host.tapButton(mode));
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == menu, 300));
        host.frames(60);
        return host;
    }

    /** Taps Play on the current menu and waits for the game screen to settle */
    static BoardLevel play(Host host, int screen) {
        assertTrue(host.tapButton("Play"));
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == screen, 300));
        host.frames(150);
        return (BoardLevel) Navigator.getInstance().getCurrentScreen();
    }

    /** Makes up to n moves by tapping two pieces the board's own hint finder pairs; stops at a dialog */
    static void moves(Host host, int n) throws Exception {
        Method find = BoardLevel.class.getDeclaredMethod("findSwappablePair");
        find.setAccessible(true);
        for (int i = 0; i < n && EventBus.getInstance().getDialog() == null; i++) {
            Actor[] pair = (Actor[]) find.invoke(Navigator.getInstance().getCurrentScreen());
            if (pair != null && pair[0] != null) {
                host.tap(pair[1]);
                host.tap(pair[0]);
            }
            host.frames(90);
        }
    }

    /** Whether a visible text (label or button label) equals s */
    static boolean shows(String s) {
        return Host.find(a -> a instanceof FontLabel && ((FontLabel) a).getText().equals(s)) != null;
    }

    /** Taps the front dialog's round confirm (true) or cancel (false) button */
    static void tapRound(Host host, boolean confirm) {
        host.tap(Host.find(a -> a instanceof MenuItem && a.getRegion() == (confirm ? ButtonSkin.confirmSkin : ButtonSkin.cancelSkin)));
    }

    /** The leaderboard named by the screen last started for a result, null if none */
    static String shownLeaderboard(Host host) {
        ShadowActivity.IntentForResult r = shadowOf(host.activity).getNextStartedActivityForResult();
        return r == null ? null : r.intent.getStringExtra("leaderboard");
    }

    static Field field(String name) throws Exception {
        Field f = BoardLevel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
