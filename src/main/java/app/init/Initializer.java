package app.init;

/**
 * Reset on activity destroy. Every other static state is reset by its own class there, so there
 * is nothing left to reset here.
 */
public class Initializer {
    public static void init() {
    }
}
