// Stand-in for Play Games: the loaded achievements (a list).
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int index) {
        return achievements.get(index);
    }

    /** Frees the loaded rows; the buffer holds none afterwards. */
    public void release() {
        achievements.clear();
    }
}
