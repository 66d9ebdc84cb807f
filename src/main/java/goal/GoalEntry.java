package goal;

/**
 * One goal of a level. The count is what remains: points still needed (type 0), tiles left
 * (type 1) or moves left (type 2). Types 0 and 1 win the level once met; type 2 loses it once
 * used up.
 */
public class GoalEntry {
    private final int type;
    private int target, count;

    public GoalEntry(int type, int value) {
        this.type = type;
        target = count = value;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    /**
     * Records progress: the remaining amount drops by n.
     */
    public void addCount(int n) {
        setCount(count - n);
    }

    /**
     * Gives n back, as the lose dialog's +5 moves do.
     */
    public void grantBonus(int n) {
        count += n;
    }

    public boolean isGoal() {
        return type != 2;
    }

    public boolean isMet() {
        return isGoal() && count <= 0;
    }

    public boolean isMoveLimit() {
        return type == 2;
    }

    public boolean isExhausted() {
        return count <= 0;
    }

    /**
     * Relax: the next relax level starts with its whole amount remaining.
     */
    public void setStepSize(int size) {
        count = size;
    }
}
