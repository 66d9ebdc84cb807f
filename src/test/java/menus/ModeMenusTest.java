/*
 * Follows a signed-out player with 12 levels done and a saved record of 7. The trophy first starts
 * the Google sign-in; feeding RESULT_OK back through the activity shadow signs the player in, and
 * the trophy then opens the achievements. Each of the three mode menus is then opened from the
 * game modes dialog; its RECORDS button must open the matching leaderboard, and PLAY must start
 * the matching game. The static sign-in account is cleared in finally, so later tests start signed
 * out.
 */
package menus;

import static menus.Menus.press;
import static menus.Menus.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.play.PlayGamesManager;
import app.resources.Sounds;
import app.save.SaveData;
import app.textures.ButtonSkin;
import com.dalvatix.forest_match.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** M1 achievements and M3: sign-in from the menu, then the three mode menus and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class ModeMenusTest {
    @Test
    public void signedInPlayerVisitsModeMenus() throws Exception {
        try {
            // The saved record appears later on the trials menu as "Trials completed: 7".
            Menus.prefs().edit().putInt("record", 7).commit();
            Host host = Menus.start(12);
            ShadowActivity activity = shadowOf(host.activity);
            // Closes the sign-in prompt that is in front of the main menu.
            Menus.backKey(host);

            // signed out, the trophy asks for an explicit sign-in; signed in, it shows the achievements
            press(host, Menus.icon(ButtonSkin.leaderboard));
            // Every press that starts an activity for a result must be drained this way; otherwise
            // the next read gets an old intent.
            ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
            assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.getAction());
            // The empty result Intent is enough for the test's sign-in double to report a
            // signed-in player within 60.
            activity.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
            assertTrue(host.until(PlayGamesManager.getInstance()::isSignedIn, 60));
            press(host, Menus.icon(ButtonSkin.leaderboard));
            assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", activity.getNextStartedActivityForResult().intent.getAction());

            press(host, "GAME MODES");
            press(host, "ARCADE");
            assertEquals(5, screen());
            press(host, "RECORDS");
            // Compared with the string resource rather than a literal, so the check follows the
            // resource's value.
            assertEquals(host.activity.getString(R.string.leaderboard_arcade), leaderboard(activity));
            press(host, "PLAY");
            // Arcade pairs menu 5 with game 4; back from the game returns to its menu.
            assertEquals(4, screen());
            Menus.backKey(host);
            assertEquals(5, screen());
            press(host, "MENU");
            assertEquals(3, screen());

            press(host, "GAME MODES");
            press(host, "RELAXED");
            // Relaxed pairs menu 7 with game 6; here the back key is used twice, game to menu 7 to
            // main menu.
            assertEquals(7, screen());
            press(host, "RECORDS");
            assertEquals(host.activity.getString(R.string.leaderboard_relax), leaderboard(activity));
            press(host, "PLAY");
            assertEquals(6, screen());
            Menus.backKey(host);
            assertEquals(7, screen());
            Menus.backKey(host);
            assertEquals(3, screen());

            press(host, "GAME MODES");
            press(host, "TRIALS");
            // Trials pairs menu 14 with game 15; the panel text shows the reward and the saved
            // record.
            assertEquals(14, screen());
            String panel = Host.describe();
            assertTrue(panel, panel.contains("reward of 60 gold") && panel.contains("Trials completed: 7"));
            press(host, "PLAY");
            assertEquals(15, screen());
            // The trials game runs with game mode 3 in SaveData.
            assertEquals(3, SaveData.getInstance().getGameMode());
            Menus.backKey(host);
            assertEquals(14, screen());
            // Back from the trials game must bring back the menu music.
            assertTrue("menu music", Sounds.menuThemeMusic.isPlaying());
            press(host, "MENU");
            assertEquals(3, screen());
        } finally {
            GoogleSignIn.account = null;
        }
    }

    private static String leaderboard(ShadowActivity activity) {
        // Takes the next started intent, checks that it asks for a leaderboard, and returns its
        // "leaderboard" extra.
        Intent intent = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", intent.getAction());
        return intent.getStringExtra("leaderboard");
    }
}
