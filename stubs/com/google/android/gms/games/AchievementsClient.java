// Stand-in for Play Games: the achievements client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Task-based achievement access. reveal and increment return nothing, so callers get no completion
 * result.
 */
public interface AchievementsClient {

    Task<AnnotatedData<AchievementBuffer>>
    load(boolean forceReload);

    Task<Intent> getAchievementsIntent();

    void reveal(String achievementId);

    void unlock(String achievementId);

    void increment(String achievementId, int numSteps);

}
