/*
 * Shop panel with four item buttons in a two-by-two grid, a title, the player's gold, a back
 * button and an optional rewarded-video button. The gold label is filled at construction and
 * refreshed from ExperimentConfig on every open frame, so gold changes made while the dialog is
 * open show up.
 */
package app.dialog;

import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.ui.RewardVideoButton;
import app.textures.ButtonSkin;
import app.config.ExperimentConfig;
import app.text.FontLabel;
import app.widgets.ShopItemButton;

public class ShopDialog extends BaseDialog
{
	// label that displays user's gold
	private FontLabel goldLabel;

	/**
	 * Constructor of the shop dialog.
	 */
	public ShopDialog(boolean showReward)
	{
		setPanel(ButtonSkin.dialogBackgroundSkin, 0.8f, 0.5f, 0.5f);
		addItemButtons();
		addTitle();
		addLabels();
		addButton(0.22f, 0.92f, 0.07f);
		if (showReward)
		{
			RewardVideoButton.showPlus60Reward(this, 0.35f, 0.5f, -0.05f, "game_shop", Fonts.largeFont);
		}
	}

	private void addLabels()
	{
		addIcon(ButtonSkin.coinIconSkin, 0.15f, 0.38f, 0.87f);
		// goldLabel must be assigned before refreshGold runs, since refreshGold dereferences it.
		goldLabel = addIcon(ButtonSkin.goldPanelSkin, 0.26f, 0.6f, 0.87f).addLabel(Fonts.mediumFont, "", 0f, 0f);
		refreshGold();
	}

	private void addTitle()
	{
		addIcon(ButtonSkin.headerSkin, 0.65f, 0.5f, 0.1f).addLabel(Fonts.mediumFont, LocalizedStrings.shopLabels[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.4f);
	}

	private void addItemButtons()
	{
		// add all shop items
		int index = 0;
		// iterate over all shop items
		for (int i = 1; i <= 4; i++)
		{
		    // add shop item to the dialog
			ShopItemButton itemButton = new ShopItemButton(this, 0.325f, i);
			// index runs 0 to 3 while i (1 to 4) is passed to the button; index 3 gives x = 0.7, y
			// = 0.67.
			itemButton.setPosition((index % 2) * 0.4f + 0.3f, (index / 2) * 0.32f + 0.35f);
			index++;
		}
	}

	private void refreshGold()
	{
		// update gold label value
		goldLabel.setText("" + ExperimentConfig.getInstance().getGold());
		goldLabel.setPosition(0.5f, 0.5f);
	}

	@Override
	protected void onOpened()
	{
		if (backButton.canInteract())
		{
			close();
		}

		refreshGold();
	}
}
