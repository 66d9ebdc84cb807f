// Stand-in for Play Games: a local player for the signed-in account; unlocked achievements,
// achievement steps and the best score per leaderboard are kept in memory (static, for tests);
// the achievements and leaderboard screens are Intents naming what they show.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Games {
    /** Ids of the unlocked achievements. */
    public static final Set<String> unlocked = new LinkedHashSet<>();
    /** Steps added per incremental achievement id. */
    public static final Map<String, Integer> steps = new HashMap<>();
    /** Best submitted score per leaderboard id. */
    public static final Map<String, Long> scores = new HashMap<>();

    public static PlayersClient getPlayersClient(Activity activity, final GoogleSignInAccount account) {
        return new PlayersClient() {
            @Override
            public Task<Player> getCurrentPlayer() {
                if (account == null) {
                    return new Task<>(null, new Exception("Not signed in"));
                }
                return new Task<Player>(new Player() {
                    @Override
                    public String getPlayerId() {
                        return "local_player";
                    }
                }, null);
            }
        };
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient() {
            @Override
            public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
                // Only unlocked achievements are listed here, whereas Play Games loads every
                // achievement of the game with its state, locked or revealed ones included.
                List<Achievement> list = new ArrayList<>();
                for (String id : unlocked) {
                    list.add(new Achievement(id, Achievement.STATE_UNLOCKED));
                }
                return new Task<>(new AnnotatedData<>(new AchievementBuffer(list), false), null);
            }

            @Override
            public Task<Intent> getAchievementsIntent() {
                Intent intent = new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
                intent.putExtra("unlocked", unlocked.toArray(new String[0]));
                return new Task<>(intent, null);
            }

            // Does nothing here, whereas Play Games makes a hidden achievement visible.
            @Override
            public void reveal(String achievementId) {
            }

            @Override
            public void unlock(String achievementId) {
                unlocked.add(achievementId);
            }

            // Steps only add up here, with no total to cap them and no unlock when it is reached,
            // as Play Games does.
            @Override
            public void increment(String achievementId, int numSteps) {
                steps.merge(achievementId, numSteps, Integer::sum);
            }
        };
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient() {
            @Override
            public Task<Intent> getLeaderboardIntent(String leaderboardId) {
                Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
                intent.putExtra("leaderboard", leaderboardId);
                return new Task<>(intent, null);
            }

            @Override
            public void submitScore(String leaderboardId, long score) {
                scores.merge(leaderboardId, score, Math::max);
            }
        };
    }
}
