/*
 * Wide labelled button that sits on a dialog and, each frame after its normal update, posts a new
 * ShopDialog(true) to the event bus whenever canInteract reports true.
 */
package app.widgets;

import app.dialog.BaseDialog;
import app.dialog.ShopDialog;
import app.events.EventBus;
import app.resources.LocalizedStrings;
import app.textures.ButtonSkin;
import app.ui.MenuItem;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Shop button beside the lose dialog; the shop offers boosters and, with a video, gold.
 */
public class ActionButton extends MenuItem {
    public ActionButton(BaseDialog parent, float scale, BitmapFont font) {
        // It is attached before setScale because the scale is a share of the parent's width.
        super(ButtonSkin.buttonSkin);
        parent.addChild(this);
        setScale(scale);
        // The label text comes from the shop strings at the current language index, in upper case.
        setLabel(font, LocalizedStrings.shopLabels[LocalizedStrings.languageIndex].toUpperCase());
    }

    @Override
    public void update() {
        super.update();
        if (canInteract()) {
            EventBus.getInstance().post(new ShopDialog(true));
        }
    }
}
