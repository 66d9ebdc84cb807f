/*
 * Drives the libGDX frame loop through a state machine. Rendering is set up first, then the
 * activity's SDK starts, a loading screen shows while the menu assets load, the remaining assets
 * load, and finally each frame is handed to the Navigator. render dispatches on state, and
 * drawScene then repaints the loading backdrop on every frame before the game state is reached.
 * The screen also decides when to request interstitial ads, throttled by a minimum delay. dispose
 * frees the batch and every static resource holder and returns to state 0, so a later render
 * starts over.
 */
package app.screen;

import app.play.GameSession;
import app.resources.Assets;
import app.resources.EffectResources;
import app.resources.ExtraResources;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Particles;
import app.resources.Sounds;
import com.dalvatix.forest_match.MainActivity;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.config.ExperimentConfig;
import display.FrameCounter;
import launch.LaunchFlags;
import app.core.Display;
import app.navigation.Navigator;
import app.save.SaveData;
import app.scene.BackgroundActor;
import app.scene.Actor;
import settings.Settings;
import textures.GameTextures;
import app.text.TextLabel;

/**
 * Main screen, controls all game rendering
 */
public class GameScreen extends ApplicationAdapter {

    /**
     * The states used are 0, 1, 2, 4, 5 and 6, as listed below. No code sets 3, and render's
     * default branch does nothing for it.
     */
    private int state = 0;
    long spareTimestamp = 0;
    /**
     * Guards the one-time initialisation in finishLoading. dispose does not clear it, so that
     * block runs once per GameScreen object.
     */
    boolean finishHandled = false;
    // 0 - need init
    // 1 - need resume sdk
    // 2 - Waiting for progress screen
    // 4 - Update loading stage
    // 5 - Loading is finished
    // 6 - Game is started

    private MainActivity activity;
    // Game rendering-related variables
    private SpriteBatch batch;
    /** Root actor */
    private Actor backdrop;
    /** Time of last interstitial */
    private long lastInterstitialTime;

