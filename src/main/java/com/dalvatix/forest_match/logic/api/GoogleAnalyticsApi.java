/*
 * A lazily created singleton that sends screen views and "game" category events to a Google
 * Analytics tracker. The constructor reads the activity from PlayServicesApi, so
 * PlayServicesApi.SetActivity must run before the first Get(). SendMapEvent sends each distinct
 * event name at most once during the life of this instance.
 */
package com.dalvatix.forest_match.logic.api;

import com.dalvatix.forest_match.scenes.SceneType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class GoogleAnalyticsApi
{
   private static GoogleAnalyticsApi _Instance = null;
   public static GoogleAnalyticsApi Get()
   {
      if (_Instance == null)
         _Instance = new GoogleAnalyticsApi();
      return _Instance;
   }

   private static final String TRACKER_ID = "UA-XXXXXXXX-X";

   private GoogleAnalytics    _Analytics  = null;
   private Tracker            _Tracker    = null;

   /**
    * Names already sent by SendMapEvent. It lives only in memory, so the list starts empty each
    * time the process starts, and contains() is a linear scan.
    */
   private ArrayList<String> _SendMapEventList = new ArrayList();

   private GoogleAnalyticsApi()
   {
      _Analytics =  GoogleAnalytics.getInstance(PlayServicesApi.Get().GetActivity());
      _Tracker = _Analytics.newTracker(TRACKER_ID);

      // Optional: enable advertising features.
      _Tracker.enableAdvertisingIdCollection(true);
   }

   public void SendScene(int scene)
   {
      // Any scene type not matched below is reported as "error_screen", including
      // SCENE_GAME_ARCADE.
      String screenName = "error_screen";

      switch (scene)
      {
         case SceneType.SCENE_LEVEL_SELECT: screenName = "level_select";break;
         case SceneType.SCENE_MENU: screenName = "menu";break;
         case SceneType.SCENE_GAME: screenName = "game";break;
      }

      _Tracker.setScreenName(screenName);
      _Tracker.send(new HitBuilders.AppViewBuilder().build());
   }

   public void SendEvent(String event)
   {
      _Tracker.send(new HitBuilders.EventBuilder().setCategory("game").setAction(event).build());
   }

   public void SendMapEvent(String eventName)
   {
      // A duplicate name is dropped silently. The name is recorded only after SendEvent returns.
      if(!_SendMapEventList.contains(eventName))
      {
         SendEvent(eventName);

         _SendMapEventList.add(eventName);
      }
   }
}
