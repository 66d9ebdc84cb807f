/*
 * Holds the three game fonts as static references and derives the font settings Assets needs: the
 * extra glyphs and font file for the current language index, and a scale factor from the screen
 * size. Assets queues fonts with these values, and loadFonts copies the built fonts into the
 * fields once loading finishes.
 */
package app.resources;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import app.core.Display;
import app.text.TextLabel;

/**
 * All fonts used in game
 */
public class Fonts {
    public static BitmapFont smallFont;
    public static BitmapFont mediumFont;
    public static BitmapFont largeFont;

    public static void unloadFonts()
    {
        TextLabel.clearCache();
        smallFont = null;
        mediumFont = null;
        largeFont = null;
    }

    /**
     * Returns the characters appended to the base glyph set; unknown indices add none.
     */
    public static String getAlphabet()
    {
        String alphabetString = "";
        switch (LocalizedStrings.languageIndex)
        {
            case 1:
                alphabetString = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщьыъэюя";
                break;
            case 3:
                alphabetString ="ÄÖÜäöüß„“";
                break;
            case 5:
                alphabetString ="ÀÂÈËÊÇÏÛÙÜÔÎéîàôèêôïëüûùÉç\u00A0";
                break;
            case 4:
                alphabetString = "ÁÑÍÚÜÓÉóüéíáñú¡";
                break;
            case 6:
                alphabetString ="“”èì’ùÀÂÈËÊÇÏÛÙÜÔÎéîàôèêôïëüûùÉçòÒÌ";
                break;
            case 7:
                alphabetString ="êôíçõãéáóúÊÔÍÇÕÃÉÁÓÚ";
                break;
            case 2:
            {
                // Generates 128 consecutive code points, U+0900 through U+097F, instead of listing
                // them literally.
                char[] chars = new char[128];
                for (int i = 0; i < chars.length; i++)
                    chars[i] = (char) (0x900 + i);
                alphabetString = String.copyValueOf(chars);
                break;
            }
            default:
                alphabetString = "";
        }
        return alphabetString;
    }

    public static String getFontFileName()
    {
        String fileName;
        switch (LocalizedStrings.languageIndex)
        {
            // Only index 2 switches to a different font file; every other index shares the default
            // one.
            case 2:
                fileName = "FontHindi.ttf";
                break;
            default:
                fileName = "Font.ttf";
                break;
        }
        return fileName;
    }

    public static void loadFonts()
    {
        // getFont returns null for keys that are not loaded, so these fields stay null until the
        // fonts are built.
        TextLabel.clearCache();
        smallFont = Assets.getInstance().getFont("FontSmall.ttf");
        mediumFont = Assets.getInstance().getFont("FontMedium.ttf");
        largeFont = Assets.getInstance().getFont("FontLarge.ttf");
    }

    public static float computeFontScale()
    {
        final float defaultHeight = 768;
        // Calculate by width
        float fontScale = Display.width / defaultHeight;
        System.out.println(Display.width);
        float aspectRatio = (Display.height / Display.width);
        // if too tall aspect
        if (aspectRatio > 16f / 9f)
        {
            System.out.println("BEFORE "+fontScale);
            fontScale *= (16f / 9f) / aspectRatio;
            System.out.println("AFTER "+fontScale);
        }
        return fontScale;
    }
}
