/*
 * Shop window on the large texture. It holds a grid of items for every bonus from FIRST_BONUS to
 * LAST_BONUS, a ribbon title, and the player's coin count. The count is refreshed each frame while
 * the window is in its update state.
 */
package com.dalvatix.forest_match.objects.gui.windows;

import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.logic.player_data.PlayerItem;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.gui.windows.elements.ShopItem;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class WindowShop extends Window
{
    private Label _LabelCoins;

    public WindowShop()
    {
        super();
        Initialize(TexturesInterface.TexWindowLarge, 0.8f, 0.5f, 0.5f);

        InitShopItems();
        InitRibbon();
        InitPlayerCoins();

        // The close button is added here, after the other content, since this class does not use
        // the quad base.
        AddButtonClose(0.22f, 0.92f, 0.07f);
    }

    private void InitPlayerCoins()
    {
        CreateObject(TexturesInterface.TexCoin, 0.15f, 0.38f, 0.87f);

        DisplayObject frame = CreateObject(TexturesInterface.TexLabelFrameLarge, 0.26f, 0.6f, 0.87f);

        _LabelCoins = frame.CreateLabel(Fonts.FontMedium, "", 0, 0);
        UpdateLabelCoins();
    }

    private void InitShopItems()
    {
        int itemNum = 0;
        for(int i = PlayerItem.FIRST_BONUS; i <= PlayerItem.LAST_BONUS; i++)
        {
            // Items receive the window rather than being added here. itemNum fills two columns row
            // by row, so items 0 to 3 sit at (0.3, 0.35), (0.7, 0.35), (0.3, 0.67) and (0.7,
            // 0.67).
            ShopItem item = new ShopItem(this, 0.325f, i);
            item.SetCenterCoef(0.3f + 0.4f * (itemNum % 2), 0.35f + 0.32f * (itemNum / 2));
            itemNum++;
        }
    }

    private void InitRibbon()
    {
        CreateObject(TexturesInterface.TexGreenRibbon, 0.65f, 0.5f, 0.1f)
                .CreateLabel(Fonts.FontMedium, Vocab.TextShop[Vocab.Lang].toUpperCase(), 0.5f, 0.4f);
    }

    @Override
    protected void UpdateWindow()
    {
        if(_ButtonClose.IsPressed()) Disappear();
        UpdateLabelCoins();
    }

    private void UpdateLabelCoins()
    {
        _LabelCoins.SetText(PlayerData.Get().GetCoins() + "");
        // The centre is set again after every text change so the position follows the new text.
        _LabelCoins.SetCenterCoef(0.5f, 0.5f);
    }
}
