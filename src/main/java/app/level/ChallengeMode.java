/*
 * Starts a challenge from a randomly picked level, makes goal 2 stricter and randomizes the bonus
 * chance. completeLevel and failLevel each act once per level and post a win or fail event; a win
 * also adds a trial reward of 60 and records a completion.
 */
package app.level;

import app.challenge.ChallengeFailEvent;
import app.challenge.ChallengeWinEvent;
import app.events.EventBus;
import app.config.ExperimentConfig;
import goal.GoalEntry;
import app.play.AnalyticsTracker;

public class ChallengeMode extends BoardLevel
{
    private int seed;

    @Override
    protected void initLevel()
    {
        // The seed lands in 0 to 4931. For example, a random value of 0.5 gives floor 2466, minus
        // 30 is 2436, plus 30 is 2466. The seed is kept so the fail event can carry it.
        loadLevel(seed = (int)(Math.floor(Math.random() * 4932) - 30) + 30);
        GoalEntry movesGoal = goals.getGoal(2);
        // The target shrinks to 75% and is truncated: 40 becomes 30 and 7 becomes 5. The count
        // then starts at that new target.
        movesGoal.setTarget((int)(movesGoal.getTarget() * 0.75f));
        movesGoal.setCount(movesGoal.getTarget());
        // bonusChance falls in the range [0, 0.95).
        bonusChance = (float)Math.random() * 0.95f;
        // The end dialog closed by the back key must not resume play or end the game again.
        retryAllowed = false;
        onLevelStart();
    }

    @Override
    protected void completeLevel()
    {
        if(levelOver) return;
        levelOver = true;

        AnalyticsTracker.getInstance().trackScreen("Challenge Completed");
        EventBus.getInstance().post(new ChallengeWinEvent());

        ExperimentConfig.getInstance().addTrialReward(60);
        ExperimentConfig.getInstance().recordCompletion();
    }

    @Override
    protected void failLevel()
    {
        if(levelOver) return;
        levelOver = true;

        AnalyticsTracker.getInstance().trackScreen("Challenge Failed");
        EventBus.getInstance().post(new ChallengeFailEvent(seed, goals));
    }
}
