/*
 * Gives each quad window its texture, size, position and a close button that fades the window out
 * when pressed.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class WindowQuad extends Window
{
    public WindowQuad()
    {
        super();
        SetTexture(TexturesInterface.TexWindowQuad);
        ScaleToWidth(0.8f);
        SetCenterCoef(0.5f, 0.45f);
        AddButtonClose(0.22f, 0.92f, 0.08f);
    }

    @Override
    protected void UpdateWindow()
    {
        if(_ButtonClose.IsPressed()) Disappear();
    }
}
