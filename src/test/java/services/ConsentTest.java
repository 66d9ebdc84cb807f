/*
 * Starts the game and checks that the answered consent form left ads non-personalised. It then
 * answers personalised through Ad Settings and checks that the ad SDK receives consent.
 */
package services;

import static org.junit.Assert.assertEquals;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.yandex.mobile.ads.common.MobileAds;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P5: consent asked after the ad SDK starts; non-personalised ads until consent; ads reloaded on a change. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends ServiceTest {
    @Test
    public void consentFormWhenRequired() throws Exception {
        Host host = start(10);
        assertEquals("the form was shown and answered", ConsentStatus.NON_PERSONALIZED, ConsentInformation.status);
        assertEquals("requests non-personalised", Boolean.FALSE, MobileAds.userConsent);

        closePrompt(host);
        // The answer is set before the tap so that the form opened from Ad Settings returns it.
        ConsentForm.answer = ConsentStatus.PERSONALIZED;
        tap(host, "Ad Settings");
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.status);
        assertEquals("ads reloaded with consent", Boolean.TRUE, MobileAds.userConsent);
    }
}
