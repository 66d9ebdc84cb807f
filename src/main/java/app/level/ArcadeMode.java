/*
 * Runs an open-ended board level. The HUD drops the shop and bonus buttons and adds an end button,
 * and goal checks are disabled. The run ends only through failLevel, which submits the score to
 * leaderboard 1 and posts a completion dialog.
 */
package app.level;

import app.dialog.LevelCompleteDialog;
import goal.GoalEntry;
import goal.GoalTracker;
import app.textures.ButtonSkin;
import app.events.EventBus;
import app.play.AnalyticsTracker;
import app.play.PlayGamesManager;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.LevelBadge;
import app.ui.MenuItem;

public class ArcadeMode extends BoardLevel
{
    private MenuItem progressBar;

    @Override
    protected void updateEvents()
    {
        // While the event bus is inactive, both the base update and the end-button check are
        // skipped.
        if(!EventBus.getInstance().isActive()) return;

        super.updateEvents();

        if(progressBar.canInteract())
        {
            // The levelOver guard in failLevel stops later frames from ending the run again while
            // the button still reports canInteract.
            failLevel();
        }
    }

    @Override
    protected void createHud()
    {
        super.createHud();

        hudLayer.removeChild(shopButton);
        for(LevelBadge bonusButton : bonusButtons)
            hudLayer.removeChild(bonusButton);

        progressBar = hudLayer.addButton(ButtonSkin.DEFAULT_STYLE, 0.35f, 0.25f, 0.915f);
        progressBar.setLabelFont(Fonts.mediumFont, LocalizedStrings.endLabels[LocalizedStrings.languageIndex], 0.5f, 0.45f);
    }

    @Override
    protected void initLevel()
    {
        goals = new GoalTracker();
        goals.addGoal(new GoalEntry(2, 40));
        // The end dialog closed by the back key must not resume play or end the game again.
        retryAllowed = false;

        fillBoard();

        onLevelStart();
    }

    /**
     * Left empty, so meeting goal 2 never completes the level.
     */
    @Override
    protected void checkGoalsComplete() {}

    @Override
    protected void failLevel()
    {
        if(levelOver) return;
        levelOver = true;

        AnalyticsTracker.getInstance().trackScreen("Arcade Ended");
        PlayGamesManager.getInstance().submitScore(1, score);
        EventBus.getInstance().post(new LevelCompleteDialog(score));
    }
}
