package progress;

/**
 * How many cells hold each tile type (2 to 5).
 */
public class ColorCounter {
    private final int[] counts = new int[6];

    public void reset() {
        java.util.Arrays.fill(counts, 0);
    }

    public void add(int type, int amount) {
        counts[type] += amount;
    }

    public int get(int type) {
        return counts[type];
    }
}
