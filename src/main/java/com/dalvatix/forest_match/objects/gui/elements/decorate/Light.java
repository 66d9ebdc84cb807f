/*
 * Draws one lightning bolt for a row or column effect, picking its texture and
 * ShaderEffectLightning by the `horizontal` flag.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffectLightning;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class Light extends DisplayObject
{
    public Light(boolean horizontal)
    {
        SetTexture(horizontal ? TexturesInterface.TexHorizontalLightning : TexturesInterface.TexVerticalLightning);
        SetShaderEffect(new ShaderEffectLightning(horizontal));

        // A horizontal bolt is GridWidth gems by one gem; a vertical bolt is one gem by GridHeight
        // gems.
        SetSize(LevelSettings.Get().GemSize*(horizontal ? LevelSettings.Get().GridWidth : 1),
                LevelSettings.Get().GemSize*(!horizontal ? LevelSettings.Get().GridHeight : 1));
    }
}
