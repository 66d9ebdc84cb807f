package goal;

import java.util.ArrayList;

/**
 * The goals of the level being played.
 */
public class GoalTracker {
    private final ArrayList<GoalEntry> entries = new ArrayList<GoalEntry>();

    public boolean has(int type) {
        return get(type) != null;
    }

    /**
     * The first entry of this type, or null.
     */
    public GoalEntry get(int type) {
        for (GoalEntry e : entries) {
            if (e.getType() == type) {
                return e;
            }
        }
        return null;
    }

    public GoalEntry getGoal(int type) {
        return get(type);
    }

    public void add(GoalEntry e) {
        entries.add(e);
    }

    public void addGoal(GoalEntry e) {
        add(e);
    }

    /**
     * Adds an entry of this type with target and count = value, in place of one already there.
     */
    public void put(int type, int value) {
        entries.remove(get(type));
        add(new GoalEntry(type, value));
    }

    public ArrayList<GoalEntry> entries() {
        return entries;
    }

    /**
     * The entry that loses the level, the move limit; the lose dialog gives moves back to it.
     */
    public GoalEntry getMoveLimit() {
        return get(2);
    }
}
