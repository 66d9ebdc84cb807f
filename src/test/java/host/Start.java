package host;

import static org.junit.Assert.assertTrue;

import app.navigation.Navigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): launches the app in the host and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host(720, 1280);
        assertTrue("no first screen", host.until(() -> Navigator.getInstance().getCurrentScreen() != null, 3000));
        host.frames(60);
        System.out.println(Host.describe());
    }
}
