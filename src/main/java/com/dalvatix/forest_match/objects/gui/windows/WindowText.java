/*
 * Quad window that shows a given string as one label, wrapped to 80% of the window width and
 * centred.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.objects.gui.elements.labels.LabelWrapped;
import com.dalvatix.forest_match.resources.Fonts;

public class WindowText extends WindowQuad
{
    public WindowText(String text)
    {
        super();
        LabelWrapped label = new LabelWrapped(Fonts.FontMedium, text, GetW() * 0.8f);
        AddChild(label);
        label.SetCenterCoef(0.5f, 0.5f);
    }
}
