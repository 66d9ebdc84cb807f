/*
 * Walks the Play Games flow through the menus and answers each started sign-in, achievements or
 * leaderboard screen by hand. A cancelled sign-in shows an error and an accepted one signs in.
 * Leaderboards and scores then follow for arcade and relaxed, and a new start signs in silently.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.events.EventBus;
import app.play.PlayGamesManager;
import app.textures.ButtonSkin;
import com.google.android.gms.games.Games;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** P4: sign-in (refused, explicit, silent at the next start), achievements, leaderboards shown and scores submitted. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest extends ServiceTest {
    private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String BOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";

    @Test
    public void signInAchievementsAndLeaderboards() throws Exception {
        Host host = start(10);
        ShadowActivity activity = shadowOf(host.activity);
        // the silent sign-in found no account: the menu asks once
        tap(host, "Log in");
        // Cancelling the sign-in result must show the error dialog.
        Intent signIn = started(activity, 1735, SIGN_IN);
        activity.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        settle(host);
        assertTrue(Host.describe(), shows("Error sign in"));
        host.back();
        settle(host);

        // While signed out this icon starts sign-in; once signed in, the same icon opens
        // achievements.
        tap(host, withRegion(ButtonSkin.leaderboard));
        activity.receiveResult(started(activity, 1735, SIGN_IN), Activity.RESULT_OK, new Intent());
        settle(host);
        assertTrue(PlayGamesManager.getInstance().isSignedIn());
        tap(host, withRegion(ButtonSkin.leaderboard));
        started(activity, 1736, "com.google.android.gms.games.VIEW_ACHIEVEMENTS");

        tap(host, "GAME MODES");
        tap(host, "ARCADE");
        tap(host, "RECORDS");
        assertEquals("leaderboard_arcade", started(activity, 1737, BOARD).getStringExtra("leaderboard"));
        tap(host, "PLAY");
        // Ending at once submits a score of 0 to the arcade leaderboard.
        tap(host, "End");
        assertEquals(Long.valueOf(0), Games.scores.get("leaderboard_arcade"));
        tap(host, "RECORDS");
        started(activity, 1737, BOARD);

        tap(host, withRegion(ButtonSkin.cancelSkin));
        tap(host, "MENU");
        tap(host, "GAME MODES");
        tap(host, "RELAXED");
        tap(host, "PLAY");
        tap(host, "End");
        assertTrue(Games.scores.toString(), Games.scores.containsKey("leaderboard_relax"));
        tap(host, "RECORDS");
        assertEquals("leaderboard_relax", started(activity, 1737, BOARD).getStringExtra("leaderboard"));

        // A fresh start finds the account from the earlier accepted sign-in without any dialog.
        start(10);
        assertTrue("silent sign-in", PlayGamesManager.getInstance().isSignedIn());
        assertNull("no prompt", EventBus.getInstance().getDialog());
    }

    /** The screen the program started for a result, checked and returned. */
    private static Intent started(ShadowActivity activity, int requestCode, String action) {
        // Fails if the next started screen has another action or request code, or if a second one
        // is pending, so each tap must start exactly one screen.
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        assertNull(activity.getNextStartedActivityForResult());
        return started.intent;
    }
}
