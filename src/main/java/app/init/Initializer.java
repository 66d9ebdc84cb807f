package app.init;

import launch.LaunchFlags;

/**
 * Reset on activity destroy of the flags that belong to one start of the app.
 */
public class Initializer {
    public static void init() {
        LaunchFlags.firstLaunch = false;
    }
}
