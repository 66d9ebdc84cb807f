package app.challenge;

/**
 * Posted when a trial level is won.
 */
public class ChallengeWinEvent {
}
