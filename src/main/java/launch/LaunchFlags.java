package launch;

/**
 * Flags about this start of the app. While firstLaunch is set, the next campaign level turns one
 * piece into a colour piece and clears the flag.
 */
public class LaunchFlags {
    public static boolean firstLaunch;
}
