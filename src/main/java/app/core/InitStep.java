package app.core;

import com.dalvatix.forest_match.MainActivity;

/**
 * One step of the start-up queue: execute() runs once, then the step is finished when isReady()
 * or, if execute() called delay(ms), when that time is up.
 */
public abstract class InitStep {
    private boolean started;
    private long deadline = Long.MAX_VALUE;

    protected abstract boolean isReady();

    protected abstract void execute();

    /**
     * Stop waiting for isReady() ms milliseconds from now.
     */
    protected void delay(long ms) {
        deadline = System.currentTimeMillis() + ms;
    }

    public void update(MainActivity activity, boolean active) {
        if (!started) {
            started = true;
            execute();
        }
    }

    public boolean isFinished() {
        return started && (isReady() || System.currentTimeMillis() >= deadline);
    }
}
