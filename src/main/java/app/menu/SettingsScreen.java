/*
 * Uses the shared mode layout for mode 2: start calls startMode(2) and the records button shows
 * leaderboard 2.
 */
package app.menu;

import app.play.PlayGamesManager;

import app.save.SaveData;

public class SettingsScreen extends BaseMenuScreen {
    
    @Override
    public void update() {
        super.update();
        if (startButton.canInteract()) {
            SaveData.getInstance().startMode(2);
        }
        if (leaderboardButton.canInteract()) {
            PlayGamesManager.getInstance().showLeaderboard(2);
        }
    }
}
