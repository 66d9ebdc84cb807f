package levels;

/**
 * The colour a new piece gets in one spawn cell.
 */
public class SpawnHint {
    public int col, row, color;

    public SpawnHint(int col, int row, int color) {
        this.col = col;
        this.row = row;
        this.color = color;
    }
}
