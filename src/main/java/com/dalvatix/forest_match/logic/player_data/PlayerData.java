/*
 * Keeps the player's progress as a single lazily created instance: a rating per level for 189
 * levels, a count per item, a flag per tutorial and a voted flag, all mirrored in Android shared
 * preferences. Initialize must run once before any getter, because the lists start empty and only
 * InitArrays gives them their fixed sizes. LoadLocal then overwrites those defaults from saved
 * values. Most setters write the whole state back at once through SaveLocal.
 */
package com.dalvatix.forest_match.logic.player_data;

import android.content.SharedPreferences;

import com.dalvatix.forest_match.logic.Tools;
import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.logic.game_logic.Tutorials;
import com.dalvatix.forest_match.logic.settings.GameSettings;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class PlayerData
{
	private static PlayerData _Instance = null;

	private boolean _IsVoted = false;
	private ArrayList<Boolean> _Tutorials = new ArrayList<Boolean>();
	private ArrayList<Integer> _Levels = new ArrayList<Integer>();
	private ArrayList<Integer> _Items = new ArrayList<Integer>();	
	
	public static PlayerData Get()
	{
		if(_Instance == null)
		{
			_Instance = new PlayerData();
		}
		
		return _Instance;
	}
	/**
	 * Sets up default values and loads saved levels, items and tutorials data
	 */
	public void Initialize()
	{
		InitArrays();
		
		// Runs after InitArrays, because it uses set on indexes that must already exist.
		LoadLocal();

		CheckDevOptions();
	}
	/**
	 * Checks developer options
	 */
	private void CheckDevOptions()
	{
	}
	/**
	 * Clears data from shared prefs
	 */
	private void ResetData()
	{
		Tools.GetPreferences().edit().clear().commit();
	}
	private void InitArrays()
	{
		for(int i = 0; i < 189; i++)
			_Levels.add(0);
		for(int i = 0; i < PlayerItem.ITEM_COUNT; i++)
			_Items.add(0);	
		for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
			_Tutorials.add(false);
	}
	private void LoadLocal()
	{		
		SharedPreferences prefs = Tools.GetPreferences();
		// With no saved flag, for example on first launch, the zero and false defaults from
		// InitArrays stay as they are.
		if(prefs.getBoolean(PlayerSaveParameter.SAVE_EXISTS, false))
		{
			for(int i = 0; i < 189; i++)
				_Levels.set(i, prefs.getInt(PlayerSaveParameter.LEVEL + i, 0));
			for(int i = 0; i < PlayerItem.ITEM_COUNT; i++)
				_Items.set(i, prefs.getInt(PlayerSaveParameter.ITEM + i, 0));	
			for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
				_Tutorials.set(i, prefs.getBoolean(PlayerSaveParameter.TUTORIAL + i, false));
			_IsVoted = prefs.getBoolean(PlayerSaveParameter.VOTED, false);
		}
	}
	public void SaveData()
	{
		SaveLocal();
	}
	private void SaveLocal()
	{
		SharedPreferences prefs = Tools.GetPreferences();
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		//Adding save exists
		prefsEditor.putBoolean(PlayerSaveParameter.SAVE_EXISTS, true);
		//Adding levels array
		for(int i = 0; i < 189; i++)
			prefsEditor.putInt(PlayerSaveParameter.LEVEL + i, _Levels.get(i));
		//Adding items array
		for(int i = 0; i < PlayerItem.ITEM_COUNT; i++)
			prefsEditor.putInt(PlayerSaveParameter.ITEM + i, _Items.get(i));	
		//Adding tutorials array
		for(int i = 0; i < Tutorials.NUM_OF_TUTORIALS; i++)
			prefsEditor.putBoolean(PlayerSaveParameter.TUTORIAL + i, _Tutorials.get(i));
		//Adding voted
		prefsEditor.putBoolean(PlayerSaveParameter.VOTED, _IsVoted);

		//Saving
		prefsEditor.commit();
	}
	
	//ACCESS
	//Rating
	public int GetLastCompletedLevelId()
	{
		// Treats levels as completed in order and stops at the first unrated one. Ratings 3, 2, 0
		// return 1; if level 0 is unrated it returns -1; if none are zero it returns 188.
		for(int i = 0; i < 189; i++)
			if(_Levels.get(i) == 0)
				return i - 1;
			
		return 189 - 1;
	}
	public int GetNumOfLevelsCompleted()
	{
		return GetLastCompletedLevelId() + 1;
	}
	public int GetLevelRating(int levelId)
	{
		// An index past the end of the list gives 0, the same as an unplayed level.
		if(_Levels.size() > levelId)
		{
			return _Levels.get(levelId);
		}
		else
			return 0;
	}
	public void SetLevelRating(int levelId, int newRating)
	{
		// Keeps only the best rating and saves only when it improves: a stored 2 with a new 1
		// stays 2 and writes nothing.
		if(_Levels.get(levelId) < newRating)
		{
			_Levels.set(levelId, newRating);
			SaveData();
		}
	}
	//Items
	public int GetItemNum(int itemType)
	{
		return _Items.get(itemType);
	}
	public void ChangeItemNum(int itemType, int change)
	{
		// The change may be negative, which is how items and coins are spent.
		_Items.set(itemType, _Items.get(itemType) + change);
		SaveData();
	}
	public void SetItemNum(int itemType, int num)
	{
		_Items.set(itemType, num);
		SaveData();
	}
	/**
	 * The value stays in memory only until some later call saves.
	 */
	public void SetItemNumWithoutSave(int itemType, int num)
	{
		_Items.set(itemType, num);
	}
	//Coins
	public int GetCoins()
	{
		return GetItemNum(PlayerItem.ITEM_GOLD);
	}
	public void ChangeCoins(int change)
	{
		ChangeItemNum(PlayerItem.ITEM_GOLD, change);
	}
	//Tutorial
	public boolean GetTutorial(int tutorId)
	{
		return _Tutorials.get(tutorId);
	}
	public void SetTutorial(int tutorId)
	{
		_Tutorials.set(tutorId, true);
		SaveData();
	}
	public void Vote()
	{
		// Acts only the first time: it sets the flag, opens the store page, logs the event, saves,
		// and switches to level select.
		if(!_IsVoted)
		{
			_IsVoted = true;
			Gdx.net.openURI(GameSettings.GAME_URL);
			GoogleAnalyticsApi.Get().SendEvent("Vote");

			SaveLocal();

			SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
		}
	}
	public boolean IsVoted()
	{
		return _IsVoted;
	}
}
