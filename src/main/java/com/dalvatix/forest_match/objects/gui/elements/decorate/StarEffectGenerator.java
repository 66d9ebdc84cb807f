/*
 * Bursts a number of StarEffects into its parent's background on the first Update only. It places
 * them at random within a square of ±radius around the parent's center, and keeps a list of the
 * live ones, dropping each star once it is marked for deletion.
 */
package com.dalvatix.forest_match.objects.gui.elements.decorate;

import com.dalvatix.forest_match.objects.DisplayObject;

import java.util.ArrayList;

public class StarEffectGenerator extends DisplayObject
{
    private int _StarNum=0;
    private float _Radius = 0;
    private float _ScaleCoef = 0;
    private boolean _IsLaunched = false;
    private ArrayList<StarEffect> _Stars = new ArrayList<>();
    public  StarEffectGenerator(int num, float radius, float scale)
    {
        _StarNum = num;
        _Radius = radius;
        _ScaleCoef = scale;
    }
    @Override
    public void Update()
    {
        super.Update();
        // Decrementing i after a removal re-checks the element that shifts into the freed slot.
        for(int i=0; i < _Stars.size(); ++i)
            if(_Stars.get(i).IsToDelete())
                _Stars.remove(i--);

        if(!_IsLaunched)
        {
            // If there is no parent at the first Update, the generator is still marked launched,
            // so it never creates any stars.
            if(GetParent()!=null)
                for (int i = 0; i < _StarNum; ++i)
                {
                    StarEffect star = new StarEffect(60);
                    GetParent().AddBackgroundChild(star);
                    star.ScaleToWidth(_ScaleCoef);
                    // For example, radius 0.2 places each center coefficient between 0.3 and 0.7.
                    star.SetCenterCoef(0.5f - _Radius + (float) Math.random() * _Radius * 2,
                                       0.5f - _Radius + (float) Math.random() * _Radius * 2);
                    _Stars.add(star);
                }
            _IsLaunched =true;
        }
    }
}
