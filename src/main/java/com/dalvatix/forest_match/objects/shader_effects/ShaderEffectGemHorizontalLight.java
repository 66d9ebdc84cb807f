/*
 * Drives a repeating light sweep. u_dt climbs from -delay to delay + 1 at speed times DeltaTime,
 * then wraps back to -delay. In ending mode it holds at the end instead. The light distance is
 * passed alongside unchanged.
 */
package com.dalvatix.forest_match.objects.shader_effects;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.resources.Shaders;

public class ShaderEffectGemHorizontalLight extends ShaderEffect
{

    private float _LightDistance;
    private float _DelayOffset = 0.75f;
    /** Set again from the given delay in the constructor, so the first sweep starts at -delay. */
    private float _Dt = -_DelayOffset;
    private float _DtSpeed = 0.02f;
    private boolean _IsEnding = false;

    public ShaderEffectGemHorizontalLight(float lightDistance, float speed, float delay)
    {
        SetShader(Shaders.ShaderHorizontalLight);

        _LightDistance = lightDistance;
        _DtSpeed = speed;
        _DelayOffset = delay;
        _Dt = -_DelayOffset;
    }

    @Override
    public void UpdateShader()
    {
        _Dt += _DtSpeed * Globals.DeltaTime;

        // With delay 0.75, u_dt runs from -0.75 to 1.75, a span of 2.5. At speed 0.02 and a
        // DeltaTime of 1, that takes 125 updates.
        if (_Dt >= _DelayOffset + 1)
        {
            if (_IsEnding == false)
                _Dt = -_DelayOffset;
            else
                _Dt = _DelayOffset + 1;
        }

        Put("u_dt", _Dt);
        Put("u_light_distance", _LightDistance);
    }

    /**
     * Once ending is set, the current sweep finishes and stays at delay + 1 instead of restarting.
     */
    public void SetEnding(boolean state)
    {
        _IsEnding = state;
    }
}
