/*
 * Runs one relaxed game through the shared Modes helpers. It makes hinted moves until the relax
 * level in the moves panel rises, then forces a score jump through the private score field and
 * onScoreAdded to check carried points. Finally it checks the end dialog, the relax leaderboard,
 * and that a restarted game ends only once.
 */
package modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dialog.ResultDialog;
import app.events.EventBus;
import app.level.BoardLevel;
import app.level.RelaxMode;
import app.navigation.Navigator;
import app.text.FontLabel;
import app.ui.LevelBadge;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import host.Host;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: menu 7 → endless relax; the score raises the relax level in the moves panel; End → result. */
@RunWith(RobolectricTestRunner.class)
public class RelaxTest {
    /**
     * The sign-in account and the submitted scores are static fields, so they are cleared after
     * each test to keep them out of the next one.
     */
    @After
    public void signOut() {
        GoogleSignIn.account = null;
        Games.scores.clear();
    }

    @Test
    public void scoreRaisesRelaxLevelUntilEnd() throws Exception {
        Host host = Modes.open("Relaxed", 7);
        BoardLevel game = Modes.play(host, 6);
        assertTrue(game instanceof RelaxMode);
        assertTrue(Host.describe(), Modes.shows("1") && Modes.shows("0/10000") && Modes.shows("End"));
        assertNull("no boosters", Host.find(a -> a instanceof LevelBadge));

        // moves cost nothing; 10000 points make relax level 2, each further level 5000 more
        FontLabel panel = (FontLabel) Modes.field("movesLabel").get(game);
        // Each pass makes one hinted move and waits 90 frames; the 60 passes bound the wait for
        // the panel to leave level 1.
        for (int i = 0; i < 60 && panel.getText().equals("1"); i++) Modes.moves(host, 1);
        int level = Integer.parseInt(panel.getText());
        // The target grows by 5000 per level, so at level 2 some label must end in /15000.
        assertTrue(Host.describe(), level > 1 && Host.find(a -> a instanceof FontLabel
                && ((FontLabel) a).getText().endsWith("/" + (5000 * level + 5000))) != null);
        assertTrue(host.tapButton("End"));
        host.frames(30);
        assertTrue(Host.describe(), EventBus.getInstance().getDialog() instanceof ResultDialog);
        assertTrue(Host.describe(), Modes.shows("YOUR SCORE:\n" + level));
        // The leaderboard receives the relax level reached, not the points.
        assertEquals(Long.valueOf(level), Games.scores.get("leaderboard_relax"));
        assertTrue(host.tapButton("Records"));
        assertEquals("leaderboard_relax", Modes.shownLeaderboard(host));
        Modes.tapRound(host, false);
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 7, 300));

        // 26000 points at level 1: 10000 to level 2, 15000 to level 3, 1000 carried toward 20000
        game = Modes.play(host, 6);
        // Writing the field alone is enough for the label to read 9000/10000, which is still level
        // 1.
        Modes.field("score").setInt(game, 9000);
        assertTrue(host.until(() -> Modes.shows("9000/10000"), 200));
        Modes.field("score").setInt(game, 26000);
        Method added = RelaxMode.class.getDeclaredMethod("onScoreAdded", int.class);
        added.setAccessible(true);
        // 17000 is the jump from 9000 to 26000, passed as the points just added so that the
        // level-up step runs.
        added.invoke(game, 17000);
        assertTrue(Host.describe(), host.until(() -> Modes.shows("1000/20000"), 60) && Modes.shows("3"));
        // Cleared so that the check below proves this second End submitted level 3.
        Games.scores.clear();
        assertTrue(host.tapButton("End"));
        host.frames(30);
        assertTrue(Host.describe(), Modes.shows("YOUR SCORE:\n3"));
        assertEquals(Long.valueOf(3), Games.scores.get("leaderboard_relax"));

        // again: a new game at level 1; the back key closes its end dialog and End does nothing more
        Modes.tapRound(host, true);
        BoardLevel old = game;
        // The screen number stays 6 for the new game, so the wait is for a different screen
        // object.
        assertTrue(host.until(() -> Navigator.getInstance().getCurrentScreen() != old, 300));
        host.frames(150);
        assertTrue(Host.describe(), Modes.shows("1") && Modes.shows("0/10000"));
        assertTrue(host.tapButton("End"));
        host.frames(30);
        host.back();
        host.frames(60);
        Games.scores.clear();
        assertTrue(host.tapButton("End"));
        host.frames(60);
        // The back key closed the end dialog, so a second End opens no dialog and submits no
        // score.
        assertNull(Host.describe(), EventBus.getInstance().getDialog());
        assertTrue(Games.scores.isEmpty());
    }
}
