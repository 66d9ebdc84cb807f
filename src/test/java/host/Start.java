package host;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.navigation.Navigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the app in the host and prints its first screen. With
 * -Dprogress=N the saved profile has N campaign levels completed (a returning player).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        int progress = Integer.getInteger("progress", 0);
        if (progress > 0) {
            PreferenceStore.init(RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE));
            ExperimentConfig.release();
            ExperimentConfig.getInstance().markLevelReached(progress - 1);
        }
        Host host = new Host(720, 1280);
        assertTrue("no first screen", host.until(() -> Navigator.getInstance().getCurrentScreen() != null, 3000));
        host.frames(60);
        System.out.println(Host.describe());
    }
}
