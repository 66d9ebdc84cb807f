package app.menu;

import app.play.PlayGamesManager;

import app.save.SaveData;

/**
 * Mode screen: start plays mode 1, and the leaderboard button opens leaderboard 1.
 */
public class ModeSelectScreen extends BaseMenuScreen {
    
    @Override
    public void update() {
        super.update();
        if (startButton.canInteract()) {
            SaveData.getInstance().startMode(1);
        }
        if (leaderboardButton.canInteract()) {
            PlayGamesManager.getInstance().showLeaderboard(1);
        }
    }
}
