/*
 * Lightning along a row or column. The constructor picks the horizontal or vertical program and
 * gives each instance its own random offset, phase speed and part size, so several bolts drawn
 * together do not move in step. UpdateShader advances the phase per call, binds the displacement
 * texture to unit 1 and passes all values as uniforms.
 */
package com.dalvatix.forest_match.objects.shader_effects;

import com.dalvatix.forest_match.resources.Shaders;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ShaderEffectLightning extends ShaderEffect
{
    private float _Speed;
    private float _Dt;
    private float _RandomCoef;
    private float _PartSize;

    public ShaderEffectLightning(boolean horizontal)
    {
        SetShader(horizontal ? Shaders.ShaderHorizontalLightning : Shaders.ShaderVerticalLightning);

        //Randomize
        _RandomCoef = (float)Math.random();
        // Speed falls in [0.015, 0.03) and part size in [0.05, 0.15), while the random coefficient
        // lies in [0, 1).
        _Speed = 0.015f + (float)Math.random() * 0.015f;
        _PartSize = 0.05f + (float)Math.random() * 0.1f;
    }

    @Override
    public void UpdateShader()
    {
        //Update time
        _Dt += _Speed;
        // A single subtraction is enough here because each step is far smaller than 2π.
        if (_Dt >= 2.0f * Math.PI)
            _Dt -= 2.0f * Math.PI;

        //Update displacement texture
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.TexDisplacement.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        //Update params
        Put("u_dt", _Dt);
        Put("u_random", _RandomCoef);
        Put("u_part_size", _PartSize);
        // Sampler 1 matches the unit the displacement texture was bound to above.
        Puti("u_texture_disp", 1);
    }
}
