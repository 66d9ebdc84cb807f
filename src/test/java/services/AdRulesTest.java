/*
 * Checks the ad rules without showing any ad. GameScreen asks its activity for an interstitial
 * only outside a delay window. A stored ANR restricts ads in a fresh activity for under 24 hours.
 * RewardHelper pays the reward picked by AdManager.grantReward once, and AnrWatchdog reports each
 * main-thread stall once. The config singleton is released first so that gold or flags from an
 * earlier test do not carry over.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import app.ads.AdManager;
import app.ads.AdState;
import app.anr.AnrWatchdog;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.rewards.RewardHelper;
import app.screen.GameScreen;
import com.dalvatix.forest_match.MainActivity;
import java.util.concurrent.atomic.AtomicInteger;
import launch.LaunchFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import settings.Settings;

/** The rules under the ad jobs: interstitial throttle, 24 h restriction after an ANR, reward mapping. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends ServiceTest {
    @Test
    public void interstitialsAreThrottled() {
        initPrefs();
        ExperimentConfig.release();
        // An array so that the anonymous activity subclass can count the scheduleInterstitial
        // calls it receives.
        int[] asked = {0};
        GameScreen screen = new GameScreen(new MainActivity() {
            @Override
            public void scheduleInterstitial() {
                asked[0]++;
            }
        });
        screen.showInterstitial();
        screen.showInterstitial();
        assertEquals("one per delay", 1, asked[0]);
        // Resetting the timer lets the very next call ask again.
        screen.resetAdTimer(); // none was ready
        screen.showInterstitial();
        assertEquals(2, asked[0]);
        // Starting the timer opens a new delay window, so the next call asks for nothing.
        screen.startAdTimer(); // a rewarded video was shown
        screen.showInterstitial();
        assertEquals(2, asked[0]);
        Settings.interstitialDelay = 0;
        screen.showInterstitial();
        assertEquals(3, asked[0]);
        // The refresh makes the config pick up the stored flag before the next call.
        PreferenceStore.getPrefs().edit().putBoolean("exp_no_interstitials", true).commit();
        ExperimentConfig.getInstance().refresh();
        screen.showInterstitial();
        assertEquals("the no-interstitials group", 3, asked[0]);
    }

    @Test
    public void anrRestrictsAdsFor24Hours() {
        // 23 hours must restrict ads and 25 must not. Each pass writes the flag and its time, then
        // builds a fresh activity that reads them in initFirst.
        for (int hours : new int[] {23, 25}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                    .putBoolean("ANR_DETECTED", true)
                    .putLong("ANR_DETECTED_TIME", System.currentTimeMillis() - hours * 3600_000L).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.initFirst();
            assertEquals(hours + " h after", hours < 24, activity.isAdsRestricted());
        }
        // Runs the tasks the built activities left on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWatchedVideoPaysTheRewardOfItsButtonOnce() {
        initPrefs();
        ExperimentConfig.release();
        RewardHelper.init(null); // no ad shown, the reward only remembered
        // Index 0 picks the +60 gold reward; the first grantReward pays it and the second pays
        // nothing.
        AdManager.grantReward(0);
        RewardHelper.grantReward();
        RewardHelper.grantReward();
        assertEquals("+60 gold once", 60, ExperimentConfig.getInstance().getGold());
        assertFalse(AdState.watchAdRequested || AdState.restartRequested);
        // Index 1 only raises the watch-ad flag for +5 moves; index 3 below raises both the
        // restart and first-launch flags.
        AdManager.grantReward(1);
        RewardHelper.grantReward();
        assertTrue("+5 moves", AdState.watchAdRequested);
        assertFalse(AdState.restartRequested || LaunchFlags.firstLaunch);
        AdManager.grantReward(3);
        RewardHelper.grantReward();
        assertTrue("replay with a colour piece", AdState.restartRequested && LaunchFlags.firstLaunch);
        assertEquals(60, ExperimentConfig.getInstance().getGold());
    }

    @Test
    public void watchdogReportsEachStallOfTheMainThreadOnce() throws Exception {
        // The watchdog is its own thread, so the count is atomic and safe to read from the test
        // thread.
        AtomicInteger reports = new AtomicInteger();
        AnrWatchdog watchdog = new AnrWatchdog(200).setListener(event -> reports.incrementAndGet());
        watchdog.start();
        Thread.sleep(1000); // the main looper runs nothing
        // A stall lasting a whole second gives one report, not one per check.
        assertEquals(1, reports.get());
        // Idling the main looper every 5 ms for a second keeps it responsive, so no report is
        // added.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("responsive", 1, reports.get());
        Thread.sleep(1000);
        // A new stall after the responsive spell is reported again.
        assertEquals(2, reports.get());
        // Stops the watchdog thread so it does not keep running into later tests.
        watchdog.interrupt();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
