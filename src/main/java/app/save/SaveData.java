package app.save;

import app.navigation.Navigator;
import app.textures.ButtonSkin;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * State of the session and of the board being played.
 */
public class SaveData {
    /** Game screen of each mode: 0 campaign, 1 arcade, 2 relax, 3 trials */
    private static final int[] MODE_SCREENS = {1, 4, 6, 15};
    private static final int PIECE_COLOURS = 5;
    private static SaveData instance;

    public int level, selectedLevel, playCount, retries, loseCount, movesSinceChange;
    public int cols = 9, rows = 9, columns = 9;
    public float cellSize, offsetX, offsetY, originX, originY, boardX, boardY;
    private int gameMode, startedLevel = -1;
    private final TextureRegion[] levelRegions = new TextureRegion[PIECE_COLOURS];

    public static SaveData getInstance() {
        if (instance == null) instance = new SaveData();
        return instance;
    }

    public static SaveData get() {
        return getInstance();
    }

    public static void clear() {
        instance = null;
    }

    /** Copies the board geometry to its other names and picks this game's piece pictures */
    public void refresh() {
        columns = cols;
        originX = boardX = offsetX;
        originY = boardY = offsetY;
        TextureRegion[] pieces = ButtonSkin.pieces;
        int start = (int) (Math.random() * pieces.length);
        for (int i = 0; i < PIECE_COLOURS; i++) levelRegions[i] = pieces[(start + i) % pieces.length];
    }

    public TextureRegion getLevelRegion(int colour) {
        return levelRegions[colour];
    }

    /** 1 while a screen switch is on its way, so the old board starts nothing new */
    public int pendingCount() {
        return Navigator.getInstance().isSwitching() ? 1 : 0;
    }

    public int getGameMode() {
        return gameMode;
    }

    /** Starts the mode's game; the same level again counts as a retry */
    private void start(int mode) {
        retries = mode == gameMode && level == startedLevel ? retries + 1 : 0;
        startedLevel = level;
        gameMode = mode;
        playCount++;
        Navigator.getInstance().openScreen(MODE_SCREENS[mode]);
    }

    public void setAction(int mode) {
        start(mode);
    }

    public void startMode(int mode) {
        start(mode);
    }

    public void startLevel(int level) {
        this.level = level;
        start(0);
    }

    public void startGame(int mode) {
        level = selectedLevel;
        start(mode);
    }
}
