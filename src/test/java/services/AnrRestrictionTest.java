/*
 * Fires the ANR callback of a started activity's watchdog directly. It then checks that the banner
 * goes and that a dialog offers no +60 video. A second start must keep ads restricted, so the +5
 * moves video reports that it is not ready.
 */
package services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.anr.AnrEvent;
import app.anr.AnrWatchdog;
import app.dialog.GameDialog;
import app.events.EventBus;
import com.dalvatix.forest_match.MainActivity;
import host.Host;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P2: an ANR reported by the watchdog restricts ads at once and after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AnrRestrictionTest extends ServiceTest {
    @Test
    public void anrRestrictsAdsAlsoAfterARestart() throws Exception {
        Host host = start(0);
        assertNotNull(InterstitialTest.banner(host.activity));
        reportAnr(host.activity);
        host.frames(2);
        assertNull("banner removed", InterstitialTest.banner(host.activity));
        EventBus.getInstance().post(new GameDialog(3, 100));
        settle(host);
        assertFalse("no +60 video", shows("[+60]"));

        // The second start reads the restriction that the report stored, as after a restart.
        host = start(0);
        assertTrue(host.activity.isAdsRestricted());
        assertNull(InterstitialTest.banner(host.activity));
        movesLeft().setCount(0);
        settle(host);
        tapPlusMoves(host);
        assertTrue(Host.describe(), shows("The reward video is not ready yet"));
    }

    /** What this activity's watchdog does when the main thread stalls for 8 s. */
    private static void reportAnr(MainActivity activity) throws Exception {
        // Several watchdog threads may be running. The listener's enclosing-instance field selects
        // the one made for this activity, and calling onAnr avoids a real stall.
        Field listener = AnrWatchdog.class.getDeclaredField("listener");
        listener.setAccessible(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!(thread instanceof AnrWatchdog)) continue;
            Object l = listener.get(thread);
            Field outer = l.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            if (outer.get(l) == activity) {
                ((AnrWatchdog.AnrListener) l).onAnr(new AnrEvent());
                return;
            }
        }
        // Reached only when no running watchdog belongs to this activity.
        throw new AssertionError("no watchdog");
    }
}
