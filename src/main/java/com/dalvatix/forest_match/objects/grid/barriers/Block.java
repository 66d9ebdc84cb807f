/*
 * A breakable grid barrier with three strength levels, whose texture always matches its current
 * level. The constructor stores the starting level, sets the matching texture, scales it to the
 * level's gem size and calls InitParams on the block layer. Each Damage call lowers the strength
 * by one step and swaps the texture. A weak block is flagged as disappearing instead.
 */
package com.dalvatix.forest_match.objects.grid.barriers;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.grid.GridObject;
import com.dalvatix.forest_match.objects.grid.GridObjectLayer;
import com.dalvatix.forest_match.resources.textures.TexturesGems;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Block extends GridObject
{
    public static final int TYPE_WEAK = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_HARD = 2;
    /**
     * Current strength. It starts at the value passed to the constructor and is lowered only by
     * Damage.
     */
    private int _Type = TYPE_WEAK;

    public Block(int type)
    {
        _Type = type;

        SetTexture(GetTypeTexture(type));
        ScaleToSquareSize(LevelSettings.Get().GemSize);

        InitParams(true, false, false, true, true, false, false, GridObjectLayer.ID_BLOCK);
    }

    /**
     * Returns null for any value other than the three level constants.
     */
    private TextureRegion GetTypeTexture(int type)
    {
        switch (type)
        {
            case TYPE_WEAK:
                return TexturesGems.TexBlockWeak;
            case TYPE_MEDIUM:
                return TexturesGems.TexBlockMedium;
            case TYPE_HARD:
                return TexturesGems.TexBlockHard;
            default:
                return null;
        }
    }

    @Override
    public void Damage()
    {
        // A hard block takes three hits: hard to medium, then medium to weak, then the third sets
        // _IsDisappearing. An unknown type falls through every case, so nothing changes.
        switch (_Type)
        {
            case TYPE_WEAK:
                _IsDisappearing = true;
                break;
            case TYPE_MEDIUM:
                _Type = TYPE_WEAK;
                SetTexture(GetTypeTexture(_Type));
                break;
            case TYPE_HARD:
                _Type = TYPE_MEDIUM;
                SetTexture(GetTypeTexture(_Type));
                break;
        }
    }
}
