/*
 * Animates a lightning look on a gem. Each UpdateShader binds the displacement texture to unit 1
 * and advances the phase u_dt by a fixed speed per call, independent of DeltaTime. The phase wraps
 * to stay inside [0, 2π).
 */
package com.dalvatix.forest_match.objects.shader_effects;

import com.dalvatix.forest_match.resources.Shaders;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ShaderEffectGemLightning extends ShaderEffect
{
    private float _Speed;
    private float _Dt;

    public ShaderEffectGemLightning(float speed)
    {
        SetShader(Shaders.ShaderGemLightning);

        _Speed = speed;
    }

    @Override
    public void UpdateShader()
    {
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.TexDisplacement.bind();
        // Unit 0 is made active again so later texture binds by the sprite batch land on unit 0,
        // not the displacement slot.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        //Update time
        _Dt += _Speed;
        if (_Dt >= 2.0f * Math.PI)
            _Dt -= 2.0f * Math.PI;

        Put("u_dt", _Dt);
        // The sampler index 1 matches the texture unit bound above.
        Puti("u_texture_disp", 1);
    }
}
