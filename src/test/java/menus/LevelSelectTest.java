/*
 * Walks the level select of a player with five levels done and stars saved for the first two
 * levels. Nodes are found by their exact label, and a node's stars are counted by walking its
 * actor tree for the star icon. The test checks the first page, the page arrows, a locked level,
 * the sign-in prompt on a return to the menu, and that the first open level starts a game at the
 * right level index.
 */
package menus;

import static menus.Menus.press;
import static menus.Menus.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.navigation.Navigator;
import app.save.SaveData;
import app.scene.Actor;
import app.text.FontLabel;
import app.textures.ButtonSkin;
import app.ui.LevelNode;
import app.ui.MenuItem;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M2: the level select (screen 2) of a player who completed levels 1 to 5. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    @Test
    public void levelSelect() throws Exception {
        // The star keys count from zero: stars0 belongs to node "1" and stars1 to node "2".
        Menus.prefs().edit().putInt("stars0", 3).putInt("stars1", 1).commit();
        Host host = Menus.start(5);
        // Back closes the dialog in front of the main menu, so PLAY can be reached.
        Menus.backKey(host);
        press(host, "PLAY");
        assertEquals(2, screen());
        // endsWith checks that the nine nodes of the first page are the last items the description
        // lists.
        assertTrue(Host.describe(), Host.describe().endsWith("[1] [2] [3] [4] [5] [6] [7] [8] [9]"));
        assertEquals(3, stars(node("1")));
        assertEquals(1, stars(node("2")));
        // Level 3 is completed, but no stars are saved for it, so it shows none.
        assertEquals(0, stars(node("3")));

        // level 7 is locked: its tap does nothing; the arrows turn the page
        press(host, node("7"));
        assertEquals(2, screen());
        // The left arrow on the first page keeps the first page.
        press(host, arrow(false));
        assertTrue(Host.describe().contains("[1] [2]"));
        press(host, arrow(true));
        // The right arrow shows the next nine levels, 10 to 18.
        assertTrue(Host.describe(), Host.describe().endsWith("[10] [11] [12] [13] [14] [15] [16] [17] [18]"));
        // Turns back to the first page before leaving, so the later tap on node "6" finds it.
        press(host, arrow(false));
        Menus.backKey(host);
        assertEquals(3, screen());
        // signed out: the menu asks again on each visit; its button starts the sign-in and closes it
        press(host, "Log in");
        // Robolectric's shadow records the sign-in intent as started for a result; nothing answers
        // it here.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN",
                shadowOf(host.activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(Menus.dialog());
        press(host, "PLAY");
        // With five levels done, level 6 is open. It opens the game screen 1 with the zero-based
        // level 5.
        press(host, node("6"));
        assertEquals(1, screen());
        assertEquals(5, SaveData.getInstance().level);
        // Back from the game returns to the level select, and its MENU button returns to the main
        // menu.
        Menus.backKey(host);
        assertEquals(2, screen());
        press(host, "MENU");
        assertEquals(3, screen());
    }

    private static Actor node(String label) {
        // The match on the label is exact, so "1" does not also find "10" on the second page.
        Actor node = Host.find(a -> a instanceof LevelNode && a.getChildren().stream()
                .anyMatch(c -> c instanceof FontLabel && ((FontLabel) c).getText().equals(label)));
        assertTrue(label, node != null);
        return node;
    }

    private static int stars(Actor a) {
        // The node's own region counts too, and then every descendant's, at any depth.
        int n = a.getRegion() == ButtonSkin.STAR_ICON ? 1 : 0;
        for (Actor child : a.getChildren()) n += stars(child);
        return n;
    }

    /** The page arrow on the right or the left */
    private static Actor arrow(boolean right) {
        // A page arrow is a MenuItem with the play icon as a child; its side comes from its x
        // compared with half the screen width.
        return Host.find(a -> a instanceof MenuItem && a.getChildren().stream().anyMatch(c -> c.getRegion() == ButtonSkin.playIcon)
                && (a.getX() > Navigator.getInstance().getCurrentScreen().getWidth() / 2) == right);
    }
}
