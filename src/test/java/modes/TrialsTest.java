package modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.ExperimentConfig;
import app.dialog.TrialResultDialog;
import app.events.EventBus;
import app.level.BoardLevel;
import app.level.ChallengeMode;
import app.navigation.Navigator;
import app.text.FontLabel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import goal.GoalEntry;
import goal.GoalTracker;
import host.Host;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A3: menu 14 → a random level with 75% of its moves; a win pays 60 gold and counts in the record. */
@RunWith(RobolectricTestRunner.class)
public class TrialsTest {
    private static final String RECORD = "Complete especially difficult levels to get a reward of 60 gold!\nTrials completed: ";

    @After
    public void signOut() {
        GoogleSignIn.account = null;
    }

    private static GoalTracker goals(BoardLevel game) throws Exception {
        return (GoalTracker) Modes.field("goals").get(game);
    }

    @Test
    public void winPaysOnceFailLeadsBackOrToAnotherTry() throws Exception {
        Host host = Modes.open("Trials", 14);
        assertTrue(Host.describe(), Modes.shows(RECORD + "0"));
        BoardLevel game = Modes.play(host, 15);
        assertTrue(game instanceof ChallengeMode);

        // the moves shown are 75% of the level's own, which a reload of the same level gives back
        FontLabel panel = (FontLabel) Modes.field("movesLabel").get(game);
        int shown = Integer.parseInt(panel.getText());
        Field seed = ChallengeMode.class.getDeclaredField("seed");
        seed.setAccessible(true);
        Method load = BoardLevel.class.getDeclaredMethod("loadLevel", int.class);
        load.setAccessible(true);
        GoalTracker cut = goals(game);
        load.invoke(game, seed.getInt(game));
        assertEquals(shown, (int) (goals(game).get(2).getCount() * 0.75f));
        Modes.field("goals").set(game, cut);

        // the goals met: a win, 60 gold and the record +1, once even when the back key closes the dialog
        host.frames(120);
        int gold = ExperimentConfig.getInstance().getGold();
        for (GoalEntry e : cut.entries()) if (e.isGoal()) e.setCount(0);
        host.frames(30);
        assertTrue(Host.describe(), EventBus.getInstance().getDialog() instanceof TrialResultDialog
                && Modes.shows("YOU WIN\nGot 60 gold!"));
        assertEquals(gold + 60, ExperimentConfig.getInstance().getGold());
        assertEquals(1, ExperimentConfig.getInstance().getRecord());
        host.back();
        host.frames(60);
        assertNull(Host.describe(), EventBus.getInstance().getDialog());
        assertEquals(gold + 60, ExperimentConfig.getInstance().getGold());
        assertEquals(1, ExperimentConfig.getInstance().getRecord());
        host.back();
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 14, 300));
        host.frames(30);
        assertTrue(Host.describe(), Modes.shows(RECORD + "1"));

        // no moves left: a loss that pays nothing; Play tries another level
        BoardLevel trial = Modes.play(host, 15);
        goals(trial).get(2).setCount(0);
        host.frames(30);
        assertTrue(Host.describe(), Modes.shows("YOU LOSE"));
        assertEquals(gold + 60, ExperimentConfig.getInstance().getGold());
        assertEquals(1, ExperimentConfig.getInstance().getRecord());
        assertTrue(host.tapButton("Play"));
        assertTrue(host.until(() -> Navigator.getInstance().getCurrentScreen() != trial, 300));
        host.frames(150);

        // a move by taps costs one of the cut moves; the last one gone, Menu goes back to 14
        BoardLevel next = (BoardLevel) Navigator.getInstance().getCurrentScreen();
        panel = (FontLabel) Modes.field("movesLabel").get(next);
        shown = Integer.parseInt(panel.getText());
        Modes.moves(host, 1);
        assertEquals(Host.describe(), "" + (shown - 1), panel.getText());
        goals(next).get(2).setCount(1);
        Modes.moves(host, 1);
        // the last move's cascades run before the outcome shows; its buttons act once it is open
        assertTrue(Host.describe(), host.until(() -> (Modes.shows("YOU LOSE") || Modes.shows("YOU WIN\nGot 60 gold!"))
                && EventBus.getInstance().getDialog().getProgress() == 1, 600));
        assertTrue(host.tapButton("Menu"));
        assertTrue(host.until(() -> Navigator.getInstance().getScreen() == 14, 300));
    }
}
