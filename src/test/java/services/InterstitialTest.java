/*
 * Starts with both ad networks unfilled and replays an arcade game. A miss must request an ad, the
 * next qualifying change must show it, and the one after that must be throttled. Then, with no
 * delay, it drives screen changes directly and counts the interstitials shown.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.navigation.Navigator;
import app.save.SaveData;
import com.yandex.mobile.ads.banner.BannerAdView;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.Settings;

/** P2: interstitials on the qualifying screen changes, throttled, tried again after a miss; the banner. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends ServiceTest {
    @Test
    public void interstitialsOnQualifyingScreenChanges() throws Exception {
        com.yandex.mobile.ads.interstitial.InterstitialAd.fill = false;
        com.google.android.gms.ads.interstitial.InterstitialAd.fill = false;
        Host host = start(10);
        closePrompt(host);
        assertNotNull("banner", banner(host.activity));

        tap(host, "GAME MODES");
        tap(host, "ARCADE");
        tap(host, "PLAY");
        assertEquals(4, Navigator.getInstance().getScreen());
        assertEquals("none loaded", 0, interstitials());
        com.yandex.mobile.ads.interstitial.InterstitialAd.fill = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.fill = true;
        replayArcade(host);
        // Nothing was loaded at this change, so none shows; the miss only asked for one.
        assertEquals("the miss asked for an ad", 0, interstitials());
        replayArcade(host);
        assertEquals("shown at the next change", 1, interstitials());
        replayArcade(host);
        assertEquals("throttled", 1, interstitials());

        // without the delay every qualifying change shows one: 4, 6, 15, and 1 after more than one game
        Settings.interstitialDelay = 0;
        int[] screens = {3, 5, 7, 14, 2, 4, 6, 15, 1, 1};
        int[] expected = {1, 1, 1, 1, 1, 2, 3, 4, 4, 5};
        for (int i = 0; i < screens.length; i++) {
            // A play count of 1 at the ninth step keeps screen 1 from counting; 2 lets the last
            // step count, giving 5.
            SaveData.getInstance().playCount = i == 8 ? 1 : 2;
            Navigator.getInstance().setScreen(screens[i]);
            host.frames(2);
            assertEquals("screen " + screens[i], expected[i], interstitials());
        }
    }

    private static void replayArcade(Host host) {
        // Back and PLAY leave the game screen and enter it again, so each call makes one
        // qualifying change.
        host.back();
        settle(host);
        tap(host, "PLAY");
    }

    static View banner(Activity activity) {
        return banner(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first search of the view tree that returns the first banner view found, or null.
     */
    private static View banner(View view) {
        if (view instanceof BannerAdView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
