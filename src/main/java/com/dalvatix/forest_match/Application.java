/*
 * Runs the libGDX game lifecycle for an Android activity. The constructor gives the activity to
 * SocialApi. create() sets up GL state, the sprite batch and the screen size, loads resources and
 * player data, then opens the menu scene. Each render() call clamps the frame time, polls input,
 * updates the DB and the current scene, and counts down an interstitial-ad timer, then clears the
 * screen and draws. Entering a game or arcade scene tries to show an interstitial, but only once
 * the timer has reached zero.
 */
package com.dalvatix.forest_match;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.Input;
import com.dalvatix.forest_match.logic.api.DBApi;
import com.dalvatix.forest_match.logic.api.SocialApi;
import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.logic.settings.AdSettings;
import com.dalvatix.forest_match.resources.ResourceManager;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Application extends ApplicationAdapter
{
	private SpriteBatch _Sprite;

	/**
	 * Counted down in DeltaTime units, so the first interstitial cannot appear until
	 * TIMER_DEFAULT_AD_DELAY units have passed.
	 */
	private float _TimerInterstitial = AdSettings.TIMER_DEFAULT_AD_DELAY;
	private MainActivity _Activity = null;

	public Application(MainActivity activity)
	{
		_Activity = activity;

		SocialApi.Get().SetMainActivity(_Activity);
	}

	@Override
	public void create()
	{
		//Application initialization
		InitApplicationSettings();

		//Static Initialisation
		ResourceManager.LoadResources();

		PlayerData.Get().Initialize();

		SceneManager.Get().SetScene(SceneType.SCENE_MENU);
	}

	private void InitApplicationSettings()
	{
		//Background color
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f,1);

		//Sprite batch
		_Sprite = new SpriteBatch();

		Gdx.graphics.setVSync(true);

		Globals.Width = Gdx.graphics.getWidth();
		Globals.Height = Gdx.graphics.getHeight();
	}

	@Override
	public void render()
	{		
		// Delta time and input are refreshed first, so the DB and scene updates in this frame see
		// the current frame's values.
		UpdateDeltaTime();
		Input.Update();

		//Players data update
		DBApi.Get().Update();

		//Game logic update
		SceneManager.Get().Update();

		//Updating banners
		UpdateBanners();

		// The clear runs after all updates and right before drawing, so nothing drawn earlier
		// survives into this frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//Drawing	
		_Sprite.begin();
		SceneManager.Get().Draw(_Sprite);
		_Sprite.end();
	}

	@Override
	public void dispose()
	{
		_Sprite.dispose();
	}

	private void UpdateDeltaTime()
	{
		// Converts seconds into 60-per-second frame units. At 30 fps the delta is about 0.0333 s,
		// which gives 2.0. At 120 fps the value is 0.5, which is then raised to 1.
		Globals.DeltaTime = Gdx.graphics.getDeltaTime() * 60.0f;

		// DeltaTime limitation
		if (Globals.DeltaTime < 1.0f)
			Globals.DeltaTime = 1.0f;
		// The upper clamp stops a long stall from making one giant step. A 0.2 s hitch gives 12,
		// which is cut to 5.
		if (Globals.DeltaTime > 5.0f)
			Globals.DeltaTime = 5.0f;
	}

	private void UpdateBanners()
	{
		if(_TimerInterstitial > 0)
		{
			_TimerInterstitial -= Globals.DeltaTime;
		}
		// A decrement can overshoot below zero, so the timer is snapped back to exactly 0.
		if(_TimerInterstitial < 0)
		{
			_TimerInterstitial = 0;
		}
		// This runs after SceneManager.Update, so it sees whatever scene change that update made
		// in this frame.
		if(SceneManager.Get().IsSceneChanged())
		{
			switch (SceneManager.Get().GetCurrentSceneType())
			{
			case SceneType.SCENE_GAME: ShowInterstitial();break;
			case SceneType.SCENE_GAME_ARCADE: ShowInterstitial();break;
			}
		}
	}

	public void ShowInterstitial()
	{
		// A call made while the timer is still running does nothing. Showing an ad restarts the
		// timer from AdSettings.TimerAdDelay.
		if(_TimerInterstitial <= 0)
		{
			_TimerInterstitial = AdSettings.TimerAdDelay;
			_Activity.ShowInterstitial();
		}
	}

	public void OnAdNotShowed()
	{
		// Zeroing the timer lets the next entry into a game scene try again at once.
		_TimerInterstitial = 0;
	}
}
