/*
 * Loads effects from sound/ and looping tracks from music/ into static fields. The Initialize
 * methods must run before any play call, or the fields are still null. Two static flags gate all
 * playback, and one track is tracked as current. SetMusicState pauses or resumes that track. Both
 * setters can optionally persist through PlayerData.SaveData.
 */
package com.dalvatix.forest_match.resources;

import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class GameSound
{
    static public Music MusicGameTheme;
    static public Music MusicMenuTheme;

    static public Sound SoundStar1;
    static public Sound SoundStar2;
    static public Sound SoundStar3;
    static public Sound SoundCollectGem;
    static public Sound SoundButton;
    static public Sound SoundBuy;
    static public Sound SoundLevelCompleted;

    static public final float MUSIC_VOLUME = 0.75f;
    static public final float SOUND_VOLUME = 1.0f;

    /**
     * The only track this class starts, stops, pauses or resumes.
     */
    static private Music CurrentPlayingMusic = null;

    static private boolean SoundOn = true;
    static private boolean MusicOn = true;

    public static void InitializeSound()
    {
        SoundStar1 = LoadSound("Star1.ogg");
        SoundStar2 = LoadSound("Star2.ogg");
        SoundStar3 = LoadSound("Star3.ogg");

        SoundCollectGem = LoadSound("CollectGem.ogg");
        SoundButton = LoadSound("Button.ogg");
        SoundBuy = LoadSound("Buy.ogg");

        SoundLevelCompleted = LoadSound("LevelCompleted.ogg");
    }

    public static void InitializeMusic()
    {
        MusicGameTheme = LoadMusic("GameTheme.ogg");
        MusicMenuTheme = LoadMusic("MenuTheme.ogg");
    }

    private static Sound LoadSound(String name)
    {
        return Gdx.audio.newSound(Gdx.files.internal("sound/" + name));
    }

    private static Music LoadMusic(String name)
    {
        return Gdx.audio.newMusic(Gdx.files.internal("music/" + name));
    }

    public static void PlayBackgroundMusic(Music music)
    {
        // With music off, the request is dropped and the current track is not replaced. Switching
        // music back on later resumes the previously current track, not the one asked for here.
        if (MusicOn == false)
            return;

        if (CurrentPlayingMusic != null)
        {
            // Asking for the track already playing keeps it going instead of restarting it.
            if (CurrentPlayingMusic == music)
                return;
            else
                CurrentPlayingMusic.stop();
        }

        CurrentPlayingMusic = music;
        CurrentPlayingMusic.setVolume(MUSIC_VOLUME);
        CurrentPlayingMusic.setLooping(true);
        CurrentPlayingMusic.play();
    }

    public static void PlaySound(Sound sound)
    {
        // When sound is off, the effect is skipped entirely, not played at zero volume.
        if (SoundOn)
            sound.play(SOUND_VOLUME);
    }
    public static void PlaySound(Sound sound, float vol)
    {
        if (SoundOn)
            sound.play(vol);
    }

    public static void SetSoundState(boolean state, boolean save)
    {
        SoundOn = state;
        // Passing false for save only changes the in-memory flag and skips the PlayerData write.
        if (save)
            PlayerData.Get().SaveData();
    }
    public static void SetMusicState(boolean state, boolean save)
    {
        MusicOn = state;

        // Music.play after a pause resumes from the paused position. If no track was ever started,
        // enabling plays nothing until the next PlayBackgroundMusic.
        if (MusicOn)
            if (CurrentPlayingMusic != null)
            {
                CurrentPlayingMusic.setVolume(MUSIC_VOLUME);
                CurrentPlayingMusic.play();
            }

        if (!MusicOn)
            if (CurrentPlayingMusic != null)
                CurrentPlayingMusic.pause();

        if (save)
            PlayerData.Get().SaveData();
    }

    public static boolean IsSoundOn()
    {
        return SoundOn;
    }
    public static boolean IsMusicOn()
    {
        return MusicOn;
    }
}
