/*
 * Buys premium twice through the shop. The store refuses while unpaid. Once paid, the profile
 * turns premium with double gold, the banner goes, and a game start with no delay shows no
 * interstitial.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.ExperimentConfig;
import app.navigation.Navigator;
import app.textures.ButtonSkin;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.Settings;

/** P3: buying premium is refused by the unpaid store; once paid, no interstitials or banner, double gold. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends ServiceTest {
    @Test
    public void premiumIsRefusedUnpaidAndTurnsAdsOffOncePaid() throws Exception {
        Host host = start(10);
        ExperimentConfig profile = ExperimentConfig.getInstance();
        assertFalse("the restore at the menu start found nothing", profile.isPremium());
        assertNotNull(InterstitialTest.banner(host.activity));
        closePrompt(host);
        tap(host, withRegion(ButtonSkin.playIcon));
        tap(host, "BUY");
        assertTrue(Host.describe(), shows("Purchase error"));
        assertFalse(profile.isPremium());
        host.back();
        settle(host);

        // With the store marked as paid, the same BUY tap now succeeds.
        PurchaseManagerGoogleBilling.paid = true;
        tap(host, "BUY");
        assertTrue(profile.isPremium());
        assertTrue(Host.describe(), shows("Thanks for buying!"));
        assertFalse(shows("[BUY]"));
        assertTrue(profile.isDoubleGold());
        assertNull("banner removed", InterstitialTest.banner(host.activity));

        // A zero delay rules out the throttle as the reason no interstitial shows.
        Settings.interstitialDelay = 0;
        host.back();
        settle(host);
        tap(host, "GAME MODES");
        tap(host, "ARCADE");
        tap(host, "PLAY");
        assertEquals(4, Navigator.getInstance().getScreen());
        assertEquals("no interstitial under premium", 0, interstitials());
    }
}
