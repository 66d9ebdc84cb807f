package core;

/**
 * A board cell as column and row, read through the fields.
 */
public class GridPosition {
    public int col, row;

    public GridPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }
}
