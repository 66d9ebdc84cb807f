package host;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.dialog.BaseDialog;
import app.events.EventBus;
import app.navigation.Navigator;
import app.play.InAppPurchases;
import app.scene.Actor;
import app.screen.GameScreen;
import app.text.FontLabel;
import app.ui.MenuItem;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.dalvatix.forest_match.MainActivity;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its test host: MainActivity built by Robolectric, a GL stand-in that accepts every
 * call, and the frame loop run on the test thread (shared/HOST.md).
 */
public class Host {
    /** A Host ran before in this JVM: natives loaded, the game's singletons set */
    private static boolean started;
    private static int ids;

    public final MainActivity activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) gl(GL10.class);

    public Host(int width, int height) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        if (started) {
            // the game's singletons outlive a test: drop them as the activity's onDestroy does
            Method destroy = MainActivity.class.getDeclaredMethod("destroySdks");
            destroy.setAccessible(true);
            destroy.invoke(controller.get());
            new GameScreen(null).dispose();
            InAppPurchases.disposeInstance();
        } else {
            new SharedLibraryLoader().load("gdx");
            new SharedLibraryLoader().load("gdx-freetype");
            started = true;
        }
        activity = controller.setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setup.setAccessible(true);
        setup.invoke(graphics, gl10);
        graphics.setGL20((GL20) gl(GL20.class));
        graphics.onSurfaceChanged(gl10, width, height);
    }

    /** A GL that accepts every call; new objects get non-zero ids, shaders compile and link. */
    private static Object gl(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            String n = m.getName();
            Class<?> r = m.getReturnType();
            if (n.startsWith("glCreate") || n.startsWith("glGen") && r == int.class) return ++ids;
            if (n.equals("glGetString") || n.equals("toString")) return "OpenGL ES 2.0";
            if (n.equals("hashCode")) return System.identityHashCode(p);
            if (n.equals("equals")) return p == a[0];
            if (n.startsWith("glGen") && a.length == 2 && a[1] instanceof IntBuffer) {
                IntBuffer b = (IntBuffer) a[1];
                for (int i = 0; i < (int) a[0]; i++) b.put(b.position() + i, ++ids);
            }
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int what = (int) a[1];
                ((IntBuffer) a[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (n.endsWith("InfoLog")) return "";
            return r == int.class ? 0 : r == boolean.class ? false : r == float.class ? 0f : null;
        });
    }

    /** One libGDX frame (runnables, input, render), then 1/60 s of the main looper's clock. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Runs frames until the condition holds, at most max; answers whether it held. */
    public boolean until(BooleanSupplier condition, int max) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) frame();
        return condition.getAsBoolean();
    }

    /** Runs frames, at most max, until no screen switch runs and the front dialog, if any, is open. */
    public boolean settle(int max) {
        return until(() -> !Navigator.getInstance().isSwitching() && (EventBus.getInstance().getDialog() == null
                || EventBus.getInstance().getDialog().getProgress() == 1), max);
    }

    /** A finger down then up at pixel (x, y), each followed by a frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    /** The first visible actor of the front dialog, else of the screen, that matches; null if none. */
    public static Actor find(Predicate<Actor> match) {
        Actor found = find(EventBus.getInstance().getDialog(), match);
        return found != null ? found : find(Navigator.getInstance().getCurrentScreen(), match);
    }

    private static Actor find(Actor a, Predicate<Actor> match) {
        if (a == null || !a.isVisible()) return null;
        if (match.test(a)) return a;
        for (Actor child : a.getChildren()) {
            Actor found = find(child, match);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the centre of the visible button labelled text (case ignored); false when there is none. */
    public boolean tapButton(String text) {
        Actor button = find(a -> a instanceof MenuItem && a.getChildren().stream().anyMatch(
                c -> c instanceof FontLabel && ((FontLabel) c).getText().equalsIgnoreCase(text)));
        if (button != null) tap(button);
        return button != null;
    }

    public void tap(Actor a) {
        tap(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
    }

    /** A finger down at (x1, y1), moved in steps to (x2, y2), then up; a frame after each event. */
    public void drag(float x1, float y1, float x2, float y2, int steps) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= steps; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void back() {
        activity.onBackPressed();
        frame();
    }

    /** The screen id and class, the front dialog, and the visible texts ([button labels]). */
    public static String describe() {
        Navigator navigator = Navigator.getInstance();
        BaseDialog dialog = EventBus.getInstance().getDialog();
        StringBuilder s = new StringBuilder("screen " + navigator.getScreen() + " "
                + name(navigator.getCurrentScreen()) + "\ndialog " + name(dialog) + "\ntexts");
        texts(navigator.getCurrentScreen(), false, s);
        texts(dialog, false, s);
        return s.toString();
    }

    private static String name(Object o) {
        return o == null ? "none" : o.getClass().getName().replaceAll(".*\\.", "");
    }

    private static void texts(Actor a, boolean button, StringBuilder s) {
        if (a == null || !a.isVisible()) return;
        button |= a instanceof MenuItem;
        if (a instanceof FontLabel) s.append(button ? " [" : " \"").append(((FontLabel) a).getText()).append(button ? "]" : "\"");
        for (Actor child : a.getChildren()) texts(child, button, s);
    }
}
