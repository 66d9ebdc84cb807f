package app.challenge;

import goal.GoalTracker;

/**
 * Posted when a trial level is lost: the level index played and its goals.
 */
public class ChallengeFailEvent {
    public final int seed;
    public final GoalTracker goals;

    public ChallengeFailEvent(int seed, GoalTracker goals) {
        this.seed = seed;
        this.goals = goals;
    }
}
