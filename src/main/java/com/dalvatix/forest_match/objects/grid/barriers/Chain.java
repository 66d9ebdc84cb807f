/*
 * A chain barrier that is drawn with the chain texture, scaled to the level's gem size and placed
 * on the chain layer; unlike Block, it has no strength levels and no Damage override.
 */
package com.dalvatix.forest_match.objects.grid.barriers;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.grid.GridObject;
import com.dalvatix.forest_match.objects.grid.GridObjectLayer;
import com.dalvatix.forest_match.resources.textures.TexturesGems;

public class Chain extends GridObject
{
    public Chain()
    {
        SetTexture(TexturesGems.TexChain);
        ScaleToSquareSize(LevelSettings.Get().GemSize);

        InitParams(false, false, true, true, false, false, false, GridObjectLayer.ID_CHAIN);
    }
}
