package services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.data.Startup;
import app.dialog.RewardDialog;
import app.events.EventBus;
import app.init.Initializer;
import app.level.BoardLevel;
import app.navigation.Navigator;
import app.scene.Actor;
import app.ui.RewardVideoButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.dalvatix.forest_match.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import goal.GoalEntry;
import goal.GoalTracker;
import host.Host;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import settings.Settings;

/** Starting the app for a service job, and the stand-ins' kept state put back around each test. */
public abstract class ServiceTest {
    @Before
    @After
    public void resetStandIns() {
        com.yandex.mobile.ads.rewarded.RewardedAd.fill = true;
        com.yandex.mobile.ads.interstitial.InterstitialAd.fill = true;
        com.yandex.mobile.ads.interstitial.InterstitialAd.shown = 0;
        com.google.android.gms.ads.rewarded.RewardedAd.fill = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.fill = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.shown = 0;
        com.yandex.mobile.ads.common.MobileAds.userConsent = null;
        ConsentInformation.status = ConsentStatus.UNKNOWN;
        ConsentInformation.inEea = true;
        ConsentForm.answer = ConsentStatus.NON_PERSONALIZED;
        GoogleSignIn.account = null;
        Games.scores.clear();
        Games.unlocked.clear();
        Games.steps.clear();
        PurchaseManagerGoogleBilling.paid = false;
        Settings.release();
        Startup.init();
        Initializer.init();
    }

    static void initPrefs() {
        PreferenceStore.init(RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE));
    }

    /** Starts the app for a player who has completed that many levels; waits until its services ran. */
    static Host start(int levelsDone) throws Exception {
        if (levelsDone > 0) {
            initPrefs();
            ExperimentConfig.release();
            ExperimentConfig.getInstance().markLevelReached(levelsDone - 1);
        }
        Host host = new Host(720, 1280);
        Field field = MainActivity.class.getDeclaredField("initSteps");
        field.setAccessible(true);
        // some steps wait up to a second of real time for an ad that does not load
        for (long end = System.currentTimeMillis() + 20000; ; host.frame()) {
            // under an ad restriction the consent step waits for the ad SDK, which is not started
            List<?> steps = (List<?>) field.get(host.activity);
            if (steps != null && steps.size() <= (host.activity.isAdsRestricted() ? 1 : 0)) break;
            assertTrue("services not started", System.currentTimeMillis() < end);
        }
        settle(host);
        return host;
    }

    /** Frames until no screen switch runs and the front dialog, if any, is open. */
    static void settle(Host host) {
        host.frames(2);
        assertTrue(Host.describe(), host.settle(300));
        host.frames(2);
    }

    /** Closes the sign-in prompt a returning player gets on the main menu. */
    static void closePrompt(Host host) {
        assertTrue(Host.describe(), EventBus.getInstance().getDialog() instanceof RewardDialog);
        host.back();
        settle(host);
    }

    static void tap(Host host, String label) {
        assertTrue(label + " in " + Host.describe(), host.tapButton(label));
        settle(host);
    }

    static void tap(Host host, Actor actor) {
        assertNotNull(Host.describe(), actor);
        host.tap(actor);
        settle(host);
    }

    /** The +5 moves video button of the lose dialog, tapped at its centre. */
    static void tapPlusMoves(Host host) {
        host.tap(videoButton());
        settle(host);
    }

    static Actor withRegion(TextureRegion region) {
        return Host.find(a -> a.getRegion() == region);
    }

    static RewardVideoButton videoButton() {
        return (RewardVideoButton) Host.find(a -> a instanceof RewardVideoButton);
    }

    static boolean shows(String text) {
        return Host.describe().contains(text);
    }

    static int interstitials() {
        return com.yandex.mobile.ads.interstitial.InterstitialAd.shown
                + com.google.android.gms.ads.interstitial.InterstitialAd.shown;
    }

    /** The moves goal of the campaign board on screen. */
    static GoalEntry movesLeft() throws Exception {
        return ((GoalTracker) boardField("goals")).get(2);
    }

    static Object boardField(String name) throws Exception {
        Field field = BoardLevel.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(Navigator.getInstance().getCurrentScreen());
    }
}
