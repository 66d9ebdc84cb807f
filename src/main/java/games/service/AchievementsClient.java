package games.service;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Task-based achievement access. reveal and increment return nothing, so callers get no completion
 * result.
 */
public interface AchievementsClient {

    Task<AnnotatedData<AchievementBuffer>>
    loadAchievements(boolean forceReload);

    Task<Intent> achievementsIntent();

    void revealAchievement(String achievementId);

    void unlockAchievement(String achievementId);

    void incrementAchievement(String achievementId, int numSteps);

}
