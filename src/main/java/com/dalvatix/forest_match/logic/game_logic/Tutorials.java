/*
 * Shows each tutorial's text at most once per player. CheckTutorial reads the saved flag for the
 * id. If the flag is unset, it queues a text window in the current language and sets the flag.
 */
package com.dalvatix.forest_match.logic.game_logic;

import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.objects.gui.windows.WindowText;
import com.dalvatix.forest_match.resources.Vocab;

public class Tutorials
{
    /**
     * Matches the three ids below, 0 to 2.
     */
    public static final int NUM_OF_TUTORIALS = 3;

    public static final int TUTORIAL_SWAP = 0;
    public static final int TUTORIAL_BARRIERS = 1;
    public static final int TUTORIAL_ARCADE = 2;

    public static void CheckTutorial(int tutorialId)
    {
        if (!PlayerData.Get().GetTutorial(tutorialId))
        {
            WindowGui.Get().AddWindow(new WindowText(GetTutorialText(tutorialId)));
            PlayerData.Get().SetTutorial(tutorialId);
        }
    }

    private static String GetTutorialText(int tutorialId)
    {
        // An unknown id falls through the switch and yields an empty string.
        String result = "";

        switch (tutorialId)
        {
            case TUTORIAL_SWAP:
                result = Vocab.TextTutorialSwap[Vocab.Lang];
                break;

            case TUTORIAL_ARCADE:
                result = Vocab.TextTutorialArcade[Vocab.Lang];
                break;

            case TUTORIAL_BARRIERS:
                result = Vocab.TextTutorialBarrierIce[Vocab.Lang];
                break;
        }

        return result;
    }
}
