/*
 * Plays the campaign end to end under Robolectric through the Play helper and its Host. A test
 * builds a Play, optionally with name/value pairs, and fixes rows of pieces with layout. It then
 * acts by swaps, drags and taps. Before asserting, it waits with settle, untilScored, untilScreen
 * or untilDialog. Screen 1 is the board and screen 2 the level map. Many tests set the score goal
 * to 1 << 30 so that moves never win the level by accident.
 */
package campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.config.ExperimentConfig;
import app.core.PreferenceStore;
import app.dialog.ConfirmDialog;
import app.dialog.GameDialog;
import app.dialog.GameOverDialog;
import app.dialog.MessageDialog;
import app.dialog.ShopDialog;
import app.dialog.SummaryDialog;
import app.level.BoardLevel;
import app.navigation.Navigator;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.save.SaveData;
import app.scene.Actor;
import app.sprite.Balloon;
import app.sprite.Sprite;
import app.textures.ButtonSkin;
import app.ui.LevelBadge;
import app.ui.LevelNode;
import app.widgets.LevelStar;
import host.Host;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pickup.CoinPickup;

/** The jobs of campaign play (G1-G9 and a new player's start), played by taps and drags. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {
    /**
     * Counts the actor itself and all its descendants that match, recursively. It is used for
     * stars in the win dialog and star icons on a level node.
     */
    private static int count(Actor a, java.util.function.Predicate<Actor> match) {
        int n = match.test(a) ? 1 : 0;
        for (Actor c : a.getChildren()) n += count(c, match);
        return n;
    }

    /** No run, at least one move, every cell that is not a hole holds a piece */
    private static void assertFreshBoard(Play p, int holes) throws Exception {
        assertFalse(p.hasRun());
        assertTrue((Boolean) p.call("hasPossibleMove"));
        int n = 0;
        // Cells with no sprite are the holes. The rest must each hold one piece, so the piece
        // count is 81 minus the holes.
        for (int y = 0; y < 9; y++) for (int x = 0; x < 9; x++) n += p.cell(x, y) == null ? 1 : 0;
        assertEquals(holes, n);
        assertEquals(81 - holes, p.pieces().size());
    }

    @Test
    public void newPlayerStartsInLevelZero() throws Exception {
        Play p = new Play();
        assertEquals(1, Navigator.getInstance().getScreen());
        assertEquals(0, SaveData.getInstance().level);
        assertFreshBoard(p, 0);
        // The first-launch flag turns exactly one piece into a mode-3 piece.
        assertEquals("first launch gift", 1, p.pieces().stream().filter(b -> b.getMode() == 3).count());
        // Level 0 starts with 3000 points to go and 20 moves. Host.describe shows them as "20" and
        // "0/3000".
        assertEquals(3000, p.goals().get(0).getCount());
        assertEquals(20, p.moves());
        assertTrue(Host.describe(), Host.describe().contains("\"20\" \"0/3000\""));
        List<LevelBadge> badges = p.get("bonusButtons");
        assertEquals(4, badges.size());
        // The four booster badges must share one width, within 0.01.
        for (LevelBadge b : badges) assertEquals(badges.get(0).getWidth(), b.getWidth(), 0.01f);
    }

    @Test
    public void g1LevelWithObstaclesLoadsFromLevelSelect() throws Exception {
        Play p = new Play("progress", 6);
        // Up to five startup dialogs are closed with back, allowing 40 frames after each.
        for (int i = 0; i < 5 && Play.dialog() != null; i++) {
            p.host.back();
            p.host.frames(40);
        }
        assertTrue(p.host.tapButton("PLAY"));
        assertTrue(p.untilScreen(2));
        // The button labelled "3" opens level index 2, since levels count from zero.
        assertTrue(p.host.tapButton("3"));
        assertTrue(p.untilScreen(1));
        assertEquals(2, SaveData.getInstance().level);
        // That layout has 12 holes, including the corner (0, 0), and 8 grass cells. Its only goal
        // besides moves is the tile goal of 8.
        assertFreshBoard(p, 12);
        assertNull(p.cell(0, 0));
        int grass = 0;
        for (int y = 0; y < 9; y++) for (int x = 0; x < 9; x++) grass += p.cell(x, y) != null && p.cell(x, y).hasType(2) ? 1 : 0;
        assertEquals(8, grass);
        assertEquals(8, p.goals().get(1).getCount());
        assertFalse(p.goals().has(0));
        assertTrue(Host.describe(), Host.describe().endsWith("\"8\" \"30\" \"0\""));
    }

    @Test
    public void g2SwapByTapAndDrag() throws Exception {
        Play p = new Play();
        p.goals().get(0).setCount(1 << 30);
        // Each string sets one board row, starting at row 0, so the swaps below have known
        // outcomes.
        p.layout("0013", "230");
        Balloon a = p.piece(5, 5), b = p.piece(6, 5);
        p.swap(5, 5, 6, 5);
        p.settle();
        // A swap that makes no run is swapped back. Moves and score stay unchanged.
        assertEquals("invalid swap undone", a, p.piece(5, 5));
        assertEquals(b, p.piece(6, 5));
        assertEquals(20, p.moves());
        assertEquals(0, p.score());
        // Dragging right from column 8 leaves the board.
        p.drag(8, 0, 1, 0);
        p.host.frames(20);
        assertNull("a drag off the board drops the selection", p.get("selectedPiece"));
        Balloon moved = p.piece(2, 1);
        // Dragging (2,1) up one cell makes a run. It scores 900, spends one move and clears the
        // moved piece.
        p.drag(2, 1, 0, -1);
        p.untilScored();
        assertEquals(900, p.score());
        assertEquals(19, p.moves());
        assertTrue(moved.isRemoved());
        p.settle();
        assertTrue(Host.describe(), Host.describe().contains("\"19\""));
    }

    @Test
    public void g3RunsSpecialsRefillAndHint() throws Exception {
        Play p = new Play();
        p.goals().get(0).setCount(1 << 30);
        p.layout("0010", "230");
        Balloon made = p.piece(2, 1);
        // A run of four scores 1600, and the swapped piece stays on the board as a line piece,
        // mode 1 or 2.
        p.swap(2, 1, 2, 0);
        p.untilScored();
        assertEquals(1600, p.score());
        assertTrue("line of four makes a line piece", made.getMode() == 1 || made.getMode() == 2);
        assertFalse(made.isRemoved());
        p.settle();
        // Settling refills all 81 cells and leaves no run standing.
        assertEquals(81, p.pieces().size());
        assertFalse(p.hasRun());
        assertNull(p.get("hintPiece"));
        // After 650 idle frames a hint piece appears, enlarged past zoom 1. The next move clears
        // it.
        p.host.frames(650);
        Sprite hint = p.get("hintPiece");
        assertNotNull("hint after idle", hint);
        assertTrue(hint.getZoom() > 1);
        p.move();
        assertNull(p.get("hintPiece"));
    }

    @Test
    public void g4ObstaclesAndGoalPanel() throws Exception {
        Play p = new Play("progress", 6);
        // grass under a run is cleared
        SaveData.getInstance().startLevel(1);
        p.untilScreen(1);
        p.set("bonusChance", 1f);
        p.layout("", "", "", "1230010");
        p.swap(5, 3, 6, 3);
        p.untilScored();
        // A run along row 3, columns 3 to 5, strips the grass under it, but the grass below in row
        // 4 stays.
        assertFalse(p.cell(3, 3).hasType(2) || p.cell(4, 3).hasType(2) || p.cell(5, 3).hasType(2));
        assertTrue(p.cell(3, 4).hasType(2));
        p.settle();
        // The tile goal drops from 8 to 6. The panel's label for type 2 shows the same 6, because
        // ColorProgressBar indexes its labels by tile type.
        assertEquals(6, p.goals().get(1).getCount());
        app.text.TextLabel[] panel = Play.get(p.get("colorProgress"), "labels");
        assertEquals("6", panel[2].getText());
        // a web holds its piece and is torn by a run through its cell
        SaveData.getInstance().startLevel(3);
        p.untilScreen(1);
        p.set("bonusChance", 1f);
        p.layout("", "", "", "1233");
        p.tapCell(2, 3);
        // Tapping a webbed piece selects nothing.
        assertNull(p.get("selectedPiece"));
        p.swap(4, 2, 4, 3);
        p.untilScored();
        // A run through (2,3) tears its web, while the web at (6,3), off the run, stays.
        assertFalse(p.cell(2, 3).hasType(3));
        assertTrue(p.cell(6, 3).hasType(3));
        // a crate of two hits takes one from each run next to it
        SaveData.getInstance().startLevel(4);
        p.untilScreen(1);
        p.set("bonusChance", 1f);
        // The same run is replayed twice. After the first hit the crates at (3,8) and (4,8)
        // remain; the second hit breaks them. The crate at (7,8) is never next to the run.
        for (int hit = 1; hit <= 2; hit++) {
            p.settle();
            p.layout("", "", "", "", "", "", "", "420010");
            p.swap(4, 7, 5, 7);
            p.untilScored();
            assertEquals(hit == 1, p.cell(3, 8).hasType(5));
            assertEquals(hit == 1, p.cell(4, 8).hasType(5));
        }
        assertTrue(p.cell(7, 8).hasType(5));
        p.settle();
        assertEquals(2, p.goals().get(1).getCount());
        // the owl is collected at the bottom of its column
        SaveData.getInstance().startLevel(5);
        p.untilScreen(1);
        p.goals().get(0).setCount(1 << 30);
        p.set("bonusChance", 1f);
        // The owl is taken as the first child of cell (4,3) before the layout moves pieces around
        // it.
        Sprite owl = Play.<List<Sprite>>get(p.cell(4, 3), "children").get(0);
        p.layout("", "", "", "", "", "", "2340b", "401230");
        p.swap(5, 7, 5, 6);
        p.settle();
        // Reaching the bottom removes the owl and brings the tile goal to 0.
        assertTrue(owl.isRemoved());
        assertEquals(0, p.goals().get(1).getCount());
    }

    @Test
    public void g5Boosters() throws Exception {
        Play p = new Play("item1", 1, "item2", 1, "item3", 1, "item4", 1);
        p.goals().get(0).setCount(1 << 30);
        List<LevelBadge> badges = p.get("bonusButtons");
        ExperimentConfig config = ExperimentConfig.getInstance();
        // hammer
        p.layout();
        // The hammer spends item 1 and clears just the tapped piece: 100 points and no move used.
        p.tap(badges.get(0));
        assertEquals(0, config.getItemCount(1));
        Balloon hit = p.piece(4, 4);
        p.tapCell(4, 4);
        p.untilScored();
        assertTrue(hit.isRemoved());
        assertEquals(100, p.score());
        assertEquals(20, p.moves());
        // free swap of two pieces far apart, kept without a match, no move
        p.settle();
        p.layout();
        p.tap(badges.get(1));
        Balloon a = p.piece(0, 0), b = p.piece(8, 8);
        // The free swap moves the pieces' grid coordinates in one frame, with no match needed. The
        // pieces then fall into place over 60 frames, and the move count stays at 20.
        p.swap(0, 0, 8, 8);
        p.host.frame();
        assertEquals(8, a.getGridX());
        assertEquals(0, b.getGridY());
        p.host.frames(60);
        assertEquals(8, a.getGridY());
        assertEquals(20, p.moves());
        // arming twice gives the charge back; cross clears row and column
        p.settle();
        p.layout();
        p.tap(badges.get(2));
        // Tapping the armed badge again disarms it and returns the charge. The third tap arms it
        // once more.
        p.tap(badges.get(2));
        assertEquals(1, config.getItemCount(3));
        p.tap(badges.get(2));
        List<Balloon> before = p.pieces();
        p.tapCell(4, 4);
        p.untilScored();
        // The cross clears the 9 pieces of the row plus the 9 of the column, minus the shared
        // centre: 9 + 9 − 1 = 17.
        assertEquals(17, Play.removed(before));
        // colour clears every piece of the tapped one's colour
        p.settle();
        p.layout();
        p.tap(badges.get(3));
        before = p.pieces();
        int colour = p.piece(4, 4).getLevel();
        p.tapCell(4, 4);
        p.untilScored();
        // Exactly the pieces of the tapped colour are removed.
        for (Balloon x : before) assertEquals(x.getLevel() == colour, x.isRemoved());
        assertEquals(0, config.getItemCount(1) + config.getItemCount(2) + config.getItemCount(3) + config.getItemCount(4));
        // none left: the shop opens
        p.settle();
        p.tap(badges.get(0));
        // A badge with no charges opens the shop instead.
        assertTrue(p.untilDialog(ShopDialog.class));
    }

    @Test
    public void g6GoldPickupsAndShop() throws Exception {
        Play p = new Play();
        ExperimentConfig config = ExperimentConfig.getInstance();
        List<CoinPickup> pickups = p.get("pickups");
        for (boolean premium : new boolean[] {false, true}) {
            if (premium) config.grantPremium();
            while (pickups.isEmpty()) p.call("maybeSpawnPickup", p.piece(4, 4));
            int gold = config.getGold();
            p.tap(pickups.get(0));
            int got = config.getGold() - gold;
            // A normal pickup gives 1 to 3 gold. With premium it gives an even 2 to 6.
            assertTrue("gold " + got, premium ? got % 2 == 0 && got >= 2 && got <= 6 : got >= 1 && got <= 3);
            assertNull("the tap selects no piece", p.get("selectedPiece"));
            assertTrue(Host.describe().contains("\"+" + got + "\""));
            // The collected coin removes itself once it has faded; the wait allows up to 300
            // frames.
            p.host.until(pickups::isEmpty, 300);
        }
        // Gold is set to exactly 100 before shopping.
        config.addGold(100 - config.getGold());
        p.tap(p.get("shopButton"));
        assertTrue(p.untilDialog(ShopDialog.class));
        // The 50 button spends 50 gold for one item 1 and writes the new balance to the "gold"
        // preference.
        assertTrue(p.host.tapButton("50"));
        p.host.frames(5);
        assertEquals(50, config.getGold());
        assertEquals(1, config.getItemCount(1));
        assertEquals(50, PreferenceStore.getPrefs().getInt("gold", 0));
        // With 50 gold the 60 item fails with a "not enough gold" message, and neither gold nor
        // items change.
        assertTrue(p.host.tapButton("60"));
        assertTrue(p.untilDialog(MessageDialog.class));
        assertTrue(Host.describe().contains("enough gold"));
        assertEquals(0, config.getItemCount(2));
        assertEquals(50, config.getGold());
    }

    /** Plays moves by taps until the win dialog; returns the stars it shows */
    private static int win(Play p) throws Exception {
        while (!(Boolean) p.get("goalsReached")) p.move();
        assertTrue(p.untilDialog(GameDialog.class));
        assertEquals("the finale spends the moves left", 0, p.moves());
        p.host.frames(200);
        return count((Actor) Play.dialog(), a -> a instanceof LevelStar);
    }

    @Test
    public void g7WinSavesProgressAndStars() throws Exception {
        Play p = new Play();
        int stars = win(p);
        int score = p.score();
        // Stars follow the score: 92000 or more gives 3, 50000 or more gives 2, and anything less
        // gives 1. They are saved for level 0, and progress is saved as 1.
        assertEquals(score >= 92000 ? 3 : score >= 50000 ? 2 : 1, stars);
        assertEquals(stars, ExperimentConfig.getInstance().getStarCount(0));
        assertEquals(1, PreferenceStore.getPrefs().getInt("progress", 0));
        Object dialog = Play.dialog();
        p.tapField(dialog, "shareButton");
        Intent share = shadowOf(p.host.activity).getNextStartedActivity();
        String text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        // The share text begins with the first level label, with "%" replaced by the level number
        // 1.
        assertTrue(text, text.startsWith(LocalizedStrings.shareLevelLabels[0].replace("%", "1")));
        p.tapField(dialog, "backButton");
        assertTrue(p.untilScreen(2));
        // The map node labelled "1" must show one STAR_ICON per star won.
        LevelNode first = (LevelNode) Host.find(a -> a instanceof LevelNode && ((LevelNode) a).getChildren().stream()
                .anyMatch(c -> c instanceof app.text.FontLabel && ((app.text.FontLabel) c).getText().equals("1")));
        assertEquals(stars, count(first, a -> a.getRegion() == ButtonSkin.STAR_ICON));
        p.tap(first);
        assertTrue(p.untilScreen(1));
        assertEquals(0, SaveData.getInstance().level);
        // Replaying level 0 and tapping next loads level 1, whose tile goal is 9.
        win(p);
        p.tapField(Play.dialog(), "nextButton");
        assertTrue(p.untilScreen(1));
        assertEquals(1, SaveData.getInstance().level);
        assertEquals(9, p.goals().get(1).getCount());
    }

    @Test
    public void g8LoseContinueRetryBack() throws Exception {
        Play p = new Play("gold", 70);
        p.goals().get(0).setCount(1 << 30);
        // With one move left, the next move loses.
        p.goals().get(2).setCount(1);
        p.move();
        assertTrue(p.untilDialog(GameOverDialog.class));
        // The loss raises the "attempts" preference to 1.
        assertEquals(1, PreferenceStore.getPrefs().getInt("attempts", 0));
        int gold = ExperimentConfig.getInstance().getGold();
        assertTrue(p.host.tapButton("60"));
        p.host.frames(60);
        assertNull(Play.dialog());
        assertEquals(gold - 60, ExperimentConfig.getInstance().getGold());
        // The move limit floors at 0, so the continue's +5 leaves 5 moves.
        assertEquals(5, p.moves());
        p.move();
        assertEquals("play resumes", 4, p.moves());
        p.goals().get(2).setCount(1);
        p.move();
        assertTrue(p.untilDialog(GameOverDialog.class));
        Object lose = Play.dialog();
        // Only 10 of the 70 gold remain, so the second continue fails with a message. Back returns
        // to the lose dialog.
        assertTrue(p.host.tapButton("60"));
        assertTrue(p.untilDialog(MessageDialog.class));
        p.host.back();
        assertTrue(p.untilDialog(GameOverDialog.class));
        BoardLevel old = p.level();
        p.tapField(lose, "retryButton");
        assertTrue(p.untilScreen(1));
        // Retry builds a new BoardLevel with 20 moves and no score.
        assertTrue(p.level() != old);
        assertEquals(20, p.moves());
        assertEquals(0, p.score());
        p.goals().get(0).setCount(1 << 30);
        p.goals().get(2).setCount(1);
        p.move();
        assertTrue(p.untilDialog(GameOverDialog.class));
        p.tapField(Play.dialog(), "menuButton");
        assertTrue(p.untilScreen(2));
    }

    @Test
    public void g9SettingsAndStarInfo() throws Exception {
        Play p = new Play();
        p.goals().get(0).setCount(1 << 30);
        p.tap(p.get("starInfoButton"));
        assertTrue(p.untilDialog(SummaryDialog.class));
        // The star info dialog lists the 2- and 3-star score thresholds.
        assertTrue(Host.describe().contains("\"Reach 50000 Score!\" \"Reach 92000 Score!\""));
        p.host.back();
        p.host.frames(40);
        p.tap(p.get("settingsButton"));
        assertTrue(p.untilDialog(ConfirmDialog.class));
        Object settings = Play.dialog();
        assertTrue(Sounds.isMusicEnabled());
        // The icon toggles music off and saves false under "music".
        p.tapField(settings, "icon");
        assertFalse(Sounds.isMusicEnabled());
        assertFalse(PreferenceStore.getPrefs().getBoolean("music", true));
        p.tapField(settings, "resumeButton");
        assertNull(Play.dialog());
        p.move();
        assertEquals("play goes on", 19, p.moves());
        p.tap(p.get("settingsButton"));
        assertTrue(p.untilDialog(ConfirmDialog.class));
        p.tapField(Play.dialog(), "menuButton");
        assertTrue(p.untilScreen(2));
    }
}
