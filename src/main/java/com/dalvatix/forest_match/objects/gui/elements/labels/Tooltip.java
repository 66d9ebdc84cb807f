/*
 * Rises by a fixed step each Update, given as a fraction of the screen height. After 60 Updates it
 * fades by 0.01 per Update, and it reports itself ready for deletion once its alpha drops to 0 or
 * below.
 */
package com.dalvatix.forest_match.objects.gui.elements.labels;

import com.dalvatix.forest_match.logic.Globals;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Tooltip extends Label
{
    private int _Timer=0;
    private float _MoveY=0;
    public Tooltip(BitmapFont font, String text, float x, float y, float mycoef)
    {
        super(text, font);
        SetPosition(x, y);
        _Timer=60;
        _MoveY = Globals.Height *mycoef;
    }
    @Override
    public void Update()
    {
        super.Update();
        Move(0, -_MoveY);

        _Timer--;
        if(_Timer<=0)
            SetAlpha(GetAlpha()-0.01f);
    }
    @Override
    public boolean IsToDelete()
    {
        return GetAlpha() <= 0;
    }

    /**
     * Triples the remaining count. Once the count reaches 0 or below, the call cannot delay the
     * fade.
     */
    public void IncreaseTimer() { _Timer *= 3; }
}
