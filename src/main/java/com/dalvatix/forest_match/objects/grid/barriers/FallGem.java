package com.dalvatix.forest_match.objects.grid.barriers;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.grid.GridObject;
import com.dalvatix.forest_match.objects.grid.GridObjectLayer;
import com.dalvatix.forest_match.objects.grid.GridObjectType;
import com.dalvatix.forest_match.resources.textures.TexturesGems;

public class FallGem extends GridObject
{
    public FallGem()
    {
        // The fall-gem type is set here, not through InitParams, whose last argument is the layer
        // id.
        SetGridObjectType(GridObjectType.TYPE_FALL_GEM);

        SetTexture(TexturesGems.TexFallGem);
        ScaleToSquareSize(LevelSettings.Get().GemSize);

        InitParams(true, true, false, false, true, false, true, GridObjectLayer.ID_FALL_GEM);
        // Called after InitParams and flags the gem to disappear on fall.
        SetDisappearOnFall();
    }
}
