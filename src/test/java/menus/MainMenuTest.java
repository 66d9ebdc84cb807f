/*
 * Drives the main menu for two profiles. A returning player with 12 levels done meets a sign-in
 * prompt that holds all taps, then opens credits, the shop dialog, languages and game modes, takes
 * the free gold, answers the consent form and exits. A new player with no progress starts inside
 * level 0, reaches the menu through the level select and gets a one-time welcome hint instead of
 * the prompt. The static consent fields of the test doubles are saved at the start and put back in
 * finally, so later tests see them unchanged.
 */
package menus;

import static menus.Menus.dialog;
import static menus.Menus.press;
import static menus.Menus.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.ExperimentConfig;
import app.dialog.GridDialog;
import app.dialog.MainMenuDialog;
import app.dialog.MessageDialog;
import app.dialog.ModeDialog;
import app.dialog.RewardDialog;
import app.events.EventBus;
import app.play.ConsentManager;
import app.progress.MilestoneFlags;
import app.save.SaveData;
import app.textures.ButtonSkin;
import app.ui.CountdownBadge;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1: the main menu's buttons and dialogs, for a returning and a new player. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void returningPlayer() throws Exception {
        ConsentStatus answer = ConsentForm.answer, stored = ConsentInformation.status;
        try {
            Host host = Menus.start(12);
            // signed out: the sign-in prompt; the menu under it does not react
            assertTrue(dialog() instanceof RewardDialog);
            // Taps at Exit and PLAY while the prompt is open must neither finish the activity nor
            // leave screen 3.
            host.tapButton("Exit");
            host.tapButton("PLAY");
            assertFalse(host.activity.isFinishing());
            assertEquals(3, screen());
            Menus.closeByBackButton(host);
            host.frames(30);
            // Thirty more frames show that the prompt does not reopen on the same visit.
            assertNull("prompt shown twice", dialog());

            press(host, "CREDITS");
            assertTrue(dialog() instanceof MessageDialog);
            assertTrue(Host.describe().contains("Sound: Sample Composer"));
            // The back key closes only the credits dialog; the screen stays 3.
            Menus.backKey(host);
            assertNull(dialog());
            assertEquals(3, screen());

            // The button found by its play icon opens the dialog that offers BUY.
            press(host, Menus.icon(ButtonSkin.playIcon));
            assertTrue(dialog() instanceof MainMenuDialog);
            assertTrue(Host.describe().contains("[BUY]"));
            Menus.closeByBackButton(host);

            press(host, "Lang");
            assertTrue(dialog() instanceof GridDialog);
            Menus.closeByBackButton(host);

            press(host, "GAME MODES");
            assertTrue(dialog() instanceof ModeDialog);
            Menus.closeByBackButton(host);

            // the free gold is due (never taken): +100, then 4 h to wait
            ExperimentConfig profile = ExperimentConfig.getInstance();
            // The gold is read before the press, so the checks hold for any saved amount.
            int gold = profile.getGold();
            press(host, "+100");
            assertEquals(gold + 100, profile.getGold());
            // The new amount is also written at once to the preference key "gold".
            assertEquals(gold + 100, Menus.prefs().getInt("gold", 0));
            // Only the "03:59:" prefix is checked: the frames after the press take off some
            // seconds, and these vary.
            assertTrue(Host.describe(), Host.describe().contains("[03:59:"));
            // A tap on the running countdown adds nothing.
            press(host, Host.find(a -> a instanceof CountdownBadge));
            assertEquals(gold + 100, profile.getGold());

            // consent is required: the form opens and its answer is kept
            ConsentForm.answer = ConsentStatus.PERSONALIZED;
            press(host, "Ad Settings");
            assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.status);
            assertTrue(ConsentManager.getInstance().canShowPersonalizedAds());

            host.tapButton("Exit");
            // With no dialog open, Exit finishes the activity within 10.
            assertTrue(host.until(host.activity::isFinishing, 10));
        } finally {
            ConsentForm.answer = answer;
            ConsentInformation.status = stored;
        }
    }

    @Test
    public void newPlayer() throws Exception {
        Host host = Menus.start(0);
        // a new player starts in level 0; back leads through the level select to the menu
        assertEquals(1, screen());
        assertEquals(0, SaveData.getInstance().level);
        Menus.backKey(host);
        assertEquals(2, screen());
        press(host, "MENU");
        assertEquals(3, screen());
        // the welcome hint, no sign-in prompt and no game modes below level 10
        assertNull(dialog());
        // The hint is not a BaseDialog, since dialog() is null, but it keeps the EventBus from
        // being idle.
        assertFalse(EventBus.getInstance().isIdle());
        assertTrue(MilestoneFlags.isSet(5));
        assertFalse(Host.describe().contains("[GAME MODES]"));
        // a tap closes the hint and reaches no button
        host.tapButton("Exit");
        host.frames(30);
        assertTrue(EventBus.getInstance().isIdle());
        assertFalse(host.activity.isFinishing());

        press(host, "PLAY");
        assertEquals(1, screen());
        // PLAY sends a new player back to level 0, not to the level select.
        assertEquals(0, SaveData.getInstance().level);
        Menus.backKey(host);
        press(host, "MENU");
        // Back on the menu a second time, the bus stays idle, so the hint is shown once.
        assertTrue("hint shown twice", EventBus.getInstance().isIdle());
    }
}
