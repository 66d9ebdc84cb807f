/*
 * Keeps one shared instance, and its save passes the whole write to ExperimentConfig's save.
 */
package save;

import app.config.ExperimentConfig;

/**
 * Writes the player's progress to storage.
 */
public class ProgressStore {
    private static final ProgressStore instance = new ProgressStore();

    public static ProgressStore getInstance() {
        return instance;
    }

    public void save() {
        ExperimentConfig.getInstance().save();
    }
}
