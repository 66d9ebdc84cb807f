/*
 * A lazily created singleton that wraps Google Play Games achievements and the arcade leaderboard
 * through a GameHelper. The activity and helper are injected by setters. Achievement and
 * leaderboard calls do nothing unless the helper is signed in. Achievement ids are Android string
 * resource ids, resolved with getString. ReloadAchievmentBuffer fills a cached buffer on a
 * background thread, and GotAchievment reads that buffer, starting a load when none exists yet.
 * SetServiceDisabled blocks only Connect.
 */
package com.dalvatix.forest_match.logic.api;

import com.dalvatix.forest_match.MainActivity;
import com.dalvatix.forest_match.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;

import java.util.concurrent.TimeUnit;

public class PlayServicesApi
{
   private static PlayServicesApi _Instance = null;

   public static PlayServicesApi Get()
   {
      if (_Instance == null) {
         _Instance = new PlayServicesApi();
      }
      return _Instance;
   }

   private MainActivity _MainActivity    = null;
   private GameHelper   _GameHelper      = null;
   /**
    * Once set, nothing here clears this flag. Only Connect checks it.
    */
   private boolean      _IsServicesDisabled = false;

   /**
    * The background loader thread writes this buffer and GotAchievment reads it. Each replacement
    * releases the previous buffer.
    */
   private AchievementBuffer _AchievementBuffer;

   public void SetActivity(MainActivity activity) {
      _MainActivity = activity;
   }

   public void SetGameHelper(GameHelper helper)
   {
      _GameHelper = helper;
   }

   public GameHelper GetGameHelper() {
      return _GameHelper;
   }

   public boolean IsConnected() {
      return (_GameHelper != null && _GameHelper.isSignedIn());
   }

   public void Connect()
   {
      if(_IsServicesDisabled) return;

      if (_GameHelper != null)
      {

         try
         {
            // Sign-in shows UI, which Android allows only on the UI thread, so the call is posted
            // there. Exceptions thrown later inside run() are not caught by this try.
            _MainActivity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  _GameHelper.beginUserInitiatedSignIn();
               }
            });
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }

   public void ReloadAchievmentBuffer()
   {
      if(IsConnected()==false)return;

      try
      {
         //Buffer updating all achievment data on this platform
         new Thread(new Runnable() {
            public void run() {
               // With forceReload set to false, the load may return cached data. await blocks for
               // up to 10 seconds, which is why it runs on a separate thread.
               Achievements.LoadAchievementsResult r = Games.Achievements.load(_GameHelper.getApiClient(), false).await(10, TimeUnit.SECONDS);

               // A failed load releases its result and keeps the previous buffer.
               if (r.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
               {
                  r.release();
                  return;
               }

               if (_AchievementBuffer != null) _AchievementBuffer.release();
               _AchievementBuffer = r.getAchievements();

            }
         }).start();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void UnlockAchievment(final int achievementID)
   {
      if(IsConnected())
      {
         // The int parameter is a string resource id, and the resource text is the achievement id.
         Games.Achievements.unlock(_GameHelper.getApiClient(), _MainActivity.getString(achievementID));
      }
   }

   public void ShowAchievmentsWindow()
   {
      if(IsConnected())
      {
         // Opens the Play Games achievements screen with request code 0.
         _MainActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(_GameHelper.getApiClient()), 0);
      }
   }

   public void IncrementAchievment(int achievment,int steps)
   {
      if(IsConnected())
      {
         Games.Achievements.increment(_GameHelper.getApiClient(), _MainActivity.getString(achievment),steps);
      }
   }

   /**
    * Scans the cached buffer for the resolved id. It returns false when not signed in, when the id
    * is not in the buffer, and when no buffer exists yet. In the last case it starts a load, so a
    * later call can answer from the fresh buffer.
    */
   public boolean GotAchievment(int achievment)
   {
      if(IsConnected())
      {
         if(_AchievementBuffer != null)
         {
            for (int i=0;i<_AchievementBuffer.getCount();i++)
            {
               Achievement ac = _AchievementBuffer.get(i);
               //if this is the achievment being checked
               if(ac.getAchievementId().equals( _MainActivity.getString(achievment)))
               {
                  return (ac.getState() == Achievement.STATE_UNLOCKED);
               }
            }
         }
         else ReloadAchievmentBuffer();
      }
      return false;
   }

   public void RevealAchievment(int achievment)
   {
      if(IsConnected())
      {
         Games.Achievements.reveal(_GameHelper.getApiClient(),_MainActivity.getString(achievment));
      }
   }

   public void SetAchievmentValue(int achievment,int value)
   {
      if(IsConnected())
      {
         Games.Achievements.setSteps(_GameHelper.getApiClient(), _MainActivity.getString(achievment),value);
      }
   }
   public MainActivity GetActivity()
   {
      return _MainActivity;
   }

   public String GetAccountName()
   {
      if(IsConnected()==false)return null;

      // Returns the current Play Games player id, or null when not signed in.
      return Games.Players.getCurrentPlayerId(_GameHelper.getApiClient());
   }

   public void SetArcadeRecord(int score)
   {
      if(IsConnected())
      {
         // The leaderboard id comes from the string resource leaderboard_arcade_rating.
         Games.Leaderboards.submitScore(_GameHelper.getApiClient(), _MainActivity.getString(R.string.leaderboard_arcade_rating), score);
      }
   }

   public void ShowRecordsWindow()
   {
      if(IsConnected())
      {
         _MainActivity.startActivityForResult(
                 Games.Leaderboards.getLeaderboardIntent(_GameHelper.getApiClient(), _MainActivity.getString(R.string.leaderboard_arcade_rating)), 0
         );
      }
      else
      {
         // When not signed in, this starts sign-in instead of showing the board. The caller must
         // call again once connected.
         Connect();
      }
   }

   public void SetServiceDisabled()
   {
      _IsServicesDisabled = true;
   }
   public boolean IsServiceDisabled()
   {
      return _IsServicesDisabled;
   }
}
