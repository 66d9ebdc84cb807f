/*
 * Manages Google Play Games sign-in, achievements and leaderboards for the activity passed to
 * setActivity. Sign-in runs silently through signIn, or explicitly through startSignInOnUiThread,
 * whose result intent is read by onSignInResult. Both paths store the account and call
 * loadGpsData, which fetches the current player; onSignedIn then sets the popup view and builds
 * the achievements and leaderboards clients. isSignedIn gates most calls and needs the player, its
 * ID and a last signed-in account, while the signingIn flag keeps a second sign-in from starting
 * while one is pending. Most failures are caught and printed rather than thrown.
 */
package app.play;

import android.content.Context;
import android.content.Intent;

import com.dalvatix.forest_match.MainActivity;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.config.LeaderboardIds;
import app.events.EventBus;
import app.config.ExperimentConfig;
import app.dialog.MessageDialog;

public class PlayGamesManager
{
    private static PlayGamesManager instance = null;

    /**
     * Must be set through setActivity before any sign-in. While it is null, every sign-in path
     * returns early.
     */
    private MainActivity activity;
    private GoogleSignInAccount account;
    private GoogleSignInClient signInClient;
    /**
     * Set only from player in loadPlayerId. isSignedIn requires it, so the clients can be built
     * only after it is loaded.
     */
    private String  playerId = null;
    private Player player;
    /**
     * True while a silent or explicit sign-in is pending. It is cleared in the silent callback or
     * in onSignInResult.
     */
    private boolean signingIn = false;
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    /**
     * Caches the achievement list from the last successful load, read by isAchievementUnlocked.
     * The previous buffer is released when it is replaced.
     */
    private AchievementBuffer achievementBuffer;

    private PlayGamesManager() {}