    /**
     * resetInstance runs after dispose, so the next getInstance returns an object whose isLoaded
     * is false, and updateMenuLoading rebuilds the asset manager. Any exception aborts the
     * remaining releases and is only printed.
     */
    private void releaseResources()
    {
        try
        {
            Assets.getInstance().dispose();
            Assets.resetInstance();
            Sounds.release();
            Fonts.unloadFonts();
            EffectResources.release();
            Particles.disposeEffects();
            Settings.release();
            GameTextures.release();
            ExtraResources.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void drawScene()
    {
        // In state 6, renderGame has already cleared and drawn the frame, so this pass is skipped
        // to avoid painting over the game.
        if (state != 6)
        {
            // Clear the color buffer
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            if (batch != null)
            {
                batch.begin();
                if (backdrop != null) backdrop.draw(batch);
                batch.end();
            }
        }
    }

    @Override
    public void create()
    {
        state = 0;
    }

    private void initRendering()
    {
        // Set the clear color
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);

        // Init rendering subsystems, freeing the batch of an earlier start
        if (batch != null) batch.dispose();
        batch = new SpriteBatch();

        Gdx.graphics.setVSync(true);

        // Init screen size information
        Display.width = Gdx.graphics.getWidth();
        Display.height = Gdx.graphics.getHeight();
    }

    private void finishLoading()
    {
        if (!finishHandled)
        {
            // Main initialization.
            ExperimentConfig.getInstance().initialize();

            if (activity != null)
                activity.initInitSteps();
            finishHandled = true;
        }

        ExperimentConfig.getInstance().refresh();

        int stepsPassed = ExperimentConfig.getInstance().getStepsPassed();

        // Zero completed steps marks a first launch: the play count resets and level 0 starts
        // directly instead of opening screen 3.
        if (stepsPassed == 0)
        {
            SaveData.getInstance().playCount = 0;
            LaunchFlags.firstLaunch = true;
            SaveData.getInstance().startLevel(0);
        }
        else
        {
            Navigator.getInstance().setScreen(3);
        }

        // Set last, so render switches to renderGame from the next frame.
        state = 6;
    }

    private void checkInterstitial()
    {
        if (activity != null)
            activity.updateBanner();
        // hasScreenChanged limits the check to frames on which the screen changed.
        if (Navigator.getInstance().hasScreenChanged() && !ExperimentConfig.getInstance().isInterstitialBlocked())
        {
            // On what screen is the player currently?
            int screen = Navigator.getInstance().getScreen();
            // Check if we should show an interstitial at all on this screen.
            boolean showInterstitials = false;
            switch (screen)
            {
                case 4:
                case 6:
                case 15:
                    showInterstitials = true;
                    break;
                // Screen 1 shows an ad only when playCount is 2 or more.
                case 1:
                    if (SaveData.getInstance().playCount > 1)
                        showInterstitials = true;
                    break;
            }
            if (showInterstitials)
                showInterstitial();
        }
    }

    /**
     * Updates the time scale, every frame
     */
    private void updateTimeScale() {
        // Time scale relative to 60 frames per second
        Display.delta = Gdx.graphics.getDeltaTime() * 60f;
        // Cap the time scale
        if (Display.delta > 20f)
            Display.delta = 20f;
    }

    private void renderGame()
    {
        // Per-frame order: activity init steps and the frame counter come first, then the time
        // scale, so Navigator.update sees this frame's delta. Drawing follows the update, and the
        // activity's layout refresh comes last.
        if (activity != null)
            activity.processInitSteps();
        FrameCounter.update();

        // Update time scale.
        updateTimeScale();

        // Update current screen
        Navigator.getInstance().update();
        GameSession.getInstance().onResume();
        // Check if interstitial is needed
        checkInterstitial();
        // Draw screen
        if (batch != null)
        {
            // Clear the color buffer
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            Navigator.getInstance().draw(batch);
            batch.end();
        }
        if (activity != null)
            activity.refreshLayout();
    }

    private void updateMenuLoading()
    {
        // The first frame in state 2 creates the manager and queues only the preload font and the
        // menu background.
        if (!Assets.getInstance().isLoaded())
        {
            Assets.getInstance().createAssetManager();
            Assets.getInstance().loadPreloadFontScaled();
            Assets.getInstance().loadBackgroundTexture("BackgroundMenu.jpg");
        }
        else
        {
            // Check if the menu background texture is loaded, and if so, show the loading
            // screen.
            Assets.getInstance().waitForAssets();
            // Blocks until those two assets are loaded, so progress reaches 1 on this frame.
            Assets.getInstance().finishLoading();
            // Draw the loading screen.
            if (Assets.getInstance().getLoadProgress() >= 1f)
            {
                backdrop = new BackgroundActor(Assets.getInstance().getTexture("BackgroundMenu.jpg"), false);
                TextLabel loadingString = new TextLabel(Assets.getInstance().getPreloadFont());
                // Must match the word the preload font was generated with, since that font holds
                // only those glyphs.
                String loadingText = "Loading";
                if (LocalizedStrings.languageIndex == 1)
                    loadingText = "Загрузка";
                loadingString.setText(loadingText);
                backdrop.addChild(loadingString);
                loadingString.setRelativePosition(0.5f, 0.5f);
                // Queues the remaining assets; the menu background is skipped because it is
                // already loaded.
                Assets.getInstance().loadAllAssets();
                state = 4;
            }
        }
    }

    private void updateLoadingProgress()
    {
        // Loads for up to about 100 ms per frame, so drawScene keeps showing the loading screen
        // between calls.
        Assets.getInstance().waitForAssets();
        if (Assets.getInstance().getLoadProgress() >= 1f)
        {
            // Loading is completed, initialize all the resources.
            Assets.getInstance().finishLoading();
            Assets.getInstance().initAfterLoad();
            state = 5;
        }
    }

    /**
     * Render game
     */
    @Override
    public void render() {
        switch (state)
        {
            case 0:
                initRendering();
                state = 1;
                break;
            case 1:
                activity.initFirst();
                activity.resumeSdk();
                state = 2;
                break;
            case 2:
                updateMenuLoading();
                break;
            case 5:
                finishLoading();
                break;
            case 6:
                renderGame();
                break;
            case 4:
                updateLoadingProgress();
                break;
            default:
                break;
        }

        drawScene();
    }

    /**
     * Called when this screen is disposed.
     */
    @Override
    public void dispose ()
    {
        // Resetting to 0 makes the next render run initRendering again and rebuild the batch.
        state = 0;
        if (batch != null) batch.dispose();
        batch = null;
        releaseResources();
        super.dispose();
    }

    public GameScreen(MainActivity activity)
    {
        lastInterstitialTime = 0;
        this.activity = activity;
    }

    /**
     * Reset time of last interstitial
     */
    public void resetAdTimer() {
        lastInterstitialTime = 0;
    }

    /**
     * Save current time as time of last interstitial
     */
    public void startAdTimer() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    /**
     * Show interstitial commercial
     */
    public void showInterstitial()
    {
        if (ExperimentConfig.getInstance().isNoInterstitialsExperiment())
        {
            System.out.println("No interstitials experiment");
            return;
        }
        // The delay is in seconds, and a positive combo count replaces it, so a count of 3
        // requires 3000 ms since the last ad. With lastInterstitialTime at 0 (from the constructor
        // or resetAdTimer), the check always passes.
        float interstitialDelay = Settings.interstitialDelay;
        if (GameSession.getInstance().getComboCount() > 0)
            interstitialDelay = GameSession.getInstance().getComboCount();
        if (System.currentTimeMillis() - lastInterstitialTime < 1000 * interstitialDelay)
            return;
        // The time is stored before scheduling, so repeated calls within the delay return early.
        lastInterstitialTime = System.currentTimeMillis();
        Navigator.getInstance().beforeInterstitial();
        activity.scheduleInterstitial();
    }
}
