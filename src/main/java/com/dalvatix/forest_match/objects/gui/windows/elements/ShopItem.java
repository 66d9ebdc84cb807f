/*
 * A shop tile for one bonus type. The constructor builds a frame with the bonus icon in the
 * middle, a green buy button labelled with the item cost, and a small frame showing how many of
 * that item the player owns. Each Update refreshes the count from PlayerData and checks the buy
 * button. A purchase goes through only when coins cover the cost. It adds one item, deducts the
 * cost, sends an analytics event and plays the buy sound. Otherwise it opens a not-enough-gold
 * text window.
 */
package com.dalvatix.forest_match.objects.gui.windows.elements;

import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.logic.player_data.PlayerItem;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.gui.windows.WindowText;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class ShopItem extends DisplayObject
{
    private Button _ButtonBuy;
    private Label _LabelCount;
    private int _BonusType;

    public ShopItem(DisplayObject parent, float scaleToW, int bonusType)
    {
        // Set before the Init calls, since each of them reads the bonus type to pick a texture,
        // cost or count.
        _BonusType = bonusType;

        parent.AddChild(this);
        SetTexture(TexturesInterface.TexShopItemFrame);
        ScaleToWidth(scaleToW);

        InitBonus();
        InitButtonBuy();
        InitLabelCount();
    }

    private void InitLabelCount()
    {
        DisplayObject frame = CreateObject(TexturesInterface.TexLabelFrameSmall, 0.5f, 0.5f, -0.125f);
        _LabelCount = frame.CreateLabel(Fonts.FontMedium, "", 0, 0);

        UpdateLabel();
    }

    private void InitButtonBuy()
    {
        _ButtonBuy = CreateButton(TexturesInterface.TexButtonGreen, 0.55f, 0.5f, 0.9f);
        _ButtonBuy.SetLabel(Fonts.FontMedium, "" + PlayerItem.GetItemCost(_BonusType));
    }

    private void InitBonus()
    {
        DisplayObject bonusItem = new DisplayObject(PlayerItem.GetItemTexture(_BonusType));
        AddChild(bonusItem);

        bonusItem.ScaleToFit(0.65f, 0.65f);
        bonusItem.SetCenterCoef(0.5f, 0.5f);
    }

    @Override
    public void Update()
    {
        super.Update();

        UpdateLabel();
        UpdateBuyButton();
    }

    private void UpdateBuyButton()
    {
        // Polled every Update, so a purchase happens once per reported press, not once per click
        // handler.
        if (_ButtonBuy.IsPressed())
        {
            //Buy
            if (PlayerData.Get().GetCoins() >= PlayerItem.GetItemCost(_BonusType))
            {
                // The check is >=, so spending down to exactly zero is allowed: 100 coins and a
                // cost of 100 buys the item and leaves 0.
                PlayerData.Get().ChangeItemNum(_BonusType, 1);
                PlayerData.Get().ChangeCoins(-PlayerItem.GetItemCost(_BonusType));
                GoogleAnalyticsApi.Get().SendEvent("Bonus Bought: " + _BonusType);

                GameSound.PlaySound(GameSound.SoundBuy);
            }
            else
                WindowGui.Get().AddWindow(new WindowText(Vocab.TextNotEnoughGold[Vocab.Lang]));
        }
    }

    private void UpdateLabel()
    {
        //Update label
        _LabelCount.SetText("" + PlayerData.Get().GetItemNum(_BonusType));
        // Centring is reapplied after every SetText, because the new text (for example 9 becoming
        // 10) can have a different width.
        _LabelCount.SetCenterCoef(0.5f, 0.5f);
    }
}