    private void onSignedIn()
    {
        try
        {
            // loadPlayerId must run first. Each init method below returns early through
            // isSignedIn, which needs playerId.
            loadPlayerId();
            initGamesView();
            initAchievementsClient();
            initLeaderboardsClient();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startSignIn()
    {
        // The signingIn check stops a second sign-in screen from being launched while one is still
        // pending.
        if(activity != null && !signingIn)
        {
            signingIn = true;

            try
            {
                signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                Intent intent = signInClient.getSignInIntent();
                // Launched with request code 1735, which is distinct from the 1736 and 1737 used
                // for the achievements and leaderboard screens.
                activity.startActivityForResult(intent, 1735);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void trySilentSignIn()
    {
        try
        {
            if(activity == null)
            {
                return;
            }

            // Without available Play services the silent path stops here, leaving all sign-in
            // state unchanged.
            if(!isPlayServicesAvailable(activity))
            {
                return;
            }

            GoogleSignInOptions signInOptions =
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            // If the last account already holds the games scopes, no silent sign-in request is
            // made and player data loads at once.
            if (GoogleSignIn.hasPermissions(account,
                    signInOptions.getScopeArray()))
            {
                System.out.println("Already signed in");
                // The local variable shadows the field, so it is copied into the field before
                // loadGpsData reads it.
                this.account = account;
                loadGpsData();
            }
            else
            {
                System.out.println("Try sign in silently");
                signingIn = true;
                signInClient = GoogleSignIn.getClient(activity, signInOptions);
                // Registering the listener with the activity scopes it to that activity, so the
                // callback is dropped if the activity stops before the task finishes.
                signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>()
                {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task)
                    {
                        try
                        {
                            if (task.isSuccessful())
                            {
                                System.out.println("Silently signed");
                                PlayGamesManager.this.account = task.getResult();
                                loadGpsData();
                            }
                            else
                            {
                                System.out.println("Silently sign failed");
                                if(task.getException() != null)
                                    task.getException().printStackTrace();
                            }
                            // Cleared on both outcomes so a later sign-in can start. On failure,
                            // this flag is the only state that changes.
                            signingIn = false;
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void clearInstance() {instance = null;}
    public static PlayGamesManager getInstance()
    {
        if(instance == null)
        {
            instance = new PlayGamesManager();
        }
        return instance;
    }

    private void initAchievementsClient()
    {
        if(!isSignedIn()) return;

        // Built from the stored account and activity, then loaded right away so
        // isAchievementUnlocked has data to read.
        achievementsClient = Games.getAchievementsClient(activity, account);
        loadAchievements();
    }

    private void initGamesView()
    {
        if(!isSignedIn()) return;

        if(activity != null)
        {
            // The popup view is set on the UI thread through runOnUiThread. It is skipped if the
            // activity has no content view yet.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        GamesClient gamesClient = Games.getGamesClient(activity, account);
                        if(activity.getContentView() != null)
                        {
                            gamesClient.setViewForPopups(activity.getContentView());
                            System.out.println("Set view successfully");
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initLeaderboardsClient()
    {
        if(!isSignedIn()) return;

        leaderboardsClient = Games.getLeaderboardsClient(activity, account);
    }

    private void loadPlayerId()
    {
        // Without a player, playerId stays null and isSignedIn stays false, which turns the
        // remaining init steps in onSignedIn into no-ops.
        if(player != null)
        {
            playerId = player.getPlayerId();
            System.out.println("ID: " + playerId);
        }
    }

    private void loadAchievements()
    {
        if(achievementsClient == null) return;
        // load(false) accepts cached data instead of forcing a server refresh. Unlike the sign-in
        // listeners, this one is not tied to the activity.
        achievementsClient.load(false).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>()
        {
            @Override
            public void onComplete(Task<AnnotatedData<AchievementBuffer>> task)
            {
                try
                {
                    System.out.println("LOADED ACHIEVEMENTS BUFFER: " + task.isSuccessful());
                    if(task.isSuccessful())
                    {
                        // The old buffer is released before being replaced. A failed load keeps
                        // the previous buffer in place.
                        if(achievementBuffer != null) achievementBuffer.release();
                        achievementBuffer = task.getResult().get();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadGpsData()
    {
        if(activity == null) return;

        try
        {
            System.out.println("LOAD GPS DATA");
            // On success the player is stored before onSignedIn runs, because loadPlayerId there
            // reads it. On failure nothing is stored and the user stays signed out.
            Games.getPlayersClient(activity, account).getCurrentPlayer().addOnCompleteListener(activity, new OnCompleteListener<Player>()
            {
                @Override
                public void onComplete(Task<Player> task)
                {
                    try
                    {
                        if (task.isSuccessful())
                        {
                            System.out.println("GPS DATA LOADED");
                            player = task.getResult();
                            onSignedIn();
                        }
                        else
                        {
                            System.out.println("GPS DATA LOAD ERROR");
                            if(task.getException() != null)
                                task.getException().printStackTrace();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------
    //                                      PUBLIC
    //--------------------------------------------------------------------------------------

    public void onSignInResult(Intent data)
    {
        try
        {
            // Cleared first, so that after a failed or cancelled explicit sign-in, startSignIn can
            // run again.
            signingIn = false;
            System.out.println("SIGNED GPS EXPLICITLY");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result != null && result.isSuccess())
            {
                account = result.getSignInAccount();
                loadGpsData();
            }
            else
            {
                // The error dialog is posted to the libGDX render thread, and only when the event
                // bus is not attached.
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if(!EventBus.getInstance().isAttached())
                                EventBus.getInstance().post(new MessageDialog("Error sign in"));
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyActivityReady()
    {
        if(activity != null)
        {
            activity.showPromoAd();
        }
    }

    public void unlockAchievement(int achievementResId)
    {
        try
        {
            // A null client means onSignedIn has not built it yet, so unlocks requested before
            // sign-in are dropped, not queued.
            if(achievementsClient == null) return;
            achievementsClient.unlock(activity.getString(achievementResId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void incrementAchievement(int achievementResId, int amount)
    {
        try
        {
            if(achievementsClient == null) return;
            // The resource ID is resolved to the achievement ID string through the activity, and
            // the amount is passed as is.
            achievementsClient.increment(activity.getString(achievementResId), amount);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setActivity(MainActivity activity)
    {
        this.activity = activity;
    }

    public void submitScore(int leaderboardIndex, int score)
    {
        try
        {
            // An index that maps to resource 0 has no leaderboard, so the score is dropped. It is
            // also dropped when not signed in.
            if(LeaderboardIds.resId(leaderboardIndex) == 0 || !isSignedIn()) return;
            submitLeaderboardScore(LeaderboardIds.resId(leaderboardIndex), score);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showAchievements()
    {
        try
        {
            if(achievementsClient != null)
                achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
                {
                    @Override
                    public void onSuccess(Intent intent)
                    {
                        try
                        {
                            // Request code 1736 marks the achievements screen.
                            activity.startActivityForResult(intent, 1736);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showLeaderboard(int leaderboardIndex)
    {
        try
        {
            // Nothing happens while signed out. If signed in but the leaderboards client is not
            // built yet, an explicit sign-in starts instead of the screen.
            if(isSignedIn())
            {
                if (leaderboardsClient != null)
                {
                    leaderboardsClient.getLeaderboardIntent(activity.getString(LeaderboardIds.resId(leaderboardIndex))).addOnSuccessListener(new OnSuccessListener<Intent>()
                    {
                        @Override
                        public void onSuccess(Intent intent)
                        {
                            activity.startActivityForResult(intent, 1737);
                        }
                    });
                }
                else
                {
                    startSignInOnUiThread();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void submitLeaderboardScore(int leaderboardStringResId, int score)
    {
        try
        {
            // Fire-and-forget: the submission task is not observed, and with no client the score
            // is dropped.
            if(leaderboardsClient != null)
                leaderboardsClient.submitScore(activity.getString(leaderboardStringResId), score);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void reportPremium()
    {
        InAppPurchases.getInstance().purchase("premium");
    }

    public void showDashboard()
    {
        InAppPurchases.getInstance().restorePurchases();
    }

    public void startSignInOnUiThread()
    {
        if(activity != null)
        {
            // startSignIn is run on the UI thread, and calls made while a sign-in is pending are
            // ignored there.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        startSignIn();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public boolean isAchievementUnlocked(int achievementResId)
    {
        if(!isSignedIn()) return false;
        if(achievementBuffer == null) return false;

        try
        {
            // Linear scan of the cached buffer: the first entry whose ID matches the resolved
            // string decides, giving true only if its state is unlocked. No match, a missing
            // buffer or any exception gives false.
            for(int i = 0; i < achievementBuffer.getCount(); i++)
            {
                Achievement achievement = achievementBuffer.get(i);
                if(achievement.getAchievementId().equals(activity.getString(achievementResId)))
                {
                    return achievement.getState() == Achievement.STATE_UNLOCKED;
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return false;
    }

    public void signIn()
    {
        try
        {
            // Only the silent path runs here. If it fails, explicit sign-in has to be started
            // separately through startSignInOnUiThread.
            trySilentSignIn();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isSignedIn()
    {
        try
        {
            // All three must hold: a loaded player, its ID, and a last signed-in account from
            // Google Sign-In. Any exception counts as signed out.
            return player != null && playerId != null && GoogleSignIn.getLastSignedInAccount(activity) != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isPlayServicesAvailable(Context context)
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public boolean needsSignIn()
    {
        // True only when no sign-in is pending and isSignedIn is false.
        return !signingIn && !isSignedIn();
    }

    public boolean onPurchaseCompleted(String productId)
    {
        try
        {
            // Only the product ID "premium" is handled: it grants premium and returns true. Other
            // IDs return false, and a null ID throws inside the try and also yields false.
            if(productId.equals("premium")) {
                ExperimentConfig.getInstance().grantPremium();
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
