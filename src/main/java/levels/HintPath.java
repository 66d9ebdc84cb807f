package levels;

import java.util.ArrayList;
import java.util.Collection;

import app.sprite.SpriteGroup;
import core.GridPosition;

/**
 * Colours for spawn cells that make the refill complete a run of three with the pieces already
 * on the board, so the player gets a helping cascade.
 */
public class HintPath {
    private final ArrayList<SpawnHint> hints = new ArrayList<SpawnHint>();

    public ArrayList<SpawnHint> getHints() {
        return hints;
    }

    /**
     * One path per colour that works at this slot: the slot joins two pieces of that colour on
     * its row or the two below it, or it and the slot right above it sit on one such piece.
     */
    public static Collection<HintPath> findPaths(SpriteGroup[][] cells, GridPosition slot, ArrayList<ArrayList<GridPosition>> slots) {
        ArrayList<HintPath> paths = new ArrayList<HintPath>();
        int x = slot.col, y = slot.row;
        for (int c = 0; c < 5; c++) {
            HintPath path = new HintPath();
            if (has(cells, x - 1, y, c) && (has(cells, x - 2, y, c) || has(cells, x + 1, y, c))
                    || has(cells, x + 1, y, c) && has(cells, x + 2, y, c)
                    || has(cells, x, y + 1, c) && has(cells, x, y + 2, c)) {
                path.hints.add(new SpawnHint(x, y, c));
            } else if (has(cells, x, y + 1, c) && isSlot(slots, x, y - 1)) {
                path.hints.add(new SpawnHint(x, y, c));
                path.hints.add(new SpawnHint(x, y - 1, c));
            } else {
                continue;
            }
            paths.add(path);
        }
        return paths;
    }

    private static boolean has(SpriteGroup[][] cells, int x, int y, int color) {
        return x >= 0 && y >= 0 && x < cells.length && y < cells[x].length && cells[x][y] != null
                && cells[x][y].hasTop() && cells[x][y].getTop().isVisible() && cells[x][y].getTop().getLevel() == color;
    }

    private static boolean isSlot(ArrayList<ArrayList<GridPosition>> slots, int x, int y) {
        for (GridPosition p : slots.get(x)) {
            if (p.row == y) {
                return true;
            }
        }
        return false;
    }
}
