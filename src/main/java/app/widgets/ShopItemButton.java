/*
 * One booster tile of the shop: a round background holding the booster's icon, a framed owned
 * count and a buy button showing the gold price. Each frame it refreshes the count from
 * ExperimentConfig and handles a tap on the buy button by spending gold or posting a
 * not-enough-gold message.
 */
package app.widgets;

import app.config.ExperimentConfig;
import app.data.LevelIcons;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.events.EventBus;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.scene.Actor;
import app.text.TextLabel;
import app.textures.ButtonSkin;
import app.ui.MenuItem;

/**
 * Shop tile of one booster: its icon, the owned count and a buy button with the gold price.
 */
public class ShopItemButton extends Actor {
    /** Gold price of boosters 1..4: hammer, free swap, cross, colour */
    private static final int[] PRICES = {0, 50, 60, 80, 80};

    private final int item;
    private final TextLabel countLabel;
    private final MenuItem buyButton;

    public ShopItemButton(BaseDialog parent, float scale, int item) {
        this.item = item;
        parent.addChild(this);
        setRegion(ButtonSkin.ROUND_BG);
        setScale(scale);
        addImage(LevelIcons.get(item), 0.65f, 0.5f, 0.45f);
        // The frame's centre sits at -0.125 of the tile height, above the tile's top edge;
        // addLabel returns the label, so countLabel is the text rather than the frame.
        countLabel = addIcon(ButtonSkin.goldPanelSkin, 0.5f, 0.5f, -0.125f).addLabel(Fonts.mediumFont, "", 0.5f, 0.5f);
        buyButton = addMenuItem(ButtonSkin.smallButtonSkin, 0.55f, 0.5f, 0.9f);
        buyButton.setLabel(Fonts.mediumFont, "" + PRICES[item]);
    }

    @Override
    public void update() {
        super.update();
        // setText resizes the label, so it is centred again; otherwise going from "9" to "10"
        // would shift it right.
        countLabel.setText("" + ExperimentConfig.getInstance().getItemCount(item));
        countLabel.setPosition(0.5f, 0.5f);
        if (buyButton.canInteract()) {
            // Equal gold is enough: 80 gold buys a cross booster and leaves 0.
            if (ExperimentConfig.getInstance().getGold() >= PRICES[item]) {
                ExperimentConfig.getInstance().spendGold(PRICES[item]);
                ExperimentConfig.getInstance().changeItemCount(item, 1);
                Sounds.playSound(Sounds.buySound);
            } else {
                EventBus.getInstance().post(new MessageDialog(LocalizedStrings.notEnoughGoldLabels[LocalizedStrings.languageIndex]));
            }
        }
    }
}
