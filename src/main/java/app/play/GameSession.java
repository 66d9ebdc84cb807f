/*
 * Holds session state in a lazily created singleton. clearInstance drops it so that the next
 * getInstance builds a fresh object with default fields.
 */
package app.play;

public class GameSession
{
    private static GameSession instance = null;

    private boolean paused = false;
    private int comboCount = 0;
    private boolean ready = false;
    private boolean timerStarted = false;
    private float timeLeft = 0;
    private boolean finished = false;
    private float soundOn = 0f;

    public static void clearInstance() {instance = null;}
    public static GameSession getInstance()
    {
        if(instance == null)
        {
            instance = new GameSession();
        }
        return instance;
    }

    public boolean isReady() {return true;}

    public void startTimer()
    {
        timerStarted = true;
        // Each call restarts the countdown at 120, discarding any time left.
        timeLeft = 120;
    }
    public int getComboCount() {return comboCount;}

    public void onPause() {}
    public void onResume() {}
}
