/*
 * A bonus button that adds itself to the given root, draws the bonus frame scaled to the given
 * width and shows the item image for its bonus type. If requested, it also shows a count label
 * that is read from PlayerData on every Update. While SetActive(true) holds, the image rocks back
 * and forth between about -20 and 20. Once deactivated, its rotation shrinks by 5% each frame
 * toward zero.
 */
package com.dalvatix.forest_match.objects.gui.elements.buttons;

import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.logic.player_data.PlayerItem;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class ButtonBonus extends Button
{
    private DisplayObject _BonusImage;
    private int _BonusType = 0;
    private Label _LabelItemNum;

    private float _RotationSpeed = 1.0f;
    private boolean _IsActivated = false;

    public ButtonBonus(DisplayObject root, float size, int type, boolean isnum)
    {
        root.AddChild(this);

        SetTexture(TexturesInterface.TexButtonBonusFrame);
        ScaleToWidth(size);

        InitBonusType(type);

        if(isnum)
            InitLabel();
    }

    private void InitLabel()
    {
        _LabelItemNum = new Label(Fonts.FontMedium, "");
        AddChild(_LabelItemNum);
        _LabelItemNum.SetCenterCoef(0.5f, 0.5f);
    }
    private void InitBonusType(int type)
    {
        _BonusType = type;

        _BonusImage = new DisplayObject(PlayerItem.GetItemTexture(_BonusType));
        AddChild(_BonusImage);
        _BonusImage.ScaleToFit(0.75f, 0.75f);
        _BonusImage.SetCenterCoef(0.525f, 0.475f);

        // The cross item overrides the general fit with a narrower width and a higher anchor.
        if(_BonusType == PlayerItem.ITEM_BONUS_CROSS)
        {
            _BonusImage.ScaleToWidth(0.7f);
            _BonusImage.SetCenterCoef(0.5f, 0.35f);

        }
    }

    public void Update()
    {
        super.Update();

        UpdateRotation();
        UpdateLabel();
    }

    private void UpdateRotation()
    {
        if(_IsActivated)
        {
            // The speed is checked after each step, so rotation can slightly pass 20 before
            // turning. The sign flips only while moving outward, which stops it from flipping
            // again every frame while beyond the limit.
            _BonusImage.Rotate(_RotationSpeed);
            if(_BonusImage.GetRotation()>20f && _RotationSpeed>0)
                _RotationSpeed = -_RotationSpeed;
            if(_BonusImage.GetRotation()<-20f && _RotationSpeed<0)
                _RotationSpeed = -_RotationSpeed;
        }
        else
        {
            // For example, 20 becomes 19, then 18.05, approaching zero without reversing.
            _BonusImage.SetRotation(_BonusImage.GetRotation()*0.95f);
        }
    }
    private void UpdateLabel()
    {
        if(_LabelItemNum !=null)
        {
            // The count is refreshed every frame, so it follows changes in PlayerData without any
            // notification. The anchor is reapplied after each text change so the label stays at
            // 0.65, 0.9.
            _LabelItemNum.SetText(""+(PlayerData.Get().GetItemNum(_BonusType)));
            _LabelItemNum.SetCenterCoef(0.65f, 0.9f);
        }
    }

    public int GetBonusType()
    {
        return _BonusType;
    }
    public void SetActive(boolean is)
    {
        _IsActivated = is;
    }
}
