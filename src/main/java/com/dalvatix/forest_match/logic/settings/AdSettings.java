package com.dalvatix.forest_match.logic.settings;

import com.dalvatix.forest_match.MainActivity;

/**
 * Class that stores basic info of advertisement options
 */
public class AdSettings
{
	public static final String ADMOB_KEY = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * SetMainActivity must run before ShowRewardedVideo or CheckRewardedVideo, or these throw
	 * NullPointerException.
	 */
	private static MainActivity _Activity;
	
	public static final int SHOW_ADMOB	  							= 0;
	public static final int SHOW_CHARTBOOST 						= 1;
	
	/**
	 * With <= below, 0.0 picks Chartboost only when Math.random returns exactly 0.
	 */
	public static final float DEFAULT_CHANCE_TO_SHOW_CHARTBOOST 	= 0.0f;	//Only for chartboost ads !

	/**
	 * 90 * 60 = 5400.
	 */
	public static final float TIMER_DEFAULT_AD_DELAY				= 90.0f * 60.0f;

	public static float ChanceToShowChartboost						= DEFAULT_CHANCE_TO_SHOW_CHARTBOOST;
	
	public static float TimerAdDelay 								= TIMER_DEFAULT_AD_DELAY;

	public static void SetMainActivity(MainActivity activity)
	{
		_Activity = activity;
	}
	public static void ShowRewardedVideo()
	{
		_Activity.ShowRewardedVideo();
	}

	/**
	 * Determines which advertisement to show.
	 * @return Id of the advertisement
	 */
	public static int GetAdsToShow()
	{
		int adToShow;

		//0.0f -> 1.0f
		float chanceToShow = (float)Math.random();

		//0 - Admob
		//1 - Chartboost
		if(chanceToShow <= ChanceToShowChartboost)	//Show Chartboost
			adToShow = SHOW_CHARTBOOST;
		else	//Show admob
			adToShow = SHOW_ADMOB;

		return adToShow;
	}
	/**
	 * Checks if rewarded video is cached, starts caching it otherwise
	 * @return True if cached, false otherwise
	 */
	public static boolean CheckRewardedVideo()
	{
		// Caching starts only on a miss, so a caller must check again later to get true.
		if(_Activity.IsRewardedVideoCached())
		{
			return true;
		}
		else
		{
			_Activity.CacheRewardedVideo();
			return false;
		}
	}
}
