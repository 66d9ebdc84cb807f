/*
 * Keeps static handles to every sound effect and music track, taken from Assets after loading, and
 * routes all playback through on/off switches for sound and music. Only one track plays at a time,
 * tracked in currentMusic; switching stops the old track and loops the new one at a fixed volume.
 * Each sound effect plays at most once until clearActiveSounds empties the played list. Turning
 * music back on picks the theme from the current Navigator screen, and either switch can persist
 * settings.
 */
package app.resources;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import app.config.ExperimentConfig;
import app.navigation.Navigator;
import settings.Settings;

import java.util.ArrayList;

// Main class of sounds and music.
public class Sounds {

    public static Sound star1Sound;
    public static Sound star2Sound;
    public static Sound star3Sound;
    public static Sound collectGemSound;
    public static Sound buttonSound;
    public static Sound buySound;
    public static Sound levelCompletedSound;
    public static Sound bonusSound;
    public static Sound chainSound;
    public static Sound breakSound;
    public static Sound owlSound;

    public static Music gameThemeMusic;
    public static Music menuThemeMusic;

    private static Music currentMusic;

    private static boolean soundEnabled = true;
    private static boolean musicEnabled = true;

    public static void release()
    {
        // Pauses the current track before dropping references. The sound objects themselves belong
        // to the asset manager and are disposed there, not here.
        pauseMusic();
        try
        {
            currentMusic = null;
            bonusSound = null;
            breakSound = null;
            buttonSound = null;
            buySound = null;
            chainSound = null;
            collectGemSound = null;
            levelCompletedSound = null;
            owlSound = null;
            star1Sound = null;
            star2Sound = null;
            star3Sound = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Music volume
     */
    private static final float musicVolume = 0.825f;

    /**
     * List of played sound effects. Used to prevent the same sound
     * being played again until the list is cleared.
     */
    private static ArrayList<Sound> activeSounds = new ArrayList<Sound>();

    /**
     * Must run after loading completes, since Assets.getMusic throws for missing entries.
     */
    public static void loadMusic()
    {
        gameThemeMusic = Assets.getInstance().getMusic("GameTheme.ogg");
        menuThemeMusic = Assets.getInstance().getMusic("MenuTheme.ogg");
    }

    /**
     * Must run after loading completes, since Assets.getSound throws for missing entries.
     */
    public static void loadSounds()
    {
        star1Sound = Assets.getInstance().getSound("Star1.ogg");
        star2Sound = Assets.getInstance().getSound("Star2.ogg");
        star3Sound = Assets.getInstance().getSound("Star3.ogg");
        collectGemSound  = Assets.getInstance().getSound("CollectGem.ogg");
        buttonSound = Assets.getInstance().getSound("Button.ogg");
        buySound = Assets.getInstance().getSound("Buy.ogg");
        levelCompletedSound = Assets.getInstance().getSound("LevelCompleted.ogg");
        bonusSound = Assets.getInstance().getSound("Bonus.ogg");
        chainSound = Assets.getInstance().getSound("Chain.ogg");
        breakSound  = Assets.getInstance().getSound("Break.ogg");
        owlSound = Assets.getInstance().getSound("Owl.ogg");
    }

    public static boolean isMusicEnabled() { return musicEnabled; }

    public static boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    /**
     * Pause playing music
     */
    public static void pauseMusic()
    {
        try
        {
            if (currentMusic != null)
                currentMusic.pause();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void playMusic(Music music)
    {
        // Do nothing if music is disabled.
        if (!musicEnabled) return;
        // Resume the same music, or stop the previous one.
        if (currentMusic != null)
        {
            // For the same track, this resumes from where it paused instead of restarting. For a
            // different track, stop rewinds the old one before the new one starts looped at 0.825
            // volume.
            if (currentMusic == music)
            {
                currentMusic.play();
                return;
            }
            else
                currentMusic.stop();
        }
        currentMusic = music;
        currentMusic.setVolume(musicVolume);
        currentMusic.setLooping(true);
        currentMusic.play();
    }

    public static void playSound(Sound sound)
    {
        playSoundAtVolume(sound, 1f);
    }

    /**
     * Play sound effect
     * @param sound   Sound effect
     */
    public static void playSoundAtVolume(Sound sound, float volume)
    {
        // A sound already played since the last clearActiveSounds is ignored, so a burst of
        // identical triggers is heard once. It is recorded even while sound is disabled, so
        // enabling sound later does not replay it.
        if (activeSounds.contains(sound))
            return;
        activeSounds.add(sound);
        if (soundEnabled)
            sound.play(volume);
    }

    /**
     * Resume playing music
     */
    public static void resumeMusic() {
        try
        {
            if (!isMusicEnabled())
                return;
            if (currentMusic != null)
                currentMusic.play();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void setMusicEnabled(boolean state, boolean save)
    {
        // An unchanged state returns early, so settings are saved only on a real change.
        if (musicEnabled == state)
            return;
        System.out.println("Set state "+state);
        musicEnabled = state;
        if (musicEnabled)
        {
            Music selectedMusic = menuThemeMusic;
            // On what screen is the player currently?
            int screen = Navigator.getInstance().getScreen();
            // These screen ids take the game theme; every other screen, including unknown ids,
            // falls back to the menu theme.
            switch (screen)
            {
                case 1:
                case 4:
                case 6:
                case 15:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    selectedMusic = gameThemeMusic;
                    break;
            }
            // Resume the selected music if it is already current.
            if (currentMusic == selectedMusic)
            {
                currentMusic.setVolume(musicVolume);
                currentMusic.play();
            }
            else
                playMusic(selectedMusic);
        }

        // Turning music off pauses rather than stops, so re-enabling on the same screen continues
        // the track where it left off.
        if (!musicEnabled && (currentMusic != null))
            currentMusic.pause();

        // Writes both stores, experiment configuration first.
        if (save)
        {
            // Save settings
            ExperimentConfig.getInstance().save();
            Settings.save();
        }
    }

    public static void setSoundEnabled(boolean state, boolean save)
    {
        if (soundEnabled == state)
            return;
        // The flag affects only later playSound calls; sounds already playing continue.
        soundEnabled = state;
        if (save)
        {
            // Save settings
            ExperimentConfig.getInstance().save();
            Settings.save();
        }
    }

    public static void clearActiveSounds()
    {
        activeSounds.clear();
    }
}
