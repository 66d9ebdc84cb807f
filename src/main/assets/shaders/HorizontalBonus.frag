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
    float stripe = step(0.5, fract(gl_FragCoord.y / 16.0 + u_dt));
    gl_FragColor = vec4(mix(c.rgb, vec3(1.0), 0.45 * stripe), c.a);
}
