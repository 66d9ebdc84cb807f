package com.dalvatix.forest_match.objects.gui.elements.buttons;

import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * A button that adds itself to root, scales to width w and is placed at the centre coefficients x,
 * y. When pressed, it sends a "Button AD clicked" analytics event and opens its stored link
 * through Gdx.net.openURI.
 */
public class ButtonGameAd extends Button
{
    private String _Link;

    //Oscillates between -1 and 1
    private float _Dt = 0.0f;
    private float _DtSpeed = 0.025f;

    public ButtonGameAd(Texture tex, String link, DisplayObject root, float w, float x, float y)
    {
        root.AddChild(this);
        SetTexture(tex);
        ScaleToWidth(w);
        SetCenterCoef(x, y);
        _Link = link;
    }

    public void Update()
    {
        super.Update();

        // _Dt moves 0.025 per frame and reverses at the limits, so one swing from -1 to 1 takes 80
        // frames.
        _Dt += _DtSpeed;
        if((_Dt>=1.0f && _DtSpeed>0)||(_Dt<=-1.0f && _DtSpeed<0))
            _DtSpeed=-_DtSpeed;

        if(this.IsPressed())
        {
            GoogleAnalyticsApi.Get().SendEvent("Button AD clicked");
            Gdx.net.openURI(_Link);
        }
    }
}
