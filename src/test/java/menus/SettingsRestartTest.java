/*
 * Checks two settings chosen on the main menu. The first test switches to Russian and turns the
 * sound off, checks the preferences, then resets the in-memory statics by hand and starts a new
 * Host, after which the saved choices must be applied again. The second test goes through all
 * eight languages and gathers every character that the font of a visible label can't draw, on the
 * menu, the dialog in front of it, the game modes dialog, and the welcome and trials texts. Both
 * tests put the statics back to English with sound on in finally.
 */
package menus;

import static menus.Menus.dialog;
import static menus.Menus.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.navigation.Navigator;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.scene.Actor;
import app.text.FontLabel;
import app.textures.ButtonSkin;
import app.ui.SoundToggle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1: the language and the sound switch chosen on the main menu, and both after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestartTest {
    @Test
    public void languageAndSoundSurviveRestart() throws Exception {
        try {
            Host host = Menus.start(12);
            Menus.backKey(host);
            // Before the switch the large font has no Cyrillic 'И', so the later checks show that
            // the glyphs are loaded when the language changes.
            assertNull(Fonts.largeFont.getData().getGlyph('И'));

            press(host, "Lang");
            press(host, "Russian");
            assertEquals(1, LocalizedStrings.languageIndex);
            // Russian is index 1, and it is saved under the preference key "language" at once.
            assertEquals(1, Menus.prefs().getInt("language", 0));
            Menus.backKey(host);
            assertRussianMenu();

            // One toggle turns both music and sound off. getBoolean defaults to true, so false
            // proves that both were written.
            press(host, Host.find(a -> a instanceof SoundToggle));
            assertFalse(Sounds.isMusicEnabled());
            assertFalse(Sounds.isSoundEnabled());
            assertFalse(Menus.prefs().getBoolean("music", true));
            assertFalse(Menus.prefs().getBoolean("sound", true));

            // a new process starts in English with sound on, until the saved choices are read
            LocalizedStrings.languageIndex = 0;
            // The statics are reset by hand because no new process starts; only the preferences
            // carry the choices into the restart.
            Sounds.setMusicEnabled(true, false);
            Sounds.setSoundEnabled(true, false);
            host = Menus.start(12);
            Menus.backKey(host);
            assertRussianMenu();
            assertFalse(Sounds.isMusicEnabled());
            assertFalse(Sounds.isSoundEnabled());
            SoundToggle toggle = (SoundToggle) Host.find(a -> a instanceof SoundToggle);
            // assertSame checks the region's identity: the toggle must draw the OFF picture for
            // the saved choice.
            assertSame(ButtonSkin.SOUND_OFF, toggle.getRegion());
            // One press turns music back on and swaps in the ON picture.
            press(host, toggle);
            assertTrue(Sounds.isMusicEnabled());
            assertSame(ButtonSkin.SOUND_ON, toggle.getRegion());
        } finally {
            LocalizedStrings.languageIndex = 0;
            Sounds.setMusicEnabled(true, false);
            Sounds.setSoundEnabled(true, false);
        }
    }

    /** In each language the menu, the sign-in prompt, the modes dialog and the hint and trials texts have all their letters */
    @Test
    public void everyLanguageHasItsLetters() throws Exception {
        try {
            Host host = Menus.start(12);
            // The order ends with 0, so the loop leaves English as the current language.
            for (int lang : new int[] {1, 2, 3, 4, 5, 6, 7, 0}) {
                Menus.backKey(host);
                // The Lang button's label is looked up in the current language, since it changes
                // after each switch.
                press(host, LocalizedStrings.langLabels[LocalizedStrings.languageIndex]);
                press(host, LocalizedStrings.languageNamesLabels[lang]);
                // The welcome and trials texts are not on this screen, so they are checked
                // directly against the medium font.
                String missing = missing(Navigator.getInstance().getCurrentScreen()) + missing(dialog())
                        + missing(Fonts.mediumFont, LocalizedStrings.welcomeMessageLabels[lang] + LocalizedStrings.trialsDescriptionLabels[lang]);
                Menus.backKey(host);
                // The modes button shows the localized name in upper case.
                press(host, LocalizedStrings.gameModesLabels[lang].toUpperCase());
                missing += missing(dialog());
                // An empty string means every letter had a glyph; the message names the index of
                // the language that failed.
                assertEquals("language " + lang, "", missing);
                Menus.closeByBackButton(host);
            }
        } finally {
            LocalizedStrings.languageIndex = 0;
        }
    }

    private static String missing(Actor a) {
        String missing = "";
        // The node itself is checked whether or not it is visible; below it, a hidden child and
        // its whole subtree are skipped.
        if (a instanceof FontLabel) missing = missing(((FontLabel) a).getFont(), ((FontLabel) a).getText());
        for (Actor child : a.getChildren()) if (child.isVisible()) missing += missing(child);
        return missing;
    }

    private static String missing(BitmapFont font, String text) {
        String missing = "";
        // A letter is added each time it appears, so repeats show up in the failure message too.
        for (char c : text.toCharArray())
            if (c != '\n' && c != ' ' && font.getData().getGlyph(c) == null) missing += c;
        return missing;
    }

    /** The menu reads in Russian, in fonts that hold its letters */
    private static void assertRussianMenu() {
        // The PLAY label is found by its exact Russian text; its own font must hold 'И', and the
        // medium font 'Ы'.
        FontLabel play = (FontLabel) Host.find(a -> a instanceof FontLabel && ((FontLabel) a).getText().equals("ИГРАТЬ"));
        assertNotNull(Host.describe(), play);
        assertNotNull(play.getFont().getData().getGlyph('И'));
        assertNotNull(Fonts.mediumFont.getData().getGlyph('Ы'));
    }
}
