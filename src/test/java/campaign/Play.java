package campaign;

import android.content.Context;
import android.content.SharedPreferences;
import app.core.PreferenceStore;
import app.events.EventBus;
import app.level.BoardLevel;
import app.navigation.Navigator;
import app.scene.Actor;
import app.sprite.Balloon;
import app.sprite.Sprite;
import app.sprite.SpriteGroup;
import goal.GoalTracker;
import host.Host;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** The app in the Host on a campaign level; the board read and set through BoardLevel's members. */
class Play {
    final Host host;
    private Object seen;

    /** Starts the app with this saved profile (name, Integer or Boolean, ...); no difficulty experiment */
    Play(Object... profile) throws Exception {
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit().clear().putBoolean("exp_difficulty", false);
        for (int i = 0; i < profile.length; i += 2) {
            if (profile[i + 1] instanceof Boolean) e.putBoolean((String) profile[i], (Boolean) profile[i + 1]);
            else e.putInt((String) profile[i], (Integer) profile[i + 1]);
        }
        e.commit();
        PreferenceStore.init(p);
        host = new Host(720, 1280);
        host.until(() -> Navigator.getInstance().getCurrentScreen() != null, 3000);
        host.frames(30);
        seen = Navigator.getInstance().getCurrentScreen();
    }

    BoardLevel level() {
        return (BoardLevel) Navigator.getInstance().getCurrentScreen();
    }

    /** Frames until screen id shows, built after the screen seen last */
    boolean untilScreen(int id) {
        Navigator n = Navigator.getInstance();
        boolean shown = host.until(() -> n.getScreen() == id && n.getCurrentScreen() != seen && !n.isSwitching(), 300);
        seen = n.getCurrentScreen();
        host.frames(30);
        return shown;
    }

    <T> T get(String name) throws Exception {
        return get(level(), name);
    }

    void set(String name, Object value) throws Exception {
        field(level().getClass(), name).set(level(), value);
    }

    /** A field of o or of its superclasses */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        return (T) field(o.getClass(), name).get(o);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        for (; ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    Object call(String name, Object... args) throws Exception {
        for (Class<?> c = level().getClass(); ; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(level(), args);
                }
            }
        }
    }

    int score() throws Exception {
        return (Integer) get("score");
    }

    GoalTracker goals() throws Exception {
        return (GoalTracker) get("goals");
    }

    int moves() throws Exception {
        return goals().get(2).getCount();
    }

    SpriteGroup cell(int x, int y) throws Exception {
        return ((SpriteGroup[][]) get("cells"))[x][y];
    }

    Balloon piece(int x, int y) throws Exception {
        return cell(x, y).getTop();
    }

    /** The pieces on the board now */
    List<Balloon> pieces() throws Exception {
        List<Balloon> all = new ArrayList<>();
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                if (cell(x, y) != null && piece(x, y) != null) all.add(piece(x, y));
            }
        }
        return all;
    }

    static int removed(List<Balloon> pieces) {
        int n = 0;
        for (Balloon b : pieces) if (b.isRemoved()) n++;
        return n;
    }

    /** A run of three or more standing on the board */
    boolean hasRun() throws Exception {
        return !((List<?>) call("collectAllMatches")).isEmpty();
    }

    /**
     * Sets every piece: rows of colours 0-4, or letters for specials: a-e colour 0 of mode 1-5, f-j
     * colour 1, ... u-y colour 4; the cells past the given rows get colour (x + 2y) % 5, which has
     * no run and no move
     */
    void layout(String... rows) throws Exception {
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                SpriteGroup c = cell(x, y);
                if (c == null) continue;
                Balloon old = c.getTop();
                if (old != null) {
                    c.removeChild(old);
                    ((Actor) get("pieceLayer")).removeChild(old);
                }
                char ch = y < rows.length && x < rows[y].length() ? rows[y].charAt(x) : (char) ('0' + (x + 2 * y) % 5);
                Balloon p = (Balloon) call("spawnPiece", x, y, ch >= 'a' ? (ch - 'a') / 5 : ch - '0');
                if (ch >= 'a') p.setMode((ch - 'a') % 5 + 1);
            }
        }
        host.frame();
    }

    static float cx(Actor a) {
        return a.getX() + a.getWidth() / 2;
    }

    static float cy(Actor a) {
        return a.getY() + a.getHeight() / 2;
    }

    void tapCell(int x, int y) throws Exception {
        host.tap(cx(cell(x, y)), cy(cell(x, y)));
    }

    /** A tap on one piece, then on another */
    void swap(int x1, int y1, int x2, int y2) throws Exception {
        tapCell(x1, y1);
        tapCell(x2, y2);
    }

    void drag(int x, int y, int dx, int dy) throws Exception {
        SpriteGroup c = cell(x, y);
        host.drag(cx(c), cy(c), cx(c) + dx * c.getWidth(), cy(c) + dy * c.getHeight(), 4);
    }

    /** One swap that makes a match, by taps, found as the hint finds it */
    void move() throws Exception {
        settle();
        Sprite[] pair = (Sprite[]) call("findSwappablePair");
        swap(pair[1].getGridX(), pair[1].getGridY(), pair[0].getGridX(), pair[0].getGridY());
        settle();
    }

    /** Frames until the board rests with nothing left to resolve and no gold left to tap by mistake */
    void settle() throws Exception {
        host.frames(2);
        host.until(() -> {
            try {
                return !(Boolean) call("hasPendingEffects") && !(Boolean) get("needsMatchCheck") && ((List<?>) get("pickups")).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 1500);
        host.frame();
    }

    /** Frames until the score changes (one resolution), at most 200 */
    void untilScored() throws Exception {
        int before = score();
        host.until(() -> {
            try {
                return score() != before;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 200);
    }

    static Object dialog() {
        return EventBus.getInstance().getDialog();
    }

    /** Frames until a dialog of this class is in front */
    boolean untilDialog(Class<?> type) {
        boolean shown = host.until(() -> type.isInstance(dialog()), 3000);
        host.frames(40);
        return shown;
    }

    void tap(Object actor) {
        host.tap((Actor) actor);
    }

    void tapField(Object o, String name) throws Exception {
        host.tap((Actor) get(o, name));
        host.frames(40);
    }
}
