#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_dt;

void main()
{
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    vec3 hue = 0.5 + 0.5 * cos(6.2832 * (u_dt + v_texCoords.x * 4.0 + vec3(0.0, 0.33, 0.67)));
    gl_FragColor = vec4(c.rgb * hue, c.a);
}
