/*
 * Plays arcade rounds through the Modes helpers on a board with a move counter starting at 40 and
 * an End button. The test checks that boosters and the shop are absent, that moves count down to a
 * score dialog, and that the score is submitted to the leaderboard double once. It then checks
 * Records, a second round ended at once by End with score 0, that End and the back key can't end a
 * round twice, and the way back to menu 5. After each test, the static sign-in and submitted
 * scores are cleared.
 */
package modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dialog.BaseDialog;
import app.dialog.LevelCompleteDialog;
import app.events.EventBus;
import app.level.ArcadeMode;
import app.level.BoardLevel;
import app.navigation.Navigator;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.ui.LevelBadge;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import host.Host;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: menu 5 → a 40-move arcade game with no win, ended once by the moves or the End button. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {
    @After
    public void signOut() {
        GoogleSignIn.account = null;
        Games.scores.clear();
    }

    @Test
    public void fortyMovesThenScoreDialog() throws Exception {
        Host host = Modes.open("Arcade", 5);
        // Screen 4 is the arcade game that PLAY opens from menu 5.
        BoardLevel game = Modes.play(host, 4);
        assertTrue(game instanceof ArcadeMode);
        assertTrue(Host.describe(), Modes.shows("40") && Modes.shows("End"));
        assertNull("no boosters", Host.find(a -> a instanceof LevelBadge));
        assertNull("no shop", Host.find(a -> a.getRegion() == ButtonSkin.shopIcon));
        // The private shop button is read by reflection; tapping where it would be must open
        // nothing.
        host.tap((Actor) Modes.field("shopButton").get(game));
        host.frames(30);
        assertNull("the shop's old spot opens nothing", EventBus.getInstance().getDialog());

        Modes.moves(host, 1);
        // A single move takes the counter from 40 to 39.
        assertTrue(Host.describe(), Modes.shows("39"));
        // long cascades may leave a turn without a move; moves stop at the dialog
        Modes.moves(host, 400);
        BaseDialog dialog = EventBus.getInstance().getDialog();
        assertTrue(Host.describe(), dialog instanceof LevelCompleteDialog && Modes.shows("0"));
        // The score is read from the private field and must match both the dialog's text and the
        // submitted value.
        int score = Modes.field("score").getInt(game);
        assertTrue(score > 0);
        assertTrue(Host.describe(), Modes.shows("YOUR SCORE:\n" + score));
        assertEquals(Long.valueOf(score), Games.scores.get("leaderboard_arcade"));
        Games.scores.clear();
        host.frames(60);
        // Clearing the map and then running 60 frames with no new entry shows that the score was
        // sent once.
        assertTrue("submitted once", Games.scores.isEmpty());
        assertTrue(host.tapButton("Records"));
        assertEquals("leaderboard_arcade", Modes.shownLeaderboard(host));

        // play again: a new game; End ends it at once, and only once even after the back key
        Modes.tapRound(host, true);
        // Waits for a new screen object, not a new screen number, since the new game uses the same
        // screen.
        assertTrue(host.until(() -> Navigator.getInstance().getCurrentScreen() != game, 300));
        host.frames(150);
        assertTrue(Host.describe(), Modes.shows("40") && Modes.shows("0"));
        assertTrue(host.tapButton("End"));
        host.frames(30);
        assertTrue(Host.describe(), EventBus.getInstance().getDialog() instanceof LevelCompleteDialog && Modes.shows("YOUR SCORE:\n0"));
        // Ending at once still submits a score, 0.
        assertEquals(Long.valueOf(0), Games.scores.get("leaderboard_arcade"));
        Games.scores.clear();
        // backButton is private in BaseDialog; this dialog has removed it, so a tap at its place
        // must keep the same dialog in front.
        Field back = BaseDialog.class.getDeclaredField("backButton");
        back.setAccessible(true);
        BaseDialog end = EventBus.getInstance().getDialog();
        host.tap((Actor) back.get(end));
        host.frames(30);
        assertSame("the removed back button's corner does nothing", end, EventBus.getInstance().getDialog());
        host.back();
        host.frames(60);
        // After the back key, a second End opens no dialog and submits nothing, so the round ends
        // once.
        assertTrue(host.tapButton("End"));
        host.frames(60);
        assertNull(Host.describe(), EventBus.getInstance().getDialog());
        assertTrue(Games.scores.isEmpty());

        // back to menu 5 by the dialog's cancel button
        host.back();
        // Back now leaves the game for menu 5.
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 5, 300));
        Modes.play(host, 4);
        assertTrue(host.tapButton("End"));
        host.frames(30);
        assertTrue(EventBus.getInstance().getDialog() instanceof LevelCompleteDialog);
        // Answering false to the round's question is the dialog's cancel, which leads back to menu
        // 5.
        Modes.tapRound(host, false);
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 5, 300));
    }
}
