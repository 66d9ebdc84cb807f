/*
 * Runs an endless board level where points raise a level counter instead of completing goals.
 * onScoreAdded spends accumulated score against goal 0's rising target, and the moves label shows
 * that counter. The end button finishes the run through failLevel, which submits the reached level
 * to leaderboard 2.
 */
package app.level;

import app.dialog.ResultDialog;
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

public class RelaxMode extends BoardLevel
{
    private MenuItem timerBar;
    private int relaxLevel = 1;

    @Override
    protected void updateEvents()
    {
        // Everything here is skipped while the event bus is inactive.
        if(!EventBus.getInstance().isActive()) return;

        super.updateEvents();

        if(timerBar.canInteract())
        {
            // The levelOver guard in failLevel stops repeat calls on later frames while the button
            // keeps reporting canInteract.
            failLevel();
        }
    }

    @Override
    protected void updateMovesLabel()
    {
        // Reuses the moves label to show the current relax level, centred in it.
        movesLabel.setText("" + relaxLevel);
        movesLabel.setPosition(0.5f, 0.5f);
    }

    @Override
    protected void createHud()
    {
        super.createHud();

        hudLayer.removeChild(shopButton);
        for(LevelBadge bonusButton : bonusButtons)
            hudLayer.removeChild(bonusButton);

        timerBar = hudLayer.addButton(ButtonSkin.DEFAULT_STYLE, 0.35f, 0.25f, 0.915f);
        timerBar.setLabelFont(Fonts.mediumFont, LocalizedStrings.endLabels[LocalizedStrings.languageIndex], 0.5f, 0.45f);
    }

    @Override
    protected void initLevel()
    {
        goals = new GoalTracker();
        goals.addGoal(new GoalEntry(2, 1));
        // Goal 0 starts at 10000, which is the first threshold onScoreAdded checks.
        goals.addGoal(new GoalEntry(0, 10000));
        // The end dialog closed by the back key must not resume play or end the game again.
        retryAllowed = false;

        fillBoard();

        onLevelStart();
    }

    @Override
    protected void checkGoalsComplete() {}

    @Override
    protected void failLevel()
    {
        if(levelOver) return;
        levelOver = true;

        AnalyticsTracker.getInstance().trackScreen("Relax Ended");
        PlayGamesManager.getInstance().submitScore(2, relaxLevel);
        EventBus.getInstance().post(new ResultDialog(relaxLevel));
    }

    @Override
    protected void onScoreAdded(int amount)
    {
        // each level needs 5000 more points than the previous one
        GoalEntry scoreGoal = goals.getGoal(0);
        // A loop rather than a single check lets one large gain cross several levels. At level 1
        // with score 27000, 10000 is spent to reach level 2 (target 15000), then 15000 to reach
        // level 3 (target 20000), leaving 2000.
        while(score >= scoreGoal.getTarget())
        {
            // Only the threshold is subtracted, so the remainder carries over as progress toward
            // the next level.
            score -= scoreGoal.getTarget();

            relaxLevel++;
            scoreGoal.setTarget((relaxLevel - 1) * 5000 + 10000);
            scoreGoal.setStepSize((relaxLevel - 1) * 5000 + 10000);
        }
    }

    @Override
    protected void addScore(int amount)
    {

    }

    /**
     * Empty, so this mode never grants bonus moves.
     */
    @Override
    protected void addBonusMove() {}
}
