/*
 * Base for effects that feed uniforms into one ShaderProgram chosen by the subclass constructor
 * through SetShader. Put and Puti look up a uniform's location by name on every call and set a
 * float or an int. Subclasses call them from UpdateShader. In libGDX, setting a uniform requires
 * the program to be currently bound.
 */
package com.dalvatix.forest_match.objects.shader_effects;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderEffect
{
    private ShaderProgram _Shader = null;

    protected void SetShader(ShaderProgram shader)
    {
        _Shader = shader;
    }
    public ShaderProgram GetShader()
    {
        return _Shader;
    }

    protected void Put(String location, float value)
    {
        _Shader.setUniformf(_Shader.getUniformLocation(location), value);
    }
    protected void Puti(String location, int value)
    {
        _Shader.setUniformi(_Shader.getUniformLocation(location), value);
    }

    public abstract void UpdateShader();
}
