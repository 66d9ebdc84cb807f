/*
 * Switches music and sound on or off together, keyed on the current music setting, and swaps
 * between the on and off icons to match.
 */
package app.ui;

import app.resources.Sounds;
import app.textures.ButtonSkin;

public class SoundToggle extends MenuItem {

	public SoundToggle() {

		updateSoundIcon();

	} 

	private void updateSoundIcon() {

		setRegion(Sounds.isMusicEnabled() ? ButtonSkin.SOUND_ON : ButtonSkin.SOUND_OFF); 

	}

	@Override
	public void update() {
		super.update();

		if (canInteract()) {

			if (Sounds.isMusicEnabled()) {
				Sounds.setMusicEnabled(false, true); 
				Sounds.setSoundEnabled(false, true); 
			} else {
				Sounds.setMusicEnabled(true, true); 
				Sounds.setSoundEnabled(true, true); 
			} 

			updateSoundIcon();

		}

	}

}
