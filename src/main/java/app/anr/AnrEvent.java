package app.anr;

/**
 * The main thread did not answer the watchdog within its timeout.
 */
public class AnrEvent {
}
