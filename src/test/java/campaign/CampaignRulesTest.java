/*
 * Checks the campaign match rules by playing the app through Play: each check lays out a known
 * board from row strings, swaps two pieces by taps and compares the points, the pieces cleared and
 * the special modes made against fixed values. swap and mark record where every piece sits just
 * after the swap in the static map at, and assertCleared then checks each recorded piece against a
 * Rule. Because at is replaced on every swap or mark, an assertCleared call judges only the most
 * recent one. Board rows are strings read by Play.layout, with letters standing for special
 * pieces.
 */
package campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.ExperimentConfig;
import app.dialog.GameDialog;
import app.save.SaveData;
import app.sprite.Balloon;
import app.ui.LevelBadge;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules campaign play rests on, each set up on a known board and played by taps. */
@RunWith(RobolectricTestRunner.class)
public class CampaignRulesTest {
    /** Level 0 with an unreachable score goal and refills that avoid their neighbours' colours */
    private static Play level0(Object... profile) throws Exception {
        Play p = new Play(profile);
        // Goal 0 counts down by the points scored, so with this start two runs of 900 leave (1 <<
        // 30) - 1800, as checked further down.
        p.goals().get(0).setCount(1 << 30);
        p.set("bonusChance", 1f);
        return p;
    }

    /**
     * Decides from a piece and its cell just after the swap whether that piece should be gone; the
     * cell is the post-swap one, so rules are written in post-swap coordinates.
     */
    private interface Rule {
        boolean cleared(Balloon b, int x, int y);
    }

    /** The pieces on the board at their cells once the last swap was made, and its first piece */
    private static final Map<Balloon, int[]> at = new HashMap<>();
    private static Balloon tapped;

    /** Lays the board out, taps the two pieces, and answers the points of the first resolution */
    private static int swap(Play p, int x1, int y1, int x2, int y2, String... rows) throws Exception {
        // Any earlier resolution must finish first, or its falling pieces would land on the new
        // layout.
        p.settle();
        p.layout(rows);
        // Read before the swap, so tapped is the piece that moves from (x1, y1) to (x2, y2), where
        // a made special stays.
        tapped = p.piece(x1, y1);
        int score = p.score();
        p.swap(x1, y1, x2, y2);
        mark(p);
        // This waits only for the first score change, so a cascade after it is not counted and
        // must be awaited separately.
        p.untilScored();
        return p.score() - score;
    }

    private static void mark(Play p) throws Exception {
        at.clear();
        for (Balloon b : p.pieces()) at.put(b, new int[] {b.getGridX(), b.getGridY()});
    }

    /** Exactly the pieces the rule names were cleared */
    private static void assertCleared(String what, Rule rule) {
        // Both directions are checked: a piece the rule names that stayed fails, and so does a
        // piece cleared that it does not name.
        at.forEach((b, c) -> assertEquals(what + " " + c[0] + "," + c[1], rule.cleared(b, c[0], c[1]), b.isRemoved()));
    }

    @Test
    public void runsScoreAndShapesMakeSpecials() throws Exception {
        Play p = level0();
        // Swapping colour 0 at (2,1) into (2,0) turns row 0 into 0,0,0 at x 0 to 2.
        assertEquals("row of three", 900, swap(p, 2, 1, 2, 0, "0013", "230"));
        assertCleared("row", (b, x, y) -> y == 0 && x <= 2);
        // The pattern gives (1,2) colour 0 and (0,2) colour 4, so swapping them completes the
        // column 0,0,0 at x 0.
        assertEquals("column of three", 900, swap(p, 1, 2, 0, 2, "0", "0"));
        assertCleared("column", (b, x, y) -> x == 0 && y <= 2);
        assertEquals((1 << 30) - 1800, p.goals().get(0).getCount());
        // Each swap uses one move from goal 2.
        assertEquals(18, p.moves());
        assertEquals("four", 1600, swap(p, 2, 1, 2, 0, "0010", "230"));
        assertTrue(tapped.getMode() == 1 || tapped.getMode() == 2);
        assertCleared("four", (b, x, y) -> y == 0 && x <= 3 && b != tapped);
        // The row becomes five 0s at x 0 to 4, which makes a mode 3 piece.
        assertEquals("five", 2500, swap(p, 2, 1, 2, 0, "001004", "230"));
        assertEquals(3, tapped.getMode());
        // Colour 0 moves to (2,2), completing row 2 at x 0 to 2 and column 2 at y 2 to 4, which
        // share (2,2).
        assertEquals("L", 2500, swap(p, 3, 2, 2, 2, "", "", "0020", "120", "340"));
        assertEquals(5, tapped.getMode());
        assertCleared("L", (b, x, y) -> (y == 2 && x <= 2 || x == 2 && y >= 2 && y <= 4) && b != tapped);
        // the column that falls after the row makes a second run, scored at combo 2
        assertEquals(900, swap(p, 2, 3, 2, 4, "", "", "", "1244", "44", "1", "1"));
        int score = p.score();
        p.untilScored();
        assertEquals("cascade", 1800, p.score() - score);
        assertEquals("combo back to 1", 900, swap(p, 2, 1, 2, 0, "0013", "230"));
    }

