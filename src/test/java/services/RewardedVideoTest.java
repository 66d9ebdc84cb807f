package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.ExperimentConfig;
import app.dialog.GameDialog;
import app.dialog.GameOverDialog;
import app.events.EventBus;
import app.navigation.Navigator;
import app.save.SaveData;
import app.scene.Actor;
import app.sprite.Balloon;
import goal.GoalTracker;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** P1: each video button asks, shows the ad through the stand-in and grants its reward; no ad, no reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest extends ServiceTest {
    @Test
    public void videoButtonsGrantTheirReward() throws Exception {
        // only the AdMob stand-in serves: one ad at a time, loaded again after each show
        com.yandex.mobile.ads.rewarded.RewardedAd.fill = false;
        Host host = start(0);
        ExperimentConfig profile = ExperimentConfig.getInstance();

        // lose on the first level: the shop's +60 gold video, then the +5 moves video
        movesLeft().setCount(0);
        settle(host);
        tap(host, "SHOP");
        tap(host, "+60");
        watch(host, "Watch video ad to get 60 gold as a reward?");
        assertEquals(60, profile.getGold());
        host.back();
        settle(host);
        tapPlusMoves(host);
        watch(host, "Watch video ad to get 5 turns as a reward?");
        assertEquals(5, movesLeft().getCount());
        assertNull(EventBus.getInstance().getDialog());
        assertFalse("play resumed", (Boolean) boardField("levelOver"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("event rewarded_video Bundle[{type=1}]")));

        EventBus.getInstance().post(new GameDialog(3, 100));
        settle(host);
        tap(host, "+60");
        watch(host, "Watch video ad to get 60 gold as a reward?");
        assertEquals(120, profile.getGold());

        // the replay video uses the last ad; the new board starts with a colour piece (the game itself
        // never posts this non-continuable lose dialog: BoardLevel.retryAllowed stays true in the campaign)
        com.google.android.gms.ads.rewarded.RewardedAd.fill = false;
        Object board = Navigator.getInstance().getCurrentScreen();
        int games = SaveData.getInstance().playCount;
        EventBus.getInstance().post(new GameOverDialog(false, ((GoalTracker) boardField("goals")).getMoveLimit()));
        settle(host);
        tap(host, videoButton());
        watch(host, "Watch video ad to get a reward?");
        assertNotSame(board, Navigator.getInstance().getCurrentScreen());
        assertEquals("the level restarts once", games + 1, SaveData.getInstance().playCount);
        assertTrue(hasColourPiece(Navigator.getInstance().getCurrentScreen()));

        movesLeft().setCount(0);
        settle(host);
        tapPlusMoves(host);
        assertTrue(Host.describe(), shows("The reward video is not ready yet"));
        assertEquals(0, movesLeft().getCount());
    }

    /** A colour piece is drawn by an overlay; the piece itself is hidden. */
    private static boolean hasColourPiece(Actor actor) {
        if (actor instanceof Balloon && ((Balloon) actor).getMode() == 3) return true;
        for (Actor child : actor.getChildren()) if (hasColourPiece(child)) return true;
        return false;
    }

    private static void watch(Host host, String question) {
        assertTrue(Host.describe(), shows(question));
        tap(host, "Yes");
        settle(host);
    }
}
