/*
 * Holds the shared settings for the current level: game mode, level number, grid size, gem size
 * and offsets, and the gem textures in use. StartGame stores the mode and switches to the matching
 * game scene. PreGameInitialize chooses the textures for the gem types, and until it runs
 * GetGemTexture returns null.
 */
package com.dalvatix.forest_match.logic.game_logic;

import com.dalvatix.forest_match.resources.textures.TexturesGems;
import com.dalvatix.forest_match.scenes.SceneManager;
import com.dalvatix.forest_match.scenes.SceneType;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelSettings
{
    public static final int NUM_OF_GEM_TYPES = 5;
    public int GridWidth, GridHeight;
    public int CurrentGameType;
    public int CurrentLevel;

    public float GemSize, OffsetX, OffsetY;

    private TextureRegion[] _CurrentGemTextures = null;
    private TextureRegion[] _CurrentGemTypeTextures = null; // NUM_OF_GEM_TYPES num of pics from collection

    private static LevelSettings _Instance;
    public static LevelSettings Get()
    {
        if (_Instance == null)
            _Instance = new LevelSettings();
        return _Instance;
    }

    public LevelSettings()
    {
        CurrentGameType = GameType.GAME_TYPE_STORY;
    }

    public void StartGame(int gameType)
    {
        CurrentGameType = gameType;
        // An unknown game type is still stored but changes no scene.
        switch (gameType)
        {
            case GameType.GAME_TYPE_STORY:
                SceneManager.Get().SetScene(SceneType.SCENE_GAME);
                break;

            case GameType.GAME_TYPE_ARCADE:
                SceneManager.Get().SetScene(SceneType.SCENE_GAME_ARCADE);
                break;
        }
    }

    // Picks NUM_OF_GEM_TYPES consecutive textures starting at a random index
    public void PreGameInitialize()
    {
        _CurrentGemTextures = TexturesGems.TexGemsClassic;

        _CurrentGemTypeTextures = new TextureRegion[NUM_OF_GEM_TYPES];

        // The start index falls between 0 and length minus one, so any texture can be the first.
        int startIndex = (int)Math.floor(Math.random() * _CurrentGemTextures.length);

        for (int i = 0; i < NUM_OF_GEM_TYPES; i++)
        {
            // The modulo wraps past the end. With 8 textures and a start of 6, the indices are 6,
            // 7, 0, 1, 2. With fewer than five textures, some types repeat.
            _CurrentGemTypeTextures[i] = _CurrentGemTextures[(startIndex + i) % (_CurrentGemTextures.length)];
        }
    }

    public TextureRegion GetGemTexture(int id)
    {
        TextureRegion result;
        // An id outside 0 to 4, or a call before PreGameInitialize, throws here, so callers must
        // handle a null result.
        try
        {
            result = _CurrentGemTypeTextures[id];
        }
        catch (Exception ex)
        {
            System.out.print("Not enough gem textures!");
            result = null;
        }

        return result;
    }

    public void SetGameType(int gameType)
    {
        CurrentGameType = gameType;
    }

    public int GetGameType()
    {
        return CurrentGameType;
    }

}
