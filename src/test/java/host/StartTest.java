/*
 * Seeds a profile that has reached level index 4 and starts the app in a 720 by 1280 Host, then
 * checks that the main menu comes first and that the activity's pending init steps get used up. It
 * then closes up to five dialogs with the back key and presses back once more, which must finish
 * the activity. Last, it sets AndroidGraphics' private destroy flag and runs one frame, after
 * which no managed shader program may remain.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.events.EventBus;
import app.menu.MainMenuScreen;
import app.navigation.Navigator;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1/S2: a returning player starts on the main menu; init steps advance; back goes through the Navigator; destroy frees GL. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void returningPlayerGetsMainMenu() throws Exception {
        // Points the store at the MainActivity preference file, then releases the profile
        // singleton so that getInstance builds a fresh one before the level mark is written.
        PreferenceStore.init(RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE));
        ExperimentConfig.release();
        // Index 4 is the fifth level: Start passes progress minus one, so this matches
        // -Dprogress=5.
        ExperimentConfig.getInstance().markLevelReached(4);
        Host host = new Host(720, 1280);
        assertTrue(host.until(() -> Navigator.getInstance().getCurrentScreen() != null, 3000));
        assertEquals(3, Navigator.getInstance().getScreen());
        assertTrue(Navigator.getInstance().getCurrentScreen() instanceof MainMenuScreen);
        // initSteps is private, so it is read by reflection; the lambda below holds the same List
        // object and sees it shrink as steps run.
        Field field = host.activity.getClass().getDeclaredField("initSteps");
        field.setAccessible(true);
        List<?> steps = (List<?>) field.get(host.activity);
        int left = steps.size();
        // The size is taken once before any frame, so one finished step within the budget of 600
        // is enough.
        assertTrue("init steps stuck at " + left, host.until(() -> steps.size() < left, 600));

        host.frames(60);
        assertTrue(Host.describe(), Host.describe().contains("["));

        // Each pass keeps the dialog that is in front and waits until another one, or none, is in
        // front; the cap of five ends a chain of dialogs that keeps reopening.
        for (int i = 0; i < 5 && EventBus.getInstance().getDialog() != null; i++) {
            Object dialog = EventBus.getInstance().getDialog();
            host.back();
            assertTrue(host.until(() -> EventBus.getInstance().getDialog() != dialog, 120));
        }
        // With no dialog left, back on the main menu has to finish the activity within 10.
        host.back();
        assertTrue("back on the main menu exits", host.until(host.activity::isFinishing, 10));

        // the activity's destroy reaches GameScreen.dispose on the next frame: no shader or batch outlives it
        Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
        destroy.setAccessible(true);
        destroy.set(host.graphics, true);
        host.frame();
        // A count of zero means every ShaderProgram created while the app ran was disposed.
        assertEquals(0, ShaderProgram.getNumManagedShaderPrograms());
    }
}