    @Test
    public void specialsFire() throws Exception {
        // One item 1 is saved in the profile; the hammer below uses it up, leaving the count 0.
        Play p = level0("item1", 1);
        assertEquals("row", 4500, swap(p, 3, 4, 2, 4, "", "", "", "", "a030"));
        assertCleared("row", (b, x, y) -> y == 4);
        assertEquals("column", 7300, swap(p, 3, 4, 2, 4, "", "", "", "", "b030"));
        assertCleared("column", (b, x, y) -> x == 0 || y == 4 && x <= 2);
        swap(p, 3, 4, 2, 4, "", "", "", "", "e030");
        // The area is the cells within two steps, by rows plus columns, of (0,4).
        assertCleared("area", (b, x, y) -> x + Math.abs(y - 4) <= 2);
        // a colour piece caught by a row clears the colour of the row's piece
        swap(p, 3, 4, 2, 4, "", "", "", "", "a03023m01");
        assertCleared("caught colour", (b, x, y) -> y == 4 || b.getLevel() == 0);
        // the hammer on a special fires it
        p.settle();
        p.layout("", "", "", "", "3401a");
        mark(p);
        p.tap(p.<List<LevelBadge>>get("bonusButtons").get(0));
        // The first bonus button is the hammer; the tap on (4,4) aims it at the a piece there.
        p.tapCell(4, 4);
        p.untilScored();
        assertCleared("hammer", (b, x, y) -> y == 4);
        assertEquals(0, ExperimentConfig.getInstance().getItemCount(1));
    }

    /** Swaps the two specials given for (4,4) and (5,4) */
    private static int combo(Play p, String pair) throws Exception {
        return swap(p, 4, 4, 5, 4, "", "", "", "", "3401" + pair);
    }

    @Test
    public void specialPairsCombine() throws Exception {
        Play p = level0();
        // Cell (5,4) is pattern colour 3, so every colour 3 piece goes with the colour piece.
        combo(p, "c");
        assertCleared("colour + plain", (b, x, y) -> b.getLevel() == 3 || b.getMode() == 3);
        assertEquals("two lines, each piece scored once", 22900, combo(p, "aa"));
        assertCleared("two lines", (b, x, y) -> x == 4 || y == 4);
        combo(p, "ae");
        assertCleared("line + area", (b, x, y) -> Math.abs(y - 4) <= 1);
        combo(p, "be");
        assertCleared("column + area", (b, x, y) -> Math.abs(x - 5) <= 1);
        combo(p, "cc");
        assertCleared("two colours", (b, x, y) -> true);
        combo(p, "ee");
        assertCleared("two areas", (b, x, y) -> Math.abs(x - 4) + Math.abs(y - 4) <= 3);
        // o is colour 2 in mode 5, so every piece of colours 0 and 2 must be gone.
        combo(p, "co");
        at.forEach((b, c) -> assertTrue("colour + area", b.isRemoved() || b.getLevel() != 0 && b.getLevel() != 2));
        combo(p, "ac");
        at.forEach((b, c) -> assertTrue("line + colour", b.isRemoved() || b.getLevel() != 0 && c[1] != 4));
    }

    @Test
    public void piecesFallPastHolesRefillAndReshuffle() throws Exception {
        Play p = new Play("progress", 6);
        SaveData.getInstance().startLevel(5);
        // Level 5 has a hole at (1,4).
        p.untilScreen(1);
        p.goals().get(0).setCount(1 << 30);
        p.set("bonusChance", 1f);
        p.layout("", "", "", "", "", "04", "24", "404");
        Balloon[] column = {p.piece(1, 0), p.piece(1, 1), p.piece(1, 2), p.piece(1, 3), p.piece(1, 8)};
        // This makes a run of 4s in column 1 at rows 5 to 7; the four pieces above fall past the
        // hole into rows 3, 5, 6 and 7.
        p.swap(2, 7, 1, 7);
        p.untilScored();
        p.settle();
        assertNull("hole", p.cell(1, 4));
        int[] rows = {3, 5, 6, 7, 8};
        for (int i = 0; i < 5; i++) assertEquals(column[i], p.piece(1, rows[i]));
        assertEquals("refilled", 78, p.pieces().size());
        // no move left: the plain pieces are dealt anew, the specials stay, no run stands
        for (int i = 0; i < 12; i++) {
            p.layout("0ff", "23401234a", "40123401a");
            List<Balloon> before = p.pieces();
            // The flag makes the next frames look for a move again, which starts the reshuffle on
            // this layout.
            p.set("needsRefill", true);
            p.settle();
            for (Balloon b : before) assertEquals(b.getMode() == 0, !p.pieces().contains(b));
            assertFalse("a run stands after the reshuffle", p.hasRun());
            assertTrue((Boolean) p.call("hasPossibleMove"));
        }
    }

    @Test
    public void goalsAndStars() throws Exception {
        Play p = new Play();
        // Each case is a move target, a score and the stars expected; pairs such as 49999 and
        // 50000 pin where a threshold begins.
        int[][] cases = {{20, 49999, 1}, {20, 50000, 2}, {20, 92000, 3}, {10, 15999, 1}, {10, 16000, 2}, {10, 26000, 3}, {30, 75000, 2}, {30, 149999, 2}, {30, 150000, 3}};
        for (int[] c : cases) {
            p.goals().get(2).setTarget(c[0]);
            p.set("score", c[1]);
            assertEquals(c[0] + " moves, " + c[1], c[2], p.call("calculateStars"));
        }
        p.set("score", 0);
        p.goals().get(2).setTarget(20);
        // the goal reached on the last move wins
        p.goals().get(0).setCount(900);
        p.goals().get(2).setCount(1);
        swap(p, 2, 1, 2, 0, "0013", "230");
        assertTrue(p.untilDialog(GameDialog.class));
        // A score of 900 over 20 moves is below the 50000 of the second star, so one star is
        // stored.
        assertEquals(1, ExperimentConfig.getInstance().getStarCount(0));
    }
}
