/*
 * Builds reward video buttons through static factories. Each factory attaches a new button to a
 * parent and records its analytics placement and reward index. The offering factories add nothing
 * and return false when AdManager reports no ad ready. While interactive, update posts a
 * ChoiceDialog for the button if an ad is ready, or a not-ready message otherwise. onRewardClaimed
 * grants the reward for the button's index, then locks and hides it.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.ads.AdManager;
import app.dialog.ChoiceDialog;
import app.dialog.MessageDialog;
import app.events.EventBus;
import app.play.AnalyticsTracker;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.text.TextLabel;

public class RewardVideoButton extends MenuItem {

	private String placement; 
	/**
	 * This index is passed to AdManager.grantReward: showPlus60Reward uses 0, createRewardIcon 1,
	 * showUnlockReward 3, and create or createWithRegion take it from the caller.
	 */
	private int rewardIndex; 

	private RewardVideoButton() {}
    public static boolean showPlus60RewardDefault(Actor parent, float scale, float x, float y, String placement) {
        return showPlus60Reward(parent, scale, x, y, placement, Fonts.mediumFont);
    }

	public static RewardVideoButton create(Actor parent, float scale, float x, float y, String placement, int rewardIndex) {
		return createWithRegion(parent, ButtonSkin.PANEL_BG, scale, x, y, placement, rewardIndex);
	}

	public static RewardVideoButton createWithRegion(Actor parent, TextureRegion reg, float scale, float x, float y, String placement, int rewardIndex) {

		RewardVideoButton button = new RewardVideoButton();
		parent.addChild(button); 

		button.setRegion(reg); 
		button.setScale(scale); 
		button.setPosition(x, y);
		button.placement = placement; 
		button.rewardIndex = rewardIndex; 

		return button; 

	} 

    public static boolean showPlus60Reward(Actor parent, float scale, float x, float y, String placement, BitmapFont font) {
        if (AdManager.isReady()) {
            RewardVideoButton button = create(parent, scale, x, y, placement, 0);
            TextLabel label = new TextLabel(font, "+60");
            button.addChild(label);
            label.setPosition(.22f, 0.45f);
            button.addImage(ButtonSkin.CLOCK_ICON, 0.25f, 0.52f, 0.5f);
            button.addImage(ButtonSkin.BADGE_ICON, 0.28f, 0.8f, 0.5f);

            return true;
        }
        return false;
    }

	public static boolean showUnlockReward(Actor parent, float scale, float x, float y, String placement) {
		if(AdManager.isReady()) {

			RewardVideoButton button = createWithRegion(parent, ButtonSkin.NODE_BG, scale, x, y, placement, 3); 
			button.addImage(ButtonSkin.PLAY_ICON, 0.65f, 0.5f, 0.5f);
			// The label text is chosen from replayAdLabels by the current language index.
			button.addLabelScaled(Fonts.smallFont, LocalizedStrings.replayAdLabels[LocalizedStrings.languageIndex], 1.5f, 0.5f, 1f); 

			return true; 
		} 
		return false; 
	} 

	/**
	 * Unlike the show factories, this one does not check AdManager readiness and returns true
	 * every time.
	 */
	public static boolean createRewardIcon(Actor parent, float scale, float x, float y, String placement) {

		RewardVideoButton button = new RewardVideoButton();
		parent.addChild(button); 

		button.setRegion(ButtonSkin.NODE_BG); 
		button.setScale(scale); 
		button.setPosition(x, y);
		button.placement = placement; 
		button.rewardIndex = 1; 

		button.addImage(ButtonSkin.BADGE_ICON, 0.7f, 0.5f, 0.475f); 

		return true; 

	}

	public int getRewardIndex() {
		return rewardIndex;
	} 

	public void onRewardClaimed() {

		AnalyticsTracker.getInstance().trackScreen("Reward Video Click: " + placement);

		AdManager.grantReward(rewardIndex);

		setLocked(true); 
		// Locking stops update from posting more dialogs, and alpha 0 hides the button. Because
		// alpha is not 0.5, animateGrow will not restore it.
		setAlpha(0);

	}

	@Override
	public void update() {
		super.update();

		if (canInteract()) {

			if(AdManager.isReady()) {
				EventBus.getInstance().post(new ChoiceDialog(this));
			} else {
				EventBus.getInstance().post(new MessageDialog(LocalizedStrings.rewardVideoNotReadyLabels[LocalizedStrings.languageIndex])); 
				AdManager.isReady();
			} 

		}

	} 

}
