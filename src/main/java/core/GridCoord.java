package core;

/**
 * A board cell as column and row.
 */
public class GridCoord {
    private final int col, row;

    public GridCoord(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }
}
