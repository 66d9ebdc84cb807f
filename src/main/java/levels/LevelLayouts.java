package levels;

import com.badlogic.gdx.Gdx;

/**
 * The campaign levels, one per line of assets levels/levels.txt, as key:value pairs joined by
 * ':' the way BoardLevel.loadLevel reads them: 3 = the 81 tile characters row by row, 0 = score
 * target, 4 = moves. A level past the end of the file is empty, which gives loadLevel's defaults.
 */
public class LevelLayouts {
    private static String[] levels;

    public static String load(int level) {
        if (levels == null) {
            levels = Gdx.files.internal("levels/levels.txt").readString("UTF-8").split("\n");
        }
        return level < levels.length ? levels[level].trim() : "";
    }
}
