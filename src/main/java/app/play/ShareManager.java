/*
 * Shares text through the Android chooser, using the activity given to setActivity. shareLevel
 * fills a localized template and records the share for analytics.
 */
package app.play;

import android.content.Intent;

import app.resources.LocalizedStrings;

import com.dalvatix.forest_match.MainActivity;

public class ShareManager
{
    private static ShareManager instance = null;

    private MainActivity activity;

    public static void clearInstance() {instance = null;}
    public static ShareManager getInstance()
    {
        if(instance == null)
        {
            instance = new ShareManager();
        }
        return instance;
    }

    public void setActivity(MainActivity activity)
    {
        this.activity = activity;
    }

    public void shareText(String text, int code)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Mystery Forest Match");
        // A fixed store link is appended after a space to every shared text.
        share.putExtra(Intent.EXTRA_TEXT, text + " https://play.google.com/store/apps/details?id=com.example.forest_match");

        activity.startActivityForResult(Intent.createChooser(share, "Share"), code);
    }

    public void shareLevel(int levelIndex)
    {
        // Each % in the template becomes the 1-based level number, so index 0 shows 1. The chooser
        // is started with request code 1000.
        shareText(LocalizedStrings.shareLevelLabels[LocalizedStrings.languageIndex].replace("%", "" + (levelIndex + 1)), 1000);
        AnalyticsTracker.getInstance().trackScreen("Share Level");
    }
}
