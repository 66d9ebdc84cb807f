/*
 * Checks sharing and analytics: the share button of a posted GameDialog must start a chooser
 * around a plain-text send Intent with a fixed message, and its confirm button must leave a
 * level_completed event and a game screen line in the FirebaseAnalytics log.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.dialog.GameDialog;
import app.events.EventBus;
import app.textures.ButtonSkin;
import host.Host;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** P6: the win dialog shares the level as text; analytics events and screen names reach Firebase. */
@RunWith(RobolectricTestRunner.class)
public class ShareAnalyticsTest extends ServiceTest {
    @Test
    public void shareTheLevelAndLogAnalytics() throws Exception {
        // With zero levels done, start skips the preference and level-progress setup entirely.
        Host host = start(0);
        EventBus.getInstance().post(new GameDialog(3, 100));
        settle(host);
        tap(host, withRegion(ButtonSkin.shareSkin));
        // The share button starts a chooser, and the send Intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("I beat level 1 in #MysteryForestMatch! https://play.google.com/store/apps/details?id=com.example.forest_match",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(host, withRegion(ButtonSkin.confirmSkin));
        // The tag's log lines are joined so that a failing assertion prints all of them as its
        // message.
        String log = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(log, log.contains("event level_completed Bundle[{id=0}]"));
        assertTrue(log, log.contains("screen game"));
    }
}
