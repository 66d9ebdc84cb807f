/*
 * Shows a round booster badge: the booster's icon, an optional count label and a plus button, all
 * driven each frame by the booster count in ExperimentConfig. The plus button is present only
 * while the count is zero, and the label is rewritten only when the count changes. While spinning
 * is set, the icon rocks back and forth; otherwise its rotation decays toward zero.
 */
package app.ui;

import app.config.ExperimentConfig;
import app.data.LevelIcons;
import app.resources.Fonts;
import app.scene.Actor;
import app.textures.ButtonSkin;
import app.text.TextLabel;

public class LevelBadge extends MenuItem {
	private Actor icon; 
	private TextLabel countLabel;
	private Actor addButton;
    /**
     * Holds the count last written to the label; -1 makes the first update with a label write it.
     */
    private int shownCount = -1;

	private int booster;  
	public int getBooster(){ return booster; } 

	private float spinSpeed = 1;

	private boolean spinning = false;
	public void setSpinning(boolean b){ spinning = b; } 

	public LevelBadge(Actor parent, float width, float height, int booster, boolean addLabel) {

		parent.addChild(this); 

		setRegion(ButtonSkin.ROUND_BG); 

		setRelativeSize(width, height);

        setupIcon(booster);

        if (addLabel) setupCountLabel(); 

        setupPlusButton(); 

	}


	private void setupIcon(int booster) {

		this.booster = booster;

		addChild(icon = new Actor(LevelIcons.get(booster)));   

		icon.setRelativeSize(0.75f, 0.75f);  

		icon.setPosition(0.525f, 0.475f); 
		// Booster 3 uses a smaller, lower icon than the default placement.
		if (this.booster == 3) {  
			icon.setScale(0.7f);
			icon.setPosition(0.5f, 0.35f);
		}

	} 

	private void setupCountLabel() {

		addChild(countLabel = new TextLabel(Fonts.mediumFont, "")); 
		
		countLabel.setPosition(0.5f, 0.5f); 

	} 

	private void setupPlusButton() {

		addButton = addImage(ButtonSkin.PLUS_BUTTON, 0.6f, 0.5f, 0.9f);
		addButton.addLabel(Fonts.mediumFont, "+", 0.5f, 0.5f);  

		if(ExperimentConfig.getInstance().getCount(booster) == 0) {
			removeActor(addButton); 
		} 

	} 

	private void updateCountLabel() {
        int c = ExperimentConfig.getInstance().getCount(booster);
        if (shownCount == c) return;

        if (countLabel != null) {
            shownCount = c;
            countLabel.setText("" + c);
            countLabel.setPosition(0.65f, 0.9f);
        }
	}

	private void updatePlusVisibility() {
		if(ExperimentConfig.getInstance().getCount(booster) == 0) {
			if(!contains(addButton)) addChild(addButton);
		} else {
			if(contains(addButton)) removeActor(addButton);
		}
	}

	private void updateSpin() {

		if (spinning) {

			// spinSpeed starts at 1 and flips sign only after the rotation has passed 20 or -20.
			// The icon therefore swings between those bounds with up to one step of overshoot.
			icon.rotateBy(spinSpeed);

			// swing back and forth between -20 and 20 degrees
			if (icon.getRotation() > 20 && spinSpeed > 0)  
				spinSpeed = -spinSpeed;
			
			if (icon.getRotation() < -20 && spinSpeed < 0)
				spinSpeed = -spinSpeed;
				
		} else {

			// Each frame keeps 95% of the angle, so 20 degrees becomes 19, then 18.05, approaching
			// zero without ever being snapped to it.
			icon.setRotation(icon.getRotation() * 0.95f);

		}

	}

	@Override
	public void update() {
		super.update();

		updateSpin();
		updateCountLabel();
		updatePlusVisibility();

	}

}
