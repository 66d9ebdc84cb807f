/*
 * Runs one level of a 9 by 9 match-three board. The constructor lays out the grid, loads the
 * level's goals and tiles, fills the board and builds the HUD. Each frame, update() clears
 * finished animations and coin pickups, then handles input, resolves matches and checks goals,
 * unless a dialog holds the event bus. A swap records swapFirst/swapSecond and raises
 * needsMatchCheck. resolveMatches then gathers runs, fires specials, scores, removes pieces and
 * refills the columns, and resetSwapState sets busy so nothing else runs until every cell stops
 * moving. Board size, cell size, level number and lose count live in the shared SaveData.get()
 * object that most methods read.
 */
package app.level;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import app.dialog.GameDialog;
import app.dialog.GameOverDialog;
import app.dialog.ShopDialog;
import app.dialog.SummaryDialog;
import app.play.AnalyticsTracker;
import app.resources.Fonts;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.sprite.Balloon;
import app.sprite.Sprite;
import app.sprite.SpriteGroup;
import app.ui.LevelBadge;
import app.ui.MenuItem;
import app.ui.StaticIcon;
import app.config.ExperimentConfig;
import app.core.Display;
import core.GridCoord;
import core.GridPosition;
import app.core.Pointer;
import app.core.PreferenceStore;
import effects.BlastEffect;
import effects.LinkEffect;
import app.events.EventBus;
import game.sprite.Blinker;
import game.sprite.Pulser;
import game.sprite.RowWave;
import game.sprite.ColumnWave;
import goal.GoalEntry;
import goal.GoalTracker;
import app.textures.ButtonSkin;
import app.assets.TextureAtlas;
import launch.LaunchFlags;
import levels.DifficultyTable;
import levels.HintPath;
import levels.LevelLayouts;
import levels.SpawnHint;
import pickup.CoinPickup;
import progress.ColorCounter;
import progress.ColorProgressBar;
import save.ProgressStore;
import app.save.SaveData;
import app.scene.Actor;
import app.scene.BackgroundActor;
import app.screen.BaseScreen;
import text.FloatingText;
import app.text.TextLabel;
import tiles.CrateTile;
import tiles.GrassTile;
import tiles.OwlTile;
import tiles.SpiderwebTile;

/**
 * Screen for one playable level. Subclasses can hook in through onLevelLoaded, onLevelStart,
 * onScoreAdded, onNoMatch, fillBoard, createHud, spawnPiece, findSwappablePair, canSwapWith,
 * setDragEnabled and setTimerEnabled, and through the protected goals, score and levelOver state.
 */
public class BoardLevel extends BaseScreen {
    /**
     * Sprites taken out of their cells (removed, launched or dropped off the bottom) stay here so
     * they can finish animating on pieceLayer; removeDeadEffects drops each one once it reports
     * finished.
     */
    private ArrayList<Sprite> movingPieces = new ArrayList<Sprite>();
    private Actor rootPanel;
    private Actor goalPanel;
    private ColorProgressBar colorProgress;
    /**
     * Score multiplier used by calculateScore. It starts at 1, scoreMatches raises it by one per
     * scored cascade up to 5, and resolveMatches resets it to 1 when a check finds no match.
     */
    private int comboLevel = 1;
    private boolean timerEnabled = true;
    /**
     * Indexed [x][y]. A null entry is a hole made by layout character '6', so every scan checks
     * for null before touching a cell.
     */
    protected SpriteGroup[][] cells;
    private ColorCounter colorCounter = new ColorCounter();
    private MenuItem settingsButton;
    /**
     * Piece picked by the first tap or press; it stays anchored until clearSelection, and a second
     * tap or a long enough drag tries to swap with it.
     */
    private Sprite selectedPiece;
    /**
     * Together with swapSecond, this is the last swapped pair. resolveSwap reads it to combine
     * specials, resolveMatches swaps it back when no match follows a normal swap, and
     * resetSwapState clears it.
     */
    private Sprite swapFirst;
    protected ArrayList<LevelBadge> bonusButtons = new ArrayList<LevelBadge>();
    private boolean dragEnabled = true;
    private boolean bonusActive = false;
    private boolean busy = false;
    private Sprite swapSecond;
    /**
     * Set by an adjacent swap; applyPendingBonus turns it into one extra move once that swap
     * produces a match.
     */
    private boolean adjacentSwap = false;
    /**
     * Raised by swaps, boosters and pieces dropping off the board; resolveMatches runs only on
     * frames where this is set and the board is not busy.
     */
    private boolean needsMatchCheck = false;
    /**
     * When true, a match check that finds nothing does not swap swapFirst and swapSecond back.
     * finishSwap clears it for a normal swap; booster 2 and resetSwapState set it.
     */
    private boolean bonusPending = false;
    /**
     * Tells ensureMoves to test for a dead board once the board is idle; set after every
     * resolution and by fillBoard.
     */
    private boolean needsRefill = false;
    private TextLabel goalLabel;
    /**
     * Countdown in Display.delta units. updateTimer reloads it to 600 and shows a hint when it
     * runs out, and clearHint reloads it on every swap.
     */
    private float hintTimer = 600.0f;
    /**
     * Piece anchored as a hint; the countdown is paused while one is shown.
     */
    private Sprite hintPiece = null;
    /**
     * Makes the "score left" text appear only once per level, the first time the tile goal count
     * reaches zero.
     */
    private boolean bonusTextShown = false;

    /**
     * Plain effects only animate. Entries in lateEffects also block taps in handleBoardClick and
     * keep hasPendingEffects true, which holds match resolution until they finish.
     */
    private ArrayList<Actor> effects = new ArrayList<Actor>();
    private ArrayList<Actor> lateEffects = new ArrayList<Actor>();

    private Actor effectLayer;
    /**
     * Booster id 1 to 4 chosen from the HUD badges; only meaningful while bonusActive is true.
     */
    private int activeBonus = 0;
    private float bonusDelay = 0;
    /**
     * Coin pickups spawned by removed pieces; collectPickups pays them out and removes them once
     * finished.
     */
    private ArrayList<CoinPickup> pickups = new ArrayList<CoinPickup>();
    /**
     * Gold collected on this level. It lowers the pickup chance in maybeSpawnPickup and is
     * reported in the completion dialog.
     */
    private int bonusScore = 0;
    /**
     * Chance that spawnPieces seeds refills with colours from a hint path; recomputed by
     * updateDifficulty before each spawn.
     */
    private float hintChance = 0;
    private boolean difficultModeOn = false;
    /**
     * Starts at -1 so the first updateScoreLabel call always writes the label.
     */
    private int lastScoreShown = -1;
    /**
     * Keeps failLevel from raising the attempt count more than once on this screen, even after
     * retries.
     */
    private boolean failCounted = false;
    /**
     * Lets tryRewardBonus delay completion only on the first call.
     */
    private boolean bonusGiven = false;
    public BoardLevel() {
        // The order of the calls below matters: layoutBoard sets cols, rows and cellSize before
        // anything reads them, initLayers creates pieceLayer before createCells adds cells to it,
        // initLevel loads goals before createHud reads goals and colorCounter, and
        // spawnInitialBonus needs a filled board.
        Sounds.playMusic(Sounds.gameThemeMusic);
        initBackground();
        layoutBoard();
        initLayers();
        createCells();
        initLevel();
        createHud();
        spawnInitialBonus();
    }
    private void collectPickups(){
        // Walks with index rollback: after a removal, i-- makes the next loop pass look at the
        // element that moved into slot i.
        for(int i =0;i< pickups.size();i++){
            if(pickups.get(i).isTapped()||pickups.get(i).isExpired()){
                Sounds.playSound(Sounds.buySound);
                // Floor of random times 3 gives 0 to 2, so the reward is 1 to 3 gold, or 2, 4 or 6
                // when double gold is on.
                int gold = (int)Math.floor(Math.random() * 3)+1;

                if(ExperimentConfig.getInstance().isDoubleGold()){
                    gold*=2;
                }
                ExperimentConfig.getInstance().addGold(gold);

                bonusScore+=gold;
                Blinker blinker = new Blinker(0,0,0);
                blinker.setText("+"+gold);
                blinker.addImage(ButtonSkin.goldIcon,1.25f,1.8f,0.5f);
                blinker.setCenter(pickups.get(i).getX(),pickups.get(i).getY());
                addEffect(blinker);
                pickups.get(i).collectReward();
                // Resetting the pointer keeps the same tap from also reaching the board in
                // handleBoardClick.
                Pointer.reset();
            }
            if(pickups.get(i).isFinished()){
                effectLayer.removeChild(pickups.get(i));
                pickups.remove(i);
                i--;
            }
        }
    }
    private void clearBonusSelection() {
        // Stops the spin on the badge of the current booster. activeBonus itself is left as is and
        // only matters again once bonusActive is set.
        for (int i = 0; i < bonusButtons.size(); i++) {
            if (bonusButtons.get(i).getBooster() == activeBonus) {
                bonusButtons.get(i).setSpinning(false);
            }
        }
        bonusActive = false;
    }

    /**
     * Chance per refilled piece that spawnPieces uses pickRandomColor, which avoids the colours of
     * the piece's neighbours, instead of a fully random colour. initDifficulty, updateDifficulty
     * and completeLevel set it.
     */
    protected float bonusChance = 0;

    private void activateBonus(int index) {
        // Switching boosters first stops the old badge's spin. The refund of the old item happens
        // in activateBonuses before this is called.
        if (bonusActive) {
            clearBonusSelection();
        }
        // One item is taken from the inventory as soon as the booster is armed, not when it is
        // used; activateBonuses gives it back if the player deselects. With no items left, the
        // shop dialog opens instead.
        if (ExperimentConfig.getInstance().getItemCount(index) > 0) {
            ExperimentConfig.getInstance().changeItemCount(index, -1);
            activeBonus = index;
            for (int i = 0; i < bonusButtons.size(); i++) {
                if (bonusButtons.get(i).getBooster() == index) {
                    bonusButtons.get(i).setSpinning(true);
                }
            }
            bonusActive = true;
        }else{
            EventBus.getInstance().post(new ShopDialog(true));
        }
    }

    private void activatePiece(Balloon p) {
        // Only adds the visual wave or blast; the pieces it affects are gathered by
        // triggerSpecial.
        spawnBonusEffect(p.getMode(),p.getGridX(),p.getGridY());
    }

    /**
     * Reused scratch lists. findHorizontalMatches returns horizontalRun itself and
     * findHorizontalRun returns horizontalBuffer, so a caller must copy the contents before the
     * next call overwrites them.
     */
    private ArrayList<Balloon> horizontalRun = new ArrayList<Balloon>();
    private ArrayList<Balloon> horizontalBuffer = new ArrayList<Balloon>();

    /**
     * Gets all horizontal matches that are 3 or greater.
     * @return
     */
    private ArrayList<Balloon> findHorizontalMatches() {
        // Runs can only start at x up to cols minus 3. A run also matches from each later start
        // inside it, and the contains check drops the repeats: for colours A A A A in one row, x=0
        // gives four pieces, x=1 gives three, and the union holds four.
        horizontalRun.clear();
        ArrayList<Balloon> all = horizontalRun;
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols - 2; x++) {
                ArrayList<Balloon> list = findHorizontalRun(x, y);
                if (list.size() >= 3) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!all.contains(list.get(i))) {
                            all.add(list.get(i));
                        }
                    }
                }
            }
        }
        return all;
    }
    private ArrayList<Balloon> verticalRun = new ArrayList<Balloon>();
    private ArrayList<Balloon> verticalBuffer = new ArrayList<Balloon>();

    private void updateDifficulty(){
        // Only runs when the difficulty experiment is on and SaveData's movesSinceChange is zero.
        // The result is written only to hintChance, and in one case to bonusChance.
        if(ExperimentConfig.getInstance().isDifficultyEnabled()&& SaveData.get().movesSinceChange == 0) {
            System.out.println("Update difficult, loses count "+SaveData.get().loseCount);
            // Base chance by level band: 0.25 below level 10, then 0.2, 0.15 and 0.05 up to level
            // 60, and 0.01 from then on.
            float mod = 0.01f;
            if (SaveData.get().level<10) {
                mod = 0.25f;

            }else if (SaveData.get().level<20) {
                mod = 0.2f;

            }else if ( SaveData.get().level<40) {
                mod = 0.15f;

            }else if ( SaveData.get().level<60) {
                mod = 0.05f;

            }
            // Each recorded loss adds loseMod, which shrinks from 0.2 below level 12 to 0.03 from
            // level 50. At level 15 with two losses: 0.2 + 2 * 0.1 = 0.4.
            float loseMod = 0.03f;
            if ( SaveData.get().level <12) {
                loseMod = 0.2f;
            }else if ( SaveData.get().level <25) {
                loseMod = 0.1f;
            }else if ( SaveData.get().level <35) {
                loseMod = 0.08f;
            }else if ( SaveData.get().level <50) {
                loseMod = 0.06f;
            }
            mod = mod + SaveData.get().loseCount*loseMod;

            // Early levels get a floor and a boost when few moves remain. Continuing the level 15
            // example, 0.4 is above the 0.1 floor, and with fewer than 5 moves left it becomes
            // 0.7.
            if( SaveData.get().level<10) {
                if(mod<0.25f){
                    mod = 0.25f;
                }
                if (goals.get(2).getCount() < 8) {

                    mod += 0.35f;

                }
            }
            if( SaveData.get().level>=10 && SaveData.get().level<20) {
                if(mod<0.1f){
                    mod = 0.1f;
                }
                if (goals.get(2).getCount() < 5) {

                    mod += 0.30f;

                }
            }
            // goals.get(2) holds the moves, so with many moves left there is a random chance the
            // seeding is turned off for this refill.
            if(goals.get(2).getCount()>20 && Math.random()<0.3f){
                mod = 0;
            }
            if(goals.get(2).getCount()>10 && Math.random()<0.2f){
                mod = 0;
            }
            // Chance of forcing full seeding: 0.2 below level 30, 0.15 up to 59, 0.1 from 60, and
            // from level 90 it is 0.02 per loss, capped at 0.08.
            float bonus = 0.15f;
            if ( SaveData.get().level <30) {
                bonus = 0.2f;
            }else if ( SaveData.get().level >=60) {
                bonus = 0.1f;
                if ( SaveData.get().level >=90) {
                    bonus = Math.min(SaveData.get().loseCount*0.02f,0.08f);
                }
            }
            if(Math.random()<bonus && countPieces()>=6){
                mod = 1;
            }
            // A player with fewer losses than getLevelFactor gives for this level gets
            // neighbour-avoiding colours on every refill, and the seeding chance is cut below
            // 0.05.
            if(SaveData.get().loseCount<getLevelFactor(SaveData.get().level)){
                bonusChance = 1;
                if(mod>0.05f){
                    mod = (float)(Math.random()*0.05f);
                }
            }
            hintChance = mod;
        }
    }
    private void spawnBonusEffect(int mode,int gridX,int gridY){
        Actor effect = null;
        // Mode 1 draws a row wave at gridY and mode 2 a column wave at gridX. Mode 4 adds both
        // itself, so effect stays null, and mode 5 adds a blast. Mode 3 and any other value add
        // nothing.
        switch(mode){
            case 1:
                effect = new RowWave(gridY);
                break;
            case 2:
                effect = new ColumnWave(gridX);
                break;
            case 4:
                RowWave w1 = new RowWave(gridY);
                ColumnWave w2 = new ColumnWave(gridX);
                addEffect(w1);
                addEffect(w2);
                break;
            case 5:
                effect = new BlastEffect(gridX,gridY);

        }
        if(effect!=null) {
            addEffect(effect);
        }
    }
    /**
     * Gets all vertical matches that are 3 or greater.
     * @return
     */
    private ArrayList<Balloon> findVerticalMatches() {
        // Same scan as findHorizontalMatches, turned 90 degrees: runs start at y up to rows minus
        // 3, and the result is the reused verticalRun list.
        verticalRun.clear();
        ArrayList<Balloon> all = verticalRun;
        for (int x = 0; x < SaveData.get().cols; x++) {
            for (int y = 0; y < SaveData.get().rows - 2; y++) {
                ArrayList<Balloon> list = findVerticalRun(x, y);
                if (list.size() >= 3) {

                    for (int i = 0; i < list.size(); i++) {
                        if (!all.contains(list.get(i))) {
                            all.add(list.get(i));
                        }
                    }
                }
            }
        }

        return all;
    }
    private void addEffect(Actor e){
        // Goes to the plain list, so the effect neither blocks input nor keeps the board busy.
        addEffectTo(e,false);
    }
    private float pieceDistance(Sprite s1,Sprite s2) {
        // Callers treat a result of exactly 1 as two orthogonally adjacent cells.
        return PreferenceStore.distance(s1.getGridX(),s1.getGridY(),s2.getGridX(),s2.getGridY());

    }
    private void removeDeadEffects() {
        // All three lists use index rollback after each removal; sprites leave both the list and
        // the layer they were drawn on.
        for (int i = 0; i < movingPieces.size(); i++) {
            if (movingPieces.get(i).isFinished()) {
                pieceLayer.removeChild(movingPieces.get(i));
                movingPieces.remove(i);
                i--;
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).isFinished()) {
                effectLayer.removeChild(effects.get(i));
                effects.remove(i);
                i--;
            }
        }
        for (int i = 0; i < lateEffects.size(); i++) {
            if (lateEffects.get(i).isFinished()) {
                effectLayer.removeChild(lateEffects.get(i));
                lateEffects.remove(i);
                i--;
            }
        }
    }
    private void addEffectTo(Actor e,boolean late){
        // The late flag decides whether the effect holds up taps and match resolution; see
        // lateEffects.
        ArrayList<Actor> list = (late ? lateEffects : effects);
        list.add(e);
        effectLayer.addChild(e);
    }

    private int pickRandomColor(int x,int y){
        // Picks a colour from 0 to 4 that none of the four neighbours has. For neighbours 0, 0, 2
        // and 4 the choices are 1 and 3. If every colour is taken, any of the five is used.
        ArrayList<Integer> colors = getNeighborColors(x, y);
        ArrayList<Integer> filtered = new ArrayList<Integer>();
        for(int i=0;i<5;i++){
            if(!colors.contains(i)){
                filtered.add(i);
            }
        }
        if(filtered.size()==0){
            return (int)Math.floor(Math.random()*5);
        }
        return filtered.get((int)Math.floor(Math.random()*filtered.size()));
    }
    private void handleBoardClick(){
        // While link or reward effects play, taps are ignored entirely.
        if(lateEffects.size()>0){
            return;
        }
        if (!Pointer.isTouchActive()) {
            return;
        }
        // A tap on a coin pickup belongs to the pickup, so the board does not see it.
        for(int i =0;i< pickups.size();i++){
            if(pickups.get(i).isTapped())return;
        }
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                // Acts on the first cell, in reading order, whose selected sprite is pressed and
                // at rest, and then returns, so one tap affects at most one piece.
                if (this.cells[x][y] != null && this.cells[x][y].hasSelected() && this.cells[x][y].firstSelected().isPressed() && this.cells[x][y].firstSelected().isAtRest()) {
                    Sprite selected = this.cells[x][y].firstSelected();
                    //if clicked on a bonus now, instead of moving,we use bonus.
                    if (bonusActive && selected.isFront()) {
                        Balloon p = (Balloon) selected;
                        // Booster 1 marks the tapped piece finished; collectDroppable then pulls
                        // it into the next match pass, where it is removed.
                        if (activeBonus == 1) {
                            useBonus(p);
                            clearBonusSelection();
                            AnalyticsTracker.getInstance().trackScreen("Use Bonus 1 at "+SaveData.get().level);
                            return;
                        } else if (activeBonus == 3) {
                            // Booster 3 turns the piece into mode 4 before using it, so
                            // triggerSpecial clears both its lines. Booster 4 makes it mode 3
                            // aimed at its own colour. Both skip special pieces, and such a tap
                            // falls through to normal selection.
                            if (!p.isShaded()) {
                                p.setMode(4);
                                useBonus(p);
                                clearBonusSelection();
                                AnalyticsTracker.getInstance().trackScreen("Use Bonus 3 at "+SaveData.get().level);
                                return;
                            }
                        } else if (activeBonus == 4) {
                            if (!p.isShaded()) {
                                p.setMode(3);
                                p.setCount(p.getLevel());
                                useBonus(p);
                                clearBonusSelection();
                                AnalyticsTracker.getInstance().trackScreen("Use Bonus 4 at "+SaveData.get().level);
                                return;
                            }
                        }
                    }
                    // A disabled cell can neither be selected nor be a swap target.
                    if(!this.cells[x][y].isEnabled()){
                        return;
                    }
                    // Tap-tap swapping: the first tap selects a piece, and the second tap on a
                    // different piece tries the swap. Either way the selection is cleared after
                    // the second tap.
                    if (selectedPiece == null) {
                        selectPiece(selected);
                        selected.rememberStart();
                    } else {
                        if(selectedPiece!=selected) {
                            trySwap(selectedPiece, selected);
                        }
                        clearSelection();
                        Pointer.reset();
                    }
                    return;
                }
            }
        }
    }
    private void addUnique(Balloon item, ArrayList<Balloon> list){
        // Linear contains check, so adding a piece keeps the list free of duplicates at the cost
        // of a scan.
        if(!list.contains(item)){
            list.add(item);
        }
    }

    private ArrayList<Integer> getNeighborColors(int x,int y){
        // Holds the top colours of up to four orthogonal neighbours. Duplicates are kept, and
        // neighbours off the board, in holes or without a top piece are skipped.
        ArrayList<Integer> next  = new ArrayList<Integer>();
        if(x-1>=0&&this.cells[x-1][y]!=null&&this.cells[x-1][y].hasTop()){
            next.add(this.cells[x-1][y].getTop().getLevel());
        }
        if(x+1<SaveData.get().cols&&this.cells[x+1][y]!=null&&this.cells[x+1][y].hasTop()){
            next.add(this.cells[x+1][y].getTop().getLevel());
        }
        if(y-1>=0&&this.cells[x][y-1]!=null&&this.cells[x][y-1].hasTop()){
            next.add(this.cells[x][y-1].getTop().getLevel());
        }
        if(y+1<SaveData.get().rows&&this.cells[x][y+1]!=null&&this.cells[x][y+1].hasTop()){
            next.add(this.cells[x][y+1].getTop().getLevel());
        }
        return next;
    }
    private void updateTimer(){
        // Subclasses can switch the hint off, and the countdown is paused while a hint is already
        // showing.
        if(!timerEnabled)return;
        if(hintPiece!=null){
            return;
        }
        if(hintTimer>0){
            // Only called from updatePlay on frames where the board is idle, so time spent
            // animating does not count toward the hint.
            hintTimer-= Display.delta;
        }
        if(hintTimer<=0){
            hintTimer = 600;
            activateHint();
        }
    }
    private boolean addToGroup(Balloon p,ArrayList<Balloon> group,boolean ignoreType){
         // Consumed pieces and pieces already in the group are skipped. With ignoreType set, the
         // piece is marked touched, which makes calculateScore count it in the squared term for
         // pieces hit by specials.
         if(!group.contains(p)&&!p.isConsumed()){
             group.add(p);
             if(ignoreType){
                 p.markTouched();
             }
             return true;
         }
         return false;
    }
    private ArrayList<Balloon> findPiecesOfColor(int level){
        ArrayList<Balloon> next = new ArrayList<Balloon>();
        // Scans a fixed 9 by 9 area, the board size layoutBoard sets.
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                if (this.cells[x][y] != null && this.cells[x][y].hasTop() && this.cells[x][y].getTop().getLevel()==level) {
                    next.add(this.cells[x][y].getTop());
                }
            }
        }
        return next;
    }
    private void scoreMatches(ArrayList<Balloon> all) {
        // The score uses the multiplier from before the increment. The first cascade of a move
        // scores at combo 1, the next at 2, and so on up to 5.
        int plus = calculateScore(all);
        // The raw total feeds star rating and the label, while addScore feeds the score goal; the
        // two are updated separately.
        score += plus;
        if(comboLevel<5) {
            comboLevel++;
        }
        addScore(plus);
        onScoreAdded(plus);
        spawnScoreEffect(plus, all);
    }
    private ArrayList<SpawnHint> findHint(ArrayList<ArrayList<GridPosition>> slots){
        // Gathers every hint path starting from any open spawn slot and returns the hint list of
        // one path picked at random, or null when no path exists.
        ArrayList<HintPath> paths = new ArrayList<HintPath>();
        for(int i=0;i<slots.size();i++){
            for(int j=0;j<slots.get(i).size();j++){
                paths.addAll(HintPath.findPaths(cells, slots.get(i).get(j), slots));
            }
        }
        if(paths.size()>0){
            return paths.get((int)Math.floor(Math.random()*paths.size())).getHints();
        }
        return null;
    }
    private void spawnScoreEffect(int score,ArrayList<Balloon> all){
        // Integer centroid of the matched pieces, where the floating score appears. The caller
        // only calls this with a non-empty group, so the division is by at least 1.
        int mx = 0;
        int my = 0;
        for(int i=0;i< all.size();i++){
            mx+=all.get(i).getX();
            my+=all.get(i).getY();
        }
        mx/=all.size();
        my/=all.size();

        Blinker effect = new Blinker(score,mx,my);
        effect.setCenter(mx,my);
        addEffect(effect);
    }
    private ArrayList<Balloon> findHorizontalRun(int gridX, int gridY) {
        // Returns the run that starts at (gridX, gridY) and extends right while pieces are front,
        // visible and the same colour. A hole or a different piece ends it, and a bad start cell
        // gives an empty list.
        horizontalBuffer.clear();
        ArrayList<Balloon> all = horizontalBuffer;
        if(this.cells[gridX][gridY]==null){
            return all;
        }
        Balloon p = this.cells[gridX][gridY].getTop();
        if (p != null && p.isFront() && p.isVisible()) {
            all.add(p);
        } else {
            return all;
        }
        for (int x = gridX + 1; x < SaveData.get().cols; x++) {
            if(this.cells[x][gridY]==null){
                return all;
            }
            Balloon next = this.cells[x][gridY].getTop();
            if(next!=null&&next.isFront()&&next.isVisible()&&next.getLevel()==p.getLevel()){
                all.add(next);
                continue;
            }
            //no longer in the horizontal run
            return all;
        }

        return all;
    }
    /**
     * The shown score climbs by 1/15 of the gap each frame, at least 25, and never passes the
     * score; when the score drops (a relax level-up) it snaps down to it. It starts at -1, so the
     * first frame sets the label: 1/15 truncates to 0, rises to 25, and is clamped back to 0.
     */
    private void updateScoreLabel(){
        if(displayedScore!=score||displayedScore<0) {

            // Both operands are ints, so the step is truncated before it is raised to the 25
            // minimum. A gap of 3000 moves 200 per frame, and a gap of 100 moves 25.
            float val = (score - displayedScore) /15;
            if(val<25){
                val = 25;
            }
            displayedScore += val;
            if (displayedScore > score) {
                displayedScore = score;
            }
            if (displayedScore != lastScoreShown) {
                lastScoreShown = displayedScore;
                String text = "" + displayedScore;
                // With a score goal the label reads "shown/target", and createHud picks the
                // smaller font for that case.
                if(goals.has(0)){
                    text+="/"+goals.get(0).getTarget();
                }
                goalLabel.setText(text);
                goalLabel.setOrigin(0.5f, 0.5f);
            }
        }

        // Runs every frame; updateMovesLabel returns early unless the move count changed.
        updateMovesLabel();

    }

    private void triggerSpecial(Balloon p,ArrayList<Balloon> group){
        // Only an unflagged special fires, and markFlagged at the end makes sure each special
        // fires once per resolution.
        if(!p.isShaded()||p.isFlagged()){
            return;
        }
        int level = p.getLevel();
        switch(p.getMode()){
            // Mode 1 hits every cell at the piece's y and mode 2 every cell at its x, matching the
            // row and column waves drawn in spawnBonusEffect. Each hit piece gets its count set to
            // this piece's colour, so a colour piece caught in the blast later clears that colour.
            case 1:
                clearColumn(p.getGridY(), group, level);
                break;
            case 2:
                clearRow(p.getGridX(),group,level);
                break;
            case 3:
                clearColor(p.getCount(), group);
                //blast specified color.
                break;
            case 4:
                clearColumn(p.getGridY(),group,level);
                clearRow(p.getGridX(),group,level);
                //shoot in all four directions.
                break;
            case 5:
                clearArea(p.getGridX(),p.getGridY(),group,level);
        }
        p.markFlagged();
    }
    private int getLevelFactor(int level){
        // Threshold compared with the lose count in updateDifficulty. Level 28 returns 2, so a
        // player with fewer than two losses gets the easy refills. Ranges are exclusive, so levels
        // 60, 120 and 250 fall through. Between 121 and 249, a multiple of 5 returns 4 first, so
        // 200 gives 4 and 124 gives 5.
        if(level>20&&level<60&&level%7==0){
            return 2;
        }
        if(level>60&&level<120&&level%6==0){
            return 3;
        }
        if(level>120&&level<250&&level%5==0){
            return 4;
        }
        if(level>120&&level<250&&level%4==0){
            return 5;
        }
        if(level>250&&level%5==0){
            return 6;
        }
        if(level==12){
            return 1;
        }
        if(level==19){
            return 2;
        }
        return 0;
    }
    @Override
    public void update() {
        // Cleanup runs even while the event bus is not ready, so animations keep finishing under a
        // dialog while game logic waits.
        super.update();
        removeDeadEffects();
        collectPickups();
        removeFinishedPieces();
        if (!EventBus.getInstance().isReady()) {
            return;
        }
        // Recomputed every frame. resetSwapState forces it true, but that only holds for the rest
        // of that frame.
        busy = hasPendingEffects();
        // After the level ends, only the retry check runs, and it reopens play once moves are
        // restored.
        if(!levelOver) {
            resolveMatches();
            updatePlay();
            updateGoals();
        }else{
            updateRetryState();
        }
        updateEvents();

    }
    private void updatePlay(){
        // Input is handled even while pieces fall. Dead-board checks, the hint timer and booster
        // badges wait until the board is idle and the goals are not yet reached.
        updateInteraction();
        if (!busy && !goalsReached) {
            ensureMoves();
            updateTimer();
            activateBonuses();
        }
    }
    private void updateGoals(){
        // Goals are judged only when nothing is moving, so a move's full cascade counts before a
        // win or a loss is decided.
        if(busy){
            return;
        }
        updateGoalCounts();
        checkGoalsComplete();
        if (!goalsReached) {
            checkFailure();
        }
    }
    private void updateInteraction(){
        if(goalsReached||levelOver){
            return;
        }
        // Drag is checked before taps. If the held piece just moved, the frame ends so the drag is
        // not also read as a tap.
        if(dragEnabled) {
            handleDrag();
            if(selectedPiece!=null&&selectedPiece.isRecentlyMoved()){
                return;
            }
        }
        handleBoardClick();
    }

    private void spawnInitialBonus() {
        // Runs only while LaunchFlags.firstLaunch is set and clears it at once. It tries up to 100
        // random cells for a non-special piece to turn into a colour piece, and gives one booster
        // 4 item if none is found.
        if(LaunchFlags.firstLaunch) {
            LaunchFlags.firstLaunch = false;
            boolean found = false;
            int tries = 0;
            while(!found&&tries<100) {
                tries++;
                int x = (int) Math.floor(Math.random() * 9);
                int y = (int) Math.floor(Math.random() * 9);
                if (cells[x][y] != null && cells[x][y].hasTop() && !cells[x][y].getTop().isShaded()) {
                    cells[x][y].getTop().setMode(3);
                    found = true;
                }
            }
            if(!found){
                ExperimentConfig.getInstance().changeItemCount(4,1);
            }
        }
    }

    /**
     * Handles a swap in which at least one swapped piece is special. matchPattern reorders pair
     * so that pair[0] has the first mode in the pair. Pieces that get flagged here will not fire
     * again in resolveSpecials.
     */
    private void resolveSwap(ArrayList<Balloon> group){
        // Both swapped sprites must still be front pieces. The method then returns early unless at
        // least one of them is special.
        if(swapFirst==null||swapSecond==null||!swapFirst.isFront()||!swapSecond.isFront()){
            return;
        }
        Balloon[] pair = {(Balloon)swapFirst,(Balloon)swapSecond};
        boolean used = false;
        if(!pair[0].isShaded()&&!pair[1].isShaded()){
            return;
        }
        boolean isBonus = false;
        // Colour piece with a plain piece: both are marked finished, and the colour piece is aimed
        // at its partner's colour, so when it fires it clears that colour.
        if(matchPattern(pair,3,0)){
            pair[0].markFinished();
            pair[1].markFinished();
            pair[0].setCount(pair[1].getLevel());
            used = true;
        }
        // Row line with area piece: clears the three y values around pair[0], each with its wave,
        // and skips any that fall off the board. At y 0, the loop skips -1 and clears 0 and 1.
        if(matchPattern(pair,1,5)){
            int minY = pair[0].getGridY();
            int maxY = pair[0].getGridY();
            for(int i=minY-1;i<=maxY+1;i++){
                if(i>=0&&i<SaveData.get().rows){
                    clearColumn(i, group, pair[0].getLevel());
                    spawnBonusEffect(1, pair[0].getGridX(), i);
                }
            }
            used = true;
            isBonus = true;
        }
        // Column line with area piece: the same as the block above, for the three x values around
        // pair[0].
        if(matchPattern(pair,2,5)){
            int minX = pair[0].getGridX();
            int maxX = pair[0].getGridX();
            for(int i=minX-1;i<=maxX+1;i++){
                if(i>=0&&i<SaveData.get().cols){
                    clearRow(i, group, pair[0].getLevel());
                    spawnBonusEffect(2,i,pair[0].getGridY());
                }
            }
            used = true;
            isBonus = true;
        }
        // Line with colour piece: after reordering, pair[0] is the line piece. Every piece of its
        // colour becomes a random line piece and is marked finished to fire later, then pair[0]'s
        // own line is cleared at once.
        if(matchPattern(pair,1,3)||matchPattern(pair,2,3)){
            for(int y= 0;y<SaveData.get().rows;y++){
                for(int x=0;x<SaveData.get().cols;x++) {
                    if (this.cells[x][y] != null && this.cells[x][y].hasTop()) {
                        Balloon next = this.cells[x][y].getTop();
                        if(next.getLevel()==pair[0].getLevel()){
                            next.setMode(Math.random()>0.5?1:2);
                            next.markFinished();
                        }
                    }
                }
            }
            addUnique(pair[1],group);
            if(pair[0].getMode()==1){
                clearColumn(pair[0].getGridY(), group, pair[0].getLevel());
                spawnBonusEffect(1,pair[0].getGridX(),pair[0].getGridY());
            }else{
                clearRow(pair[0].getGridX(),group,pair[0].getLevel());
                spawnBonusEffect(2,pair[0].getGridX(),pair[0].getGridY());
            }
            used = true;
        }
        // Two colour pieces: clearRow runs for every x, which sweeps the whole board.
        if(matchPattern(pair,3,3)){
            for(int x=0;x<SaveData.get().cols;x++){
                clearRow(x, group, pair[0].getLevel());
                spawnBonusEffect(2,x,pair[0].getGridY());
            }
            used = true;
            isBonus = true;
        }
        // pair[0] is the colour piece and pair[1] is the area piece.
        if(matchPattern(pair,3,5)){
            //clear every piece of the first color and blast around each piece of the second color
            clearColor(pair[0].getLevel(), group);
            ArrayList<Balloon> items = findPiecesOfColor(pair[1].getLevel());
            for(int i=0;i<items.size();i++){
                clearArea(items.get(i).getGridX(),items.get(i).getGridY(), group, items.get(i).getLevel());
            }
            used = true;
            isBonus = true;
        }
        // Two area pieces blast a Manhattan radius of 3 instead of the usual 2.
        if(matchPattern(pair,5,5)){
            clearRadius(pair[0].getGridX(),pair[0].getGridY(),group,pair[0].getLevel(),3);
            used = true;
            isBonus = true;
        }
        // Two line pieces: if both run the same way, pair[0] is switched to the other direction,
        // so together they clear a row and a column. Both are marked finished and fire later in
        // resolveSpecials.
        if(matchPattern(pair,1,2)||matchPattern(pair,1,1)||matchPattern(pair,2,2)){
            if(pair[0].getMode()==pair[1].getMode()){
                pair[0].setMode(pair[1].getMode()==1?2:1);
            }
            pair[0].markFinished();
            pair[1].markFinished();

            used =  true;
        }
        // Combinations whose whole effect is applied here are flagged, so resolveSpecials does not
        // fire them again. The other combinations leave their pieces unflagged on purpose.
        if(isBonus){
            pair[0].markFlagged();
            pair[1].markFlagged();
        }
        if(used){
            addUnique(pair[0],group);
            addUnique(pair[1],group);
        }
    }
    private boolean matchPattern(Balloon[] pair,int type1,int type2){
        // Order-free test. When it matches, it reorders the shared array in place, so later checks
        // in resolveSwap see the piece with mode type1 first.
        if(isPair(pair[0], pair[1], type1, type2)) {
            if(pair[0].getMode()==type2){
                Balloon temp = pair[0];
                pair[0] = pair[1];
                pair[1] = temp;
            }
            return true;
        }
        return false;
    }
    private ArrayList<Balloon> allMatched = new ArrayList<Balloon>();
    private ArrayList<Balloon> collectAllMatches() {
        // Returns the reused allMatched list. resolveMatches passes this same object through the
        // whole pipeline, and triggerSpecial and collectDroppable grow it, so it stays valid only
        // until the next call.
        allMatched.clear();
        ArrayList<Balloon> all = allMatched;
        ArrayList<Balloon> vertical = findVerticalMatches();
        ArrayList<Balloon> horizontal = findHorizontalMatches();
        for (int i = 0; i < vertical.size(); i++) {
            if (!all.contains(vertical.get(i))) {
                all.add(vertical.get(i));
            }
        }
        for (int i = 0; i < horizontal.size(); i++) {
            if (!all.contains(horizontal.get(i))) {
                all.add(horizontal.get(i));
            }
        }
        return all;
    }
    private void resolveSpecials(ArrayList<Balloon> all) {
        boolean keepLooking = true;
        boolean found  = false;
        // Repeats passes until a pass fires nothing. triggerSpecial can append newly hit specials
        // to the list during a pass, and each fired piece is flagged, so the loop ends once no
        // unflagged special is left.
        while (keepLooking) {
            keepLooking = false;
            for (int i = 0; i < all.size(); i++) {
                Balloon p = all.get(i);
                if(p.isShaded()&&!p.isFlagged()&&!p.isConsumed()){
                    activatePiece(p);
                    keepLooking = true;
                    found  =true;
                    triggerSpecial(p, all);
                }
            }
        }
        // The bonus sound plays once per resolution, however many specials fired.
        if(found){
            Sounds.playSound(Sounds.bonusSound);
        }
    }
    private int randomPieceType(){
        // Colour in the range 0 to 4.
        return (int)Math.floor(Math.random()*5);
    }
    private int lastMovesShown = -1;
    private void clearColor(int color,ArrayList<Balloon> group){
        // Collects every visible top piece of the given colour and marks each one touched for
        // scoring.
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] != null && this.cells[x][y].topIsVisible() && this.cells[x][y].getTop().getLevel() == color) {
                    addToGroup(this.cells[x][y].getTop(), group, true);
                }
            }
        }
    }

    private Balloon pickRandomPiece(){
        // Picks a random non-special top piece, or returns null when there is none;
        // useRemainingMoves relies on catching the failure that follows a null.
        ArrayList<Balloon> nonBonus = new ArrayList<Balloon>();
        for (int x = 0; x < SaveData.get().cols; x++) {
            for (int y = 0; y < SaveData.get().rows; y++) {
                if (this.cells[x][y] != null && this.cells[x][y].hasTop() && !this.cells[x][y].getTop().isShaded()) {
                    nonBonus.add(this.cells[x][y].getTop());
                }
            }
        }
        if(nonBonus.size()>0) {
            return nonBonus.get((int) Math.floor(Math.random() * nonBonus.size()));
        }
        return null;
    }
    private void collectDroppable(ArrayList<Balloon> all) {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                // Pulls in pieces marked finished by boosters or by resolveSwap, so they are
                // removed even though they are not part of any run.
                if (this.cells[x][y] != null && this.cells[x][y].hasTop() && this.cells[x][y].getTop().isMarkedFinished()) {
                    if(!this.cells[x][y].getTop().isConsumed()) {
                        addUnique(this.cells[x][y].getTop(), all);
                    }
                }
            }
        }
    }
    private void clearColumn(int y, ArrayList<Balloon> group, int level) {
        // Walks every x at the given y. Each hit piece gets its count set to level, which aims any
        // colour piece caught in the line at that colour.
        for (int x = 0; x < SaveData.get().cols; x++) {
            if (this.cells[x][y] != null && this.cells[x][y].hasTop()) {
                this.cells[x][y].getTop().setCount(level);
                addToGroup(this.cells[x][y].getTop(), group, true);
            }

        }
    }

    private int getStarScore(int id){
        // Star thresholds come from the move target. For 10 moves, two stars need (100*10+600)*10
        // = 16000 and three stars need 26000. For 20 moves, the per-move values cap at 2500 and
        // 4600, giving 50000 and 92000.
        int goal = goals.get(2).getTarget();
        switch(id){
            case 2:
                int twoStarPerMove = 100*goal+600;
                if(twoStarPerMove>2500){
                    twoStarPerMove = 2500;
                }
                return twoStarPerMove *goal;
            case 3:
                int threeStarPerMove = 200*goal+600;
                if(threeStarPerMove>5000){
                    threeStarPerMove = 5000;
                }
                return threeStarPerMove *goal;
        }
        return 0;
    }
    private void clearArea(int x, int y, ArrayList<Balloon> group,int level) {
        // Radius 2 in Manhattan distance covers a diamond of up to 13 cells.
        clearRadius(x, y, group, level, 2);
    }

    private ArrayList<Balloon> findVerticalRun(int gridX, int gridY) {
        // Same as findHorizontalRun, going downward from (gridX, gridY) into the reused
        // verticalBuffer.
        verticalBuffer.clear();
        ArrayList<Balloon> all = verticalBuffer;
        if(this.cells[gridX][gridY]==null){
            return all;
        }
        Balloon p = this.cells[gridX][gridY].getTop();
        if (p != null && p.isFront() && p.isVisible()) {
            all.add(p);
        } else {
            return all;
        }
        for (int y = gridY + 1; y < SaveData.get().rows; y++) {
            if(this.cells[gridX][y]==null){
                return all;
            }
            Balloon next = this.cells[gridX][y].getTop();
            if(next!=null&&next.isFront()&&next.isVisible()&&next.getLevel()==p.getLevel()){
                all.add(next);
                continue;
            }
            //no longer in the vertical run
            return all;
        }

        return all;
    }
    private void clearRadius(int x, int y,ArrayList<Balloon> group,int level,int radius){
        for (int y0 = 0; y0 < SaveData.get().rows; y0++) {
            for (int x0 = 0; x0 < SaveData.get().cols; x0++) {
                if (this.cells[x0][y0] != null && this.cells[x0][y0].hasTop()) {
                    // Manhattan distance, so radius 3 around an inner cell reaches up to 25 cells.
                    // Each hit piece is aimed at level, like the line clears.
                    int dist = Math.abs(x - x0) + Math.abs(y - y0);
                    if (dist <= radius) {
                        this.cells[x0][y0].getTop().setCount(level);
                        addToGroup(this.cells[x0][y0].getTop(), group, true);
                    }
                }
            }
        }
    }
    private boolean isPair(Balloon first, Balloon second, int type1, int type2){
        // Order-insensitive test: the pair matches if one piece has mode type1 and the other
        // type2.
        if(first.getMode()==type1&&second.getMode()==type2){
            return true;
        }
        if(first.getMode()==type2&&second.getMode()==type1){
            return true;
        }
        return false;
    }
    private void clearRow(int x, ArrayList<Balloon> group,int level) {
        // Walks every y at the given x; the counterpart of clearColumn.
        for (int i = 0; i < SaveData.get().rows; i++) {
            if (this.cells[x][i] != null && this.cells[x][i].hasTop()) {
                this.cells[x][i].getTop().setCount(level);
                addToGroup(this.cells[x][i].getTop(), group, true);
            }
        }
    }

    private void initBackground() {
        BackgroundActor background = new BackgroundActor(TextureAtlas.backgroundTexture,false);
        background.setAlpha(0.75f);
        addActor(background);
    }
    private int countPieces(){
        // Rebuilds colorCounter from the cell contents of types 2 to 5, which the HUD colour bar
        // reads. It returns the total of countUnlocked over all cells, which updateDifficulty and
        // spawnPieces test.
        colorCounter.reset();
        int unlockedCount = 0;
        for(int y=0;y<SaveData.get().rows;y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if(this.cells[x][y]==null)continue;
                for(int i = 2;i<=5;i++){
                    if(this.cells[x][y].hasType(i)){
                        colorCounter.add(i,1);

                    }
                }
                unlockedCount+= this.cells[x][y].countUnlocked();
            }
        }
        return unlockedCount;
    }
    private void initDifficulty(String s){
        // The difficulty table, keyed by the whole layout string, replaces the move target and the
        // move count parsed from the layout. Refills avoid neighbour colours 25% of the time below
        // level 20, and 75 to 100% of the time after that.
        if(ExperimentConfig.getInstance().isDifficultyEnabled()&& SaveData.get().movesSinceChange ==0){
            System.out.println("Init difficult");
            difficultModeOn = true;
            int moves = DifficultyTable.getInstance().lookup(s);

            goals.get(2).setTarget(moves);
            goals.get(2).setCount(moves);
            if(SaveData.get().level<20){
                bonusChance = 0.25f;
            }else {
                bonusChance = 0.75f + (float) Math.random() * 0.25f;

            }
        }
    }
    private int calculateStars(){
        // Levels without a moves entry always get three stars. Otherwise the raw score is compared
        // with getStarScore thresholds, and one star is the minimum.
        if(!goals.has(2)){
            return 3;
        }
        if(score>=getStarScore(3)) {
            return 3;
        }else if(score>=getStarScore(2)) {
            return 2;
        }
        else
            return 1;
    }
    protected TextLabel movesLabel;
    private Actor pieceLayer;
    protected Actor hudLayer;
    private void layoutBoard() {
        // Cells are sized to fill the width unless the board would take more than 60% of the
        // height. On a 1080x1920 portrait screen, cells are 120 pixels and offsetY is 420. On
        // 1920x1080, cells shrink to 72 pixels, giving offsetX 636 and offsetY 216.
        SaveData.get().cols = 9;
        SaveData.get().rows = 9;
        SaveData.get().cellSize = Display.width / SaveData.get().cols;
        if(SaveData.get().cellSize*SaveData.get().rows>0.6f*Display.height){
            SaveData.get().cellSize = (0.6f*Display.height)/SaveData.get().rows;
        }
        SaveData.get().offsetX = (Display.width - (SaveData.get().cellSize * SaveData.get().cols)) * 0.5f;
        SaveData.get().offsetY = (Display.height - (SaveData.get().cellSize * SaveData.get().rows))*0.5f;
        SaveData.get().refresh();
    }
    private int calculateScore(ArrayList<Balloon> group) {
        // Pieces hit by specials and pieces from plain runs are squared separately, then
        // multiplied by 100 times the combo. Three plain pieces at combo 1 give 900. Five plain
        // plus four touched at combo 2 give 5000 + 3200 = 8200.
        int touched = 0;
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).isTouched()) {
                touched++;
            }
        }
        int normal = group.size() - touched;
        return (touched*touched) * 100*comboLevel + (normal*normal*100*comboLevel);

    }
    private void createCells() {
        // Every cell starts as an empty group on pieceLayer; loadLevel may then remove some to
        // make holes.
        cells = new SpriteGroup[SaveData.get().cols][SaveData.get().rows];
        for (int x = 0; x < SaveData.get().cols; x++) {
            for (int y = 0; y < SaveData.get().rows; y++) {
                cells[x][y] = new SpriteGroup();
                pieceLayer.addChild(cells[x][y]);
                cells[x][y].warpTo(x, y);
            }
        }
    }

    private boolean hasPossibleMove() {
        // Trial-swaps each cell with its four neighbours and stops at the first swap that forms a
        // run.
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (canSwapWith(x, y, 1, 0) || canSwapWith(x, y, -1, 0) || canSwapWith(x, y, 0, 1) || canSwapWith(x, y, 0, -1)) {
                    return true;

                }
            }
        }
        return false;
    }
    private ArrayList<Balloon> groupBuffer = new ArrayList<Balloon>();
    private void groupMatches(ArrayList<Balloon> all){
        // Works on a copy so the shared match list stays intact. Each pass seeds a group with one
        // piece, then grows it with same-coloured pieces at distance 1 until nothing joins, giving
        // connected same-colour groups.
        ArrayList<Balloon> copy = new ArrayList<Balloon>(all);
        while(copy.size()>0){
            groupBuffer.clear();
            ArrayList<Balloon> currentGroup = groupBuffer;
            currentGroup.add(copy.get(0));
            copy.remove(0);
            boolean hasAdd = true;
            while(hasAdd){
                hasAdd = false;
                for(int i=0;i<copy.size();i++){
                    for(int j=0;j<currentGroup.size();j++){
                        if(copy.get(i).getLevel()==currentGroup.get(j).getLevel()){
                            if(pieceDistance(copy.get(i),currentGroup.get(j))==1){
                                if(!currentGroup.contains(copy.get(i))){
                                    currentGroup.add(copy.get(i));
                                }
                                copy.remove(i);
                                i--;
                                hasAdd = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Only groups of four or more can create a special. The candidate is swapFirst or
            // swapSecond if either is in the group, so the special appears where the player moved;
            // otherwise it is the last non-special piece in group order.
            if(currentGroup.size()>3) {
                boolean foundSecond = false;
                boolean foundFirst = false;
                Balloon validCandidate = null;
                for (int i = 0; i < currentGroup.size(); i++) {
                    if(!currentGroup.get(i).isShaded()){
                        Balloon p = currentGroup.get(i);
                        if(p.isShaded()){
                            //can't allow shaded pieces.
                            continue;
                        }
                        if(p==swapFirst){
                            foundFirst = true;
                        }
                        if(p==swapSecond){
                            foundSecond = true;
                        }
                        if(foundFirst){
                            validCandidate = (Balloon)swapFirst;
                        }else if(foundSecond){
                            validCandidate = (Balloon)swapSecond;
                        }else{
                            validCandidate = p;
                        }
                    }
                }
                if(validCandidate!=null) {
                    promotePiece(validCandidate, currentGroup);
                }
            }
        }
    }
    private boolean hasPendingEffects() {
        // The board is busy while any late effect plays or any cell reports movement; this gates
        // resolution, goals and idle-only actions.
        if (lateEffects.size() > 0) {
            return true;
        }
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] != null && this.cells[x][y].isMoving()) {
                    return true;
                }
            }
        }
        return false;
    }
    private void ensureMoves() {
        // Only runs after a resolution or fill has set the flag, and clears it so the check runs
        // once per settle.
        if (!needsRefill) {
            return;
        }
        needsRefill = false;
        if(hasPossibleMove()){

            return;
        }
        // A dead board is reshuffled. Non-special pieces are launched off, then the board is
        // refilled and cleared again until a move exists. dropCells then animates the new layout,
        // and special pieces keep their cells.
        fillEmptyCells();
        while (!hasPossibleMove()) {
            dropDisplaced();
            fillBoard();
        }
        dropCells();
    }
    private void updateGoalCounts(){
        // Also refreshes colorCounter for the HUD bar. The tile goal count is the sum of
        // countBelowTop over all cells.
        countPieces();
        int enableCount = 0;
        for(int y=0;y<SaveData.get().rows;y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if(this.cells[x][y]==null)continue;
                this.cells[x][y].containsType(2);
                this.cells[x][y].containsType(3);
                enableCount+= this.cells[x][y].countBelowTop();

            }
        }
        if (goals.has(1)) {
            goals.get(1).setCount(enableCount);
            // The first time the tile goal reaches zero, a one-time message shows how much score
            // is still needed.
            if(enableCount==0){
                if(!bonusTextShown) {
                    bonusTextShown = true;
                    showBonusText();
                }
            }
        }
    }
    private boolean trySpawnSpecial(ArrayList<Balloon> all) {
        // Fires at most one unflagged, unconsumed colour piece per pass. It is marked popped and a
        // late link effect is drawn to each target. While the links play the board stays busy and
        // needsMatchCheck stays set, so the next pass finds the same matches, skips the popped
        // piece, and lets resolveSpecials clear the colour.
        for (int i = 0; i < all.size(); i++) {
            Balloon p = all.get(i);
            if (p.isShaded()&&!p.isFlagged() && !p.isConsumed() && p.getMode() == 3 && !p.isPopped()) {
                all.get(i).markPopped();
                ArrayList<Balloon> targets = new ArrayList<Balloon>();
                clearColor(all.get(i).getCount(), targets);
                for (int j = 0; j < targets.size(); j++) {
                    LinkEffect linkEffect = new LinkEffect(all.get(i), targets.get(j));
                    addEffectTo(linkEffect, true);
                }
                return true;
            }
        }
        return false;
    }
    private void initLayers() {
        // The three layers are added in this order, with effectLayer added last.
        addActor(pieceLayer = new Actor());
        pieceLayer.initLayer();
        addActor(hudLayer = new Actor());
        hudLayer.initLayer();
        addActor(effectLayer = new Actor());
        effectLayer.initLayer();
    }
    private void requestMatch() {
        this.needsMatchCheck = true;
    }
    /**
     * One list per column of the empty cells a falling piece can reach, rebuilt by each
     * spawnPieces call.
     */
    ArrayList<ArrayList<GridPosition>> spawnSlots = new ArrayList<ArrayList<GridPosition>>();
    private void trySwap(Sprite a, Sprite b) {
        clearHint();
        // Booster 2 allows a swap of any two pieces, near or far. bonusPending is set after
        // finishSwap clears it, so a swap that makes no match is kept rather than undone.
        if (bonusActive && activeBonus == 2) {
            AnalyticsTracker.getInstance().trackScreen("Use Bonus 2 at "+SaveData.get().level);
            swapPieces(a, b);
            finishSwap();
            clearBonusSelection();
            bonusPending = true;
            needsRefill = true;
            return;
        }else {
            // Without the booster only orthogonal neighbours swap; for any other pair the call
            // does nothing.
            if (pieceDistance(a, b)==1) {
                adjacentSwap = true;
                swapPieces(a, b);
                finishSwap();
                return;
            }
        }


    }
    private void resolveMatches(){
        // Runs once per idle frame while a check is pending. The success branch leaves
        // needsMatchCheck set, so the next idle frame checks the settled board again for cascades.
        if (busy || !needsMatchCheck) {
            return;
        }
        ArrayList<Balloon> all  = collectAllMatches();
        // resolveSwap runs before collectDroppable so the pieces it marks finished are gathered in
        // the same pass.
        resolveSwap(all);
        collectDroppable(all);
        if (all.size() > 0) {
            // When a colour piece starts its link animation, the rest waits for a later pass.
            if (!trySpawnSpecial(all)) {
                applyPendingBonus();
                // Promotion runs before specials fire and scoring is counted before removal. The
                // remaining steps in order detach the matched pieces, move them to the moving
                // list, let columns fall, drop pieces that reached the bottom, refill, and reset
                // triggers and swap state.
                groupMatches(all);
                resolveSpecials(all);
                scoreMatches(all);
                removeMatched(all);
                collectFallingCells();
                settleColumns();
                dropPieces();
                spawnPieces();
                resetTriggers();
                resetSwapState();
            } else {
                needsMatchCheck = true;
            }
        } else {
            comboLevel = 1;
            // No match after a player's own swap undoes it. swapPieces raises needsMatchCheck
            // again, so it is cleared on the next line to avoid checking the undo.
            if (!bonusPending) {
                swapPieces(swapFirst, swapSecond);
            } else {
                onNoMatch();
            }
            needsMatchCheck = false;
        }
    }

    /**
     * Hook for subclasses, called when a check finds nothing after a booster swap or a finished
     * cascade.
     */
    private void onNoMatch() {
    }
    private void showBonusText(){
        // Reads the score goal's count and puts it in place of the "%" in the localised text; the
        // text is skipped when the count is zero or there is no score goal.
        int moves = 0;
        if(goals.has(0)){
            moves = goals.get(0).getCount();
        }
        if(moves>0){
            FloatingText info = new FloatingText(Fonts.largeFont,LocalizedStrings.scoreLeftLabels[LocalizedStrings.languageIndex].replace("%",""+moves),0,0,0.0005f);
            info.setDuration(5);
            info.setOrigin(0.5f,0.45f);
            EventBus.getInstance().add(info);
        }
    }

    /**
     * A retry clears levelOver once the move limit count is above zero again.
     */
    private void updateRetryState(){
        // The move limit entry comes from goals.getMoveLimit(); retryAllowed is also passed to the
        // game-over dialog.
        if(retryAllowed&&goals.getMoveLimit().getCount()>0){
            levelOver = false;
        }
    }
    private void collectFallingCells() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                // A cell can hold several removed sprites, so each cell is drained before moving
                // on.
                while (this.cells[x][y] != null && this.cells[x][y].hasRemoved()) {
                    Sprite removed = this.cells[x][y].firstRemoved();
                    this.cells[x][y].removeChild(removed);
                    movingPieces.add(removed);
                }
            }
        }
    }
    // Pieces that reached the lowest cell of their column leave the board.
    private void dropPieces() {
        // Repeats full scans while pieces keep leaving. A piece counts as lowest when no cell
        // exists below it, so holes below it do not count. Each drop requests a new match check.
        // After the scans it settles the columns and recurses, because settling can bring another
        // piece down to the bottom.
        boolean settled = false;
        boolean dropped = false;
        while (!settled) {
            settled = true;
            for (int y = 0; y < SaveData.get().rows; y++) {
                for (int x = 0; x < SaveData.get().cols; x++) {
                    if (this.cells[x][y] != null && this.cells[x][y].hasStuck()) {
                        Sprite piece = this.cells[x][y].firstStuck();
                        boolean lowest = true;
                        for (int below = y + 1; below < SaveData.get().rows; below++) {
                            if (this.cells[x][below] != null) {
                                lowest = false;
                            }
                        }
                        if (lowest) {
                            detachPiece(piece);
                            needsMatchCheck = true;
                            settled = false;
                            dropped = true;
                        }
                    }
                }
            }
        }
        if (dropped) {
            settleColumns();
            dropPieces();
        }
    }
    private void removeFinishedPieces(){
        // Runs every frame, removing finished sprites from both their cell and the piece layer.
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                while (this.cells[x][y] != null && this.cells[x][y].hasFinished()) {
                    Sprite removed = this.cells[x][y].firstFinished();
                    this.cells[x][y].removeChild(removed);
                    pieceLayer.removeChild(removed);
                }
            }
        }

    }

    private void placePiece(Sprite s, int x, int y) {
        // Holes take no sprite, and a cell cannot take a second active sprite. In both cases the
        // call does nothing, apart from a console message in the second case.
        if(cells[x][y]==null){
            return;
        }
        if(s.isActive()&&cells[x][y].hasActive()){
            System.out.println("CANT ADD COLLIDE OBJECT WHEN THERE IS OTHER COLLIDE OBJECT!");
            return;
        }
        s.warpTo(x, y);
        this.pieceLayer.addChild(s);
        cells[x][y].addChild(s);
    }
    /**
     * Besides its own cell, the four orthogonal neighbours get a trigger check. resetTriggers
     * resets all triggers at the end of the resolution.
     */
    private void removePiece(Balloon p) {
        int x = p.getGridX();
        int y = p.getGridY();
        // The removed piece's own cell is triggered.
        this.cells[x][y].trigger();
        if (x > 0 && this.cells[x - 1][y] != null) {
            this.cells[x - 1][y].checkTrigger();
        }
        if (x < SaveData.get().cols - 1 && this.cells[x + 1][y] != null) {
            this.cells[x + 1][y].checkTrigger();
        }
        if (y > 0 && this.cells[x][y - 1] != null) {
            this.cells[x][y - 1].checkTrigger();
        }
        if (y < SaveData.get().rows - 1 && this.cells[x][y + 1] != null) {
            this.cells[x][y + 1].checkTrigger();
        }
        // Consumed pieces stay in their cell; other pieces are detached to animate away and may
        // leave a coin behind.
        if(!p.isConsumed()){
            detachPiece(p);
            maybeSpawnPickup(p);
        }
    }
    private void maybeSpawnPickup(Balloon at){
        // The pickup chance starts at 10% and falls by 0.5 points per gold collected, with a floor
        // of 3%. After 10 gold it is 5%, and from 14 gold on it stays at 3%.
        float factor = Math.max(0.10f-bonusScore*0.005f,0.03f);
        if(Math.random()<factor){
            CoinPickup effect = new CoinPickup();
            effectLayer.addChild(effect);
            effect.setCenter(at.getX(),at.getY());
            pickups.add(effect);
        }
    }
    /**
     * Hook that runs after goals and difficulty are set and before the board is first filled.
     */
    protected void onLevelLoaded() {

    }

    private void removeMatched(ArrayList<Balloon> all) {
        // Every piece in the pass goes through removePiece; the collect sound plays once
        // afterwards.
        for (int i = 0; i < all.size(); i++) {
            removePiece(all.get(i));

        }
        Sounds.playSoundAtVolume(Sounds.collectGemSound,0.75f);
    }

    private void selectPiece(Sprite piece) {
        // Anchoring keeps the piece in its cell while held, and clearSelection releases it.
        selectedPiece = piece;
        piece.setAnchored(true);
    }

    private void clearSelection() {
        if (selectedPiece == null) {
            return;
        }
        selectedPiece.setAnchored(false);

        selectedPiece = null;
    }
    protected void addScore(int score){
        // Only the score goal's count grows; the raw score field is updated separately in
        // scoreMatches.
        if(goals.has(0)){
            goals.get(0).addCount(score);
        }
    }

    protected void onScoreAdded(int score) {

    }
    protected void addBonusMove(){
        // Adds one to the moves entry; applyPendingBonus calls it when an adjacent swap makes a
        // match.
        if(goals.has(2)){
            goals.get(2).addCount(1);
        }
    }
    private void dropDisplaced() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                // Removes every non-special top piece at once, without animation, so fillBoard can
                // lay down a fresh set around the specials.
                if (this.cells[x][y] != null && this.cells[x][y].hasTop() && !this.cells[x][y].getTop().isShaded()) {
                    pieceLayer.removeChild(this.cells[x][y].getTop());
                    this.cells[x][y].removeChild(this.cells[x][y].getTop());
                }

            }

        }
    }
    protected Balloon spawnRandomPiece(int x, int y) {
        return spawnPiece(x,y,-1);
    }
    protected Balloon spawnPiece(int x, int y,int type) {
        // Holes return null, and callers check for it. A type of -1 means a random colour.
        if(cells[x][y]==null){
            return null;
        }

        Balloon next;
        if(type==-1) {
            next = new Balloon(randomPieceType());
        }else{
            next = new Balloon(type);
        }
        placePiece(next, x, y);
        return next;
    }
    private void clearHint() {
        // Releases the anchored hint piece and restarts the countdown, so a new hint needs another
        // full 600 idle units.
        if (hintPiece != null) {
            hintPiece.setAnchored(false);

            hintPiece = null;
        }
        hintTimer = 600;
    }
    private void resetSwapState() {
        // After a successful resolution, the next empty check must not undo a swap, ensureMoves
        // must test the settled board, and the frame must count as busy.
        bonusPending = true;
        needsRefill = true;
        busy = true;
        swapFirst = null;
        swapSecond = null;
    }
    private void detachPiece(Sprite p){
        if(p==null){
            return;
        }
        int x = p.getGridX();
        int y = p.getGridY();
        // Marks the sprite removed and hands it to movingPieces so it keeps animating outside the
        // grid; a null piece is ignored.
        p.markRemoved();
        this.cells[x][y].removeChild(p);
        movingPieces.add(p);
    }
    private void fillEmptyCells() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                // Every non-special top piece is launched and handed to movingPieces, leaving only
                // specials and empty cells for the refill loop in ensureMoves.
                if (this.cells[x][y] != null && (!this.cells[x][y].hasTop() || !this.cells[x][y].getTop().isShaded())) {
                    if (this.cells[x][y].hasTop()) {
                        this.cells[x][y].getTop().launch();
                        movingPieces.add(cells[x][y].getTop());
                        this.cells[x][y].removeChild(this.cells[x][y].getTop());
                    }
                }
            }
        }
    }
    // Shaded pieces snap back to their cells, the others restart above the board and fall in.
    private void dropCells() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] != null && this.cells[x][y].hasTop()) {
                    if (this.cells[x][y].getTop().isShaded()) {
                        this.cells[x][y].getTop().warpTo(x, y);
                    } else {
                        this.cells[x][y].getTop().translate(0, -Display.height);
                        this.cells[x][y].getTop().startFall();
                    }
                }
            }
        }
    }

    private void promotePiece(Balloon p,ArrayList<Balloon> group) {
        // Pieces that are already special keep their mode.
        if(p.getMode()!=0){
            //already a special piece
            return;
        }
        int setType = 0;
        int currentX = 0;
        int currentY = 0;

        ArrayList<Integer> horizontal = new ArrayList<Integer>();
        ArrayList<Integer> vertical = new ArrayList<Integer>();
        // For each member, counts the distinct x values in its row and the distinct y values in
        // its column among the group. currentX keeps the widest row and currentY the tallest
        // column.
        for(int i=0;i<group.size();i++){
            Balloon next = group.get(i);
            horizontal.clear();
            horizontal.add(next.getGridX());
            vertical.clear();
            vertical.add(next.getGridY());
            int tx = next.getGridX();
            int ty = next.getGridY();
            for (int j = 0; j < group.size(); j++) {
                Balloon other = group.get(j);
                if(other.getGridY()==ty){
                    if(!horizontal.contains(other.getGridX())){
                        horizontal.add(other.getGridX());
                    }
                }
                if(other.getGridX()==tx){
                    if(!vertical.contains(other.getGridY())){
                        vertical.add(other.getGridY());
                    }
                }

            }
            if(horizontal.size()>currentX){
                currentX = horizontal.size();
            }
            if(vertical.size()>currentY){
                currentY = vertical.size();
            }

        }

        // Four in a line gives a random line piece, and a group with three across and three down
        // gives an area piece. If either line reaches five, the result is a colour piece. A
        // straight five gives currentX 5, so mode 3. An L of three by three gives mode 5. Three by
        // two gives no promotion.
        if(currentX==4||currentY==4){
            setType = Math.random()>0.5?1:2;
        }
        int finalType = 3;
        if(currentX>=3&&currentY>=3){
            setType = 5;
        }
        if(currentX<5&&currentY<5){
            finalType = setType;
        }

        // markActive is set together with the new mode.
        if(finalType!=0){
            p.setMode(finalType);
            p.markActive();
        }
    }
    private void settleColumns() {
        boolean keepLooking = true;
        // Repeats passes until nothing moves. Each hovered piece moves to the next existing cell
        // below, skipping holes, if that cell has no active sprite. A blocked cell holding a front
        // piece keeps it.
        while (keepLooking) {
            keepLooking = false;
            for (int x = 0; x < SaveData.get().cols; x++) {
                for (int y = 0; y < SaveData.get().rows - 1; y++) {
                    if (this.cells[x][y] != null && this.cells[x][y].hasHovered()) {
                        Sprite piece = this.cells[x][y].firstHovered();
                        if (this.cells[x][y].isBlocked() && piece.isFront()) {
                            continue;
                        }
                        for (int k = y + 1; k >= 0 && k <= SaveData.get().rows - 1; k++) {
                            if (this.cells[x][k] != null) {
                                if (!this.cells[x][k].hasActive()) {
                                    this.cells[x][y].removeChild(piece);
                                    this.cells[x][k].addChild(piece);
                                    piece.placeAndFall(x, k);
                                    keepLooking = true;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    private void activateHint(){
        // Anchors the piece that the trial swap placed in a match. If the search found no swap,
        // nothing changes and the timer has already restarted.
        Sprite[] swap = findSwappablePair();
        if(swap==null)return;
        hintPiece = swap[0];
        if(hintPiece!=null){
            hintPiece.setAnchored(true);
        }
    }
    private void swapPieces(Sprite a, Sprite b) {
        // Exchanges cell membership and grid coordinates, animates both sprites, records the pair
        // and requests a check. Undoing a swap calls this with the same pair.
        int ax = a.getGridX();
        int ay = a.getGridY();
        int bx = b.getGridX();
        int by = b.getGridY();
        SpriteGroup cellA = this.cells[ax][ay];
        SpriteGroup cellB = this.cells[bx][by];
        cellA.removeChild(a);
        cellB.removeChild(b);
        cellA.addChild(b);
        cellB.addChild(a);
        a.setGridPos(bx, by);
        a.moveToGrid(bx, by);
        b.setGridPos(ax, ay);
        b.moveToGrid(ax, ay);
        swapFirst = a;
        swapSecond = b;
        needsMatchCheck = true;
    }

    private void finishSwap() {
        // Clears bonusPending for a normal swap, so a swap with no match is undone; booster 2 sets
        // the flag again right after this call.
        clearSelection();
        requestMatch();
        bonusPending = false;
    }
    /**
     * Any move limit that is exhausted fails the level.
     */
    private void checkFailure(){
        // Skipped once the level is over, so the fail dialog is posted once.
        if(levelOver)return;
        ArrayList<GoalEntry> list = goals.entries();
        boolean hit = false;
        for(int i=0;i<list.size();i++){
            GoalEntry e = list.get(i);
            if(e.isMoveLimit()&&e.isExhausted()){
                hit = true;
            }
        }
        if(hit){
            failLevel();
        }
    }
    private void applyPendingBonus() {
        // The extra move is granted only when a match resolves; a swap that gets undone never
        // reaches this.
        if (adjacentSwap) {
            addBonusMove();
            adjacentSwap = false;
        }
    }
    private void resetTriggers() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] != null) {
                    // Clears trigger state on every cell at the end of each resolution.
                    this.cells[x][y].resetTrigger();
                }
            }
        }
    }
    private boolean useRemainingMoves() {
        // Called again and again through completeLevel until it returns false. It waits while
        // SaveData reports pending items, then fires every special left on the board.
        if (SaveData.get().pendingCount() != 0) {
            return false;
        }
        if (bonusDelay>0) {
            bonusDelay -= Display.delta;
            return true;
        }

        boolean hit = false;
        for(int y =0;y<SaveData.get().rows;y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] != null && this.cells[x][y].hasTop() && this.cells[x][y].getTop().isShaded()) {
                    useBonus(this.cells[x][y].getTop());
                    hit = true;
                }
            }
        }
        // Up to 10 random plain pieces become line pieces. If the board runs out of plain pieces,
        // the null result throws, the exception is caught, and the moves are set to zero.
        int movesCount = goals.get(2).getCount();
        if (movesCount > 0) {
            int additional = movesCount;
            if (movesCount >= 10) {
                additional = 10;
            }
            try {
                for (int i = 0; i < additional; i++) {
                    Balloon next = pickRandomPiece();
                    next.setMode(Math.random() > 0.5 ? 2 : 1);
                }
                goals.get(2).addCount(additional);
            } catch (Exception e) {
                goals.get(2).setCount(0);
            }
        }

        // True while moves remained or a special fired, so completion waits for another idle
        // frame.
        return movesCount>0||hit;
    }
    private boolean tryRewardBonus() {
        // The first completion call only starts the pulse effect. Being a late effect, it keeps
        // the board busy until it ends.
        if(!bonusGiven) {
            bonusGiven = true;
            Pulser pulser = new Pulser(effectLayer);
            addEffectTo(pulser,true);
            return true;
        }
        return false;
    }

    private void useBonus(Balloon p) {
        //use this bonus
        p.markFinished();
        clearSelection();
        requestMatch();
    }

    private void swapCells(int x1, int y1, int x2, int y2) {
        // Swaps the selected sprites of two cells without touching their grid coordinates or
        // animation. canSwapWith and findSwappablePair call it twice around a trial check to put
        // the board back.
        Sprite firstSprite = this.cells[x1][y1].firstSelected();
        this.cells[x1][y1].removeChild(firstSprite);
        this.cells[x1][y1].addChild(this.cells[x2][y2].firstSelected());
        this.cells[x2][y2].removeChild(this.cells[x2][y2].firstSelected());
        this.cells[x2][y2].addChild(firstSprite);
    }
    private void spawnPieces() {
        // Difficulty is recomputed first, so hintChance and bonusChance apply to this refill.
        updateDifficulty();
        spawnSlots.clear();

        int openSlotCount = 0;
        for (int x = 0; x < SaveData.get().cols; x++) {
            spawnSlots.add(new ArrayList<GridPosition>());
            for (int y = 0; y < SaveData.get().rows; y++) {
                // A slot is a cell with no active sprite and no active sprite anywhere above it in
                // the column; holes above do not block it.
                if (this.cells[x][y] != null && !this.cells[x][y].hasActive()) {

                    int i = y;
                    boolean spaceAvailable = true;
                    while (i >= 0) {
                        if (this.cells[x][i] != null && this.cells[x][i].hasActive()) {
                            spaceAvailable = false;
                            break;
                        }
                        i--;
                    }
                    if (spaceAvailable) {
                        spawnSlots.get(x).add(new GridPosition(x,y));
                        openSlotCount++;
                    }
                }
            }
        }
        ArrayList<SpawnHint> hints =  null;
        try {
            // Hint seeding needs a running level, countPieces above zero, the hintChance roll,
            // difficulty mode and at most 9 open slots. Any exception is printed and the refill
            // falls back to normal colours.
            if(!levelOver && countPieces()>0&&Math.random()<hintChance&&difficultModeOn&&openSlotCount<=9) {
                hints = findHint(spawnSlots);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        for (int x = 0; x < spawnSlots.size(); x++) {
            ArrayList<GridPosition> next = spawnSlots.get(x);
            // Fills each column bottom-up. For n slots, slot i starts n minus i cells above the
            // top, so with three slots the lowest starts one cell up and the highest three cells
            // up, and the pieces keep their order as they fall.
            for (int i = next.size() - 1; i >= 0; i--) {
                int xPos = next.get(i).col;
                int yPos = next.get(i).row;
                // A slot may have been filled since the scan, so it is checked again and skipped.
                if(cells[xPos][yPos].hasActive()){
                    System.out.println("Generate At Collide");
                    continue;
                }
                float drop = -SaveData.get().cellSize * (next.size() - i);
                Balloon piece;
                // After the level ends, refills always avoid neighbour colours. During play, a
                // hint colour wins, then the bonusChance roll for a neighbour-avoiding colour,
                // then a random colour.
                if(levelOver){
                    piece = spawnPiece(xPos, yPos, pickRandomColor(xPos, yPos));
                }else {
                    int type = -1;
                    if (hints != null) {
                        for (int j = 0; j < hints.size(); j++) {
                            if (xPos == hints.get(j).col && yPos == hints.get(j).row) {
                                type = hints.get(j).color;
                            }
                        }
                    }
                    if (type == -1 && Math.random() < bonusChance) {
                        type = pickRandomColor(xPos, yPos);
                    }
                    if (type == -1) {
                        piece = spawnRandomPiece(xPos, yPos);
                    } else {
                        piece = spawnPiece(xPos, yPos, type);
                    }
                }
                if(piece!=null){
                    piece.setY(drop);
                    piece.startFall();
                }
            }
        }

    }
    private void activateBonuses() {

        for (int i = 0; i < bonusButtons.size(); i++) {
            // Tapping a badge while a booster is armed refunds that booster's item. Tapping the
            // same badge only disarms it, and tapping a different one arms the new booster, which
            // takes one of its items.
            if (bonusButtons.get(i).canInteract()) {
                int which = bonusButtons.get(i).getBooster();
                if (bonusActive) {
                    ExperimentConfig.getInstance().changeItemCount(activeBonus, 1);
                    if (activeBonus == which) {
                        clearBonusSelection();
                        continue;
                    }
                }
                activateBonus(which);
            }
        }
    }

    /**
     * Fills empty cells in reading order. Each new colour differs from the piece above and the
     * piece to the left, and from a special a reshuffle kept right of or below it, so the board
     * holds no run of three. At most four colours are excluded, so the loop ends.
     */
    protected void fillBoard() {
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                if (this.cells[x][y] == null) {
                    continue;
                }
                if (!this.cells[x][y].hasTop()) {
                    int type = -1;
                    int topType = -1;
                    int leftType = -1;
                    if (y > 0 && this.cells[x][y - 1] != null && this.cells[x][y - 1].hasTop()) {
                        topType = this.cells[x][y - 1].getTop().getLevel();
                    }
                    if (x > 0 && this.cells[x - 1][y] != null && this.cells[x - 1][y].hasTop()) {
                        leftType = this.cells[x - 1][y].getTop().getLevel();
                    }
                    while (type == -1 || type == topType || type == leftType || getNeighborColors(x, y).contains(type)) {
                        type = (int) Math.floor(Math.random() * 5);
                    }

                    spawnPiece(x, y, type);

                }
            }
        }
        // Marks the fresh board for a dead-board check once it is idle.
        needsRefill = true;
    }


    protected void updateEvents() {
        // Each HUD button posts its dialog. The star info dialog gets the two- and three-star
        // thresholds.
        if(settingsButton.canInteract()){
            EventBus.getInstance().post(new ConfirmDialog());
        }
        if (shopButton.canInteract()) {
            EventBus.getInstance().post(new ShopDialog(true));
        }
        if(starInfoButton.canInteract()){
            EventBus.getInstance().post(new SummaryDialog(getStarScore(2),getStarScore(3)));
        }
        updateScoreLabel();
    }

    protected void updateMovesLabel(){
        // The label is written only when the move count changed.
        int currentMoves = goals.get(2).getCount();
        if(currentMoves==lastMovesShown){
            return;
        }
        lastMovesShown = currentMoves;
        movesLabel.setText("" + currentMoves);
        movesLabel.setOrigin(0.5f, 0.5f);
    }

    protected Sprite[] findSwappablePair() {
        Sprite[] test = new Sprite[2];
        ArrayList<GridCoord> testPos = new ArrayList<GridCoord>();
        // Visits cells in random order and stops at the first that has a matching swap. It does
        // the swap as a trial, then undoes it.
        for (int y = 0; y < SaveData.get().rows; y++) {
            for (int x = 0; x < SaveData.get().cols; x++) {
                testPos.add(new GridCoord(x, y));
            }
        }
        while (testPos.size() > 0) {
            int index = (int) Math.floor(Math.random() * testPos.size());
            GridCoord next = testPos.get(index);
            testPos.remove(index);
            int x = next.getCol();
            int y = next.getRow();
            boolean found = true;
            int x2, y2;
            if (canSwapWith(x, y, 1, 0)) {
                x2 = x + 1;
                y2 = y;
            } else if (canSwapWith(x, y, -1, 0)) {
                x2 = x - 1;
                y2 = y;
            } else if (canSwapWith(x, y, 0, 1)) {
                x2 = x;
                y2 = y + 1;
            } else if (canSwapWith(x, y, 0, -1)) {
                x2 = x;
                y2 = y - 1;
            } else {
                x2 = x;
                y2 = y;
                found = false;
            }
            if (found) {
                swapCells(x, y, x2, y2);

                ArrayList<Balloon> check = new ArrayList<Balloon>();
                check.addAll(findHorizontalMatches());
                check.addAll(findVerticalMatches());
                // After the trial swap, whichever top sits in a run becomes test[0], and the
                // second check wins if both do. Either entry may stay null, and the caller only
                // anchors test[0].
                if (this.cells[x][y].hasTop() && check.contains(this.cells[x][y].getTop())) {
                    test[0] = this.cells[x][y].getTop();
                    test[1] = this.cells[x2][y2].firstSelected();
                }
                if (check.contains(this.cells[x2][y2].getTop())) {
                    test[0] = this.cells[x2][y2].getTop();
                    test[1] = this.cells[x][y].firstSelected();
                }
                swapCells(x, y, x2, y2);
                return test;
            }
        }
        return null;
    }
    private void handleDrag(){
        if (selectedPiece == null) {
            return;
        }
        float xDrag = selectedPiece.getTravelX();
        float yDrag = selectedPiece.getTravelY();
        // A swap needs a drag of at least 0.7 of a cell, or a move the piece itself reports. With
        // cellSize 100, a drag of (80, 20) is about 82 long, x dominates and is positive, so the
        // right-hand neighbour is the target.
        float drag = (float)Math.sqrt(xDrag*xDrag+yDrag*yDrag);
        if(selectedPiece.consumeMoved()||drag>=SaveData.get().cellSize*0.7f) {
            Pointer.reset();
            int x = selectedPiece.getGridX();
            int y = selectedPiece.getGridY();
            SpriteGroup next = null;
            // If neither axis reaches half the piece size, the method returns and keeps the
            // selection, so the drag can still continue.
            if (Math.abs(xDrag) >= selectedPiece.getSize() / 2 || Math.abs(yDrag) >= selectedPiece.getSize() / 2) {
                if (Math.abs(xDrag) > Math.abs(yDrag)) {
                    if (xDrag < 0 && x > 0) {
                        next = this.cells[x - 1][y];
                    }
                    if (xDrag > 0 && x < SaveData.get().cols - 1) {
                        next = this.cells[x + 1][y];
                    }
                } else {
                    if (yDrag < 0 && y > 0) {
                        next = this.cells[x][y - 1];
                    }
                    if (yDrag > 0 && y < SaveData.get().rows-1) {
                        next = this.cells[x][y+1];
                    }
                }
            }else{
                return;
            }
            if (next != null && next.hasSelected() && next.isEnabled()) {
                trySwap(selectedPiece, next.firstSelected());
            }
            // The selection is cleared after any qualifying drag, even when the target was off the
            // board, a hole or disabled.
            clearSelection();
        }
    }
    protected void onLevelStart() {
    }

    protected void createHud() {
        // Badges 1 to 4 are placed in five slots of width size, capped at 0.18 of the screen. The
        // shop fills the fifth slot. With size 0.18, the badges sit at 0.14, 0.32, 0.5 and 0.68
        // and the shop at 0.86.
        float size = 0.18f;

        for (int i = 1; i <= 4; i++) {
            LevelBadge lb = new LevelBadge(hudLayer, size*0.95f, 0.1f, i, true);
            size = lb.getWidth() / Display.width / 0.95f;
            if(size>0.18f){
                size = 0.18f;
            }
            lb.setPosition((1.0f - size * 5) / 2 + (0.5f + i - 1) * size, 0.85f);
            bonusButtons.add(lb);
        }
        shopButton = hudLayer.addMenuItem(ButtonSkin.shopIcon, size, 0.1f, 2*size+0.5f, 0.85f);
        rootPanel = new Actor(ButtonSkin.panelBackground);
        hudLayer.addChild(rootPanel);
        // The panel height is 60% of the margin below the board, taken as a fraction of the screen
        // height.
        rootPanel.setRelativeSize(1.0f,(SaveData.get().offsetY/Display.height)*0.6f);
        if(rootPanel.getWidth()>Display.width){
            rootPanel.setScale(1.0f);
        }
        rootPanel.setPivotX(0.5f);

        rootPanel.translate(0,-rootPanel.getHeight()*0.15f);
        // colorCounter must be filled before the progress bar that reads it is built.
        countPieces();
        goalPanel = new Actor(ButtonSkin.panelBackground);
        rootPanel.attach(goalPanel);
        goalPanel.setScale(0.7f);
        goalPanel.setPosition(0.5f,1.15f);
        colorProgress = new ColorProgressBar(colorCounter,goalPanel,0.75f, 0.5f);
        colorProgress.setPosition(0.5f,0.6f);

        settingsButton = new MenuItem(ButtonSkin.pauseIcon);
        rootPanel.addChild(settingsButton);
        settingsButton.setRelativeSize(1.0f,0.55f);
        settingsButton.setPosition(0.18f,0.61f);

        Actor movesLabelMain = new Actor(ButtonSkin.progressIcon);
        rootPanel.addChild(movesLabelMain);
        movesLabelMain.setRelativeSize(1.0f,0.35f);
        movesLabelMain.setPosition(0.8f,0.61f);
        movesLabelMain.addChild(movesLabel = new TextLabel(Fonts.mediumFont,""));

        Actor scoreLabelMain = new Actor(ButtonSkin.gemIcon);
        rootPanel.addChild(scoreLabelMain);
        scoreLabelMain.setRelativeSize(1.0f,0.35f);
        scoreLabelMain.setPosition(0.475f,0.61f);
        starInfoButton = new StaticIcon(scoreLabelMain,0.25f);
        starInfoButton.setPosition(1.0f,0.5f);
        scoreLabelMain.addChild(goalLabel = new TextLabel(
                goals.has(0) ? Fonts.smallFont : Fonts.mediumFont, ""));
        // Writes the first score and moves text, which needs goals loaded and both labels created.
        updateScoreLabel();

    }
    protected void initLevel(){
        // Uses the level number stored in SaveData.
        loadLevel(SaveData.get().level);

        onLevelStart();
    }
    protected void loadLevel(int ref){
        // The layout is colon-separated key and value pairs. Key 3 gives the tile grid, 0 the
        // score target, capped at 50000, and 4 the moves. Other keys have no effect. "0:1200:4:25"
        // gives a score goal of 1200 and 25 moves.
        goals = new GoalTracker();
        String layout = LevelLayouts.load(ref);

        String[] lines = layout.split(":");
        ArrayList<Sprite> items = new ArrayList<Sprite>();
        for(int i=0;i<lines.length;i+=2){
            int type = -1;
            switch(lines[i]){
                case "3":
                    type = 0;
                    break;
                case "0":
                    type = 1;
                    break;
                case "4":
                    type = 2;
                    break;
                case "5":
                    type = 3;
                    break;
            }
            switch(type){
                case 0:
                    // One character per cell in reading order at x plus y times cols, so the grid
                    // string needs at least cols times rows characters. '6' removes the cell to
                    // make a hole, and characters not listed place nothing.
                    String line = lines[i+1];
                    int count = 0;
                    for(int y=0;y<SaveData.get().rows;y++){
                        for(int x=0;x<SaveData.get().cols;x++){

                            int index = x+y*SaveData.get().cols;
                            char next = line.charAt(index);
                            items.clear();
                            switch(next){
                                case 'v'://owl
                                    items.add(new OwlTile());
                                    break;
                                case '1'://grass.
                                    items.add(new GrassTile(0));
                                    break;
                                case '2'://more grass
                                    items.add(new GrassTile(1));
                                    break;
                                case '3'://web
                                    items.add(new SpiderwebTile());
                                    break;
                                case '4':
                                    items.add(new GrassTile(0));
                                    items.add(new SpiderwebTile());
                                    break;
                                case '5':
                                    items.add(new GrassTile(1));
                                    items.add(new SpiderwebTile());
                                    break;
                                case '6':
                                    pieceLayer.removeChild(cells[x][y]);
                                    cells[x][y] = null;
                                    break;
                                case '7':
                                    items.add(new CrateTile(0));
                                    break;
                                case '8':
                                case 'o':
                                    items.add(new CrateTile(1));
                                    break;
                                case '9':
                                    items.add(new CrateTile(2));
                                    break;
                            }
                            for(Sprite s: items) {
                                placePiece(s,x,y);
                            }

                            // Every tile placed adds one to the tile goal; characters 4 and 5
                            // place two tiles.
                            count+=items.size();
                        }
                    }
                    if(count>0){
                        goals.add(new GoalEntry(1,count));
                    }
                    break;
                case 1:
                    int scoreTarget = Integer.parseInt(lines[i+1]);
                    if( scoreTarget >= 50000){
                        scoreTarget = 50000;
                    }
                    goals.add(new GoalEntry(0,scoreTarget));
                    break;
                case 2:
                    int moves = Integer.parseInt(lines[i+1]);
                    goals.put(2,moves);
                    break;
            }
        }
        // A level with no score or tile goal gets a 50000 score goal, and a level with no moves
        // gets 30.
        if(!goals.has(0)&&!goals.has(1)){
            goals.put(0,50000);
        }
        if(!goals.has(2)){
            goals.put(2, 30);

        }
        initDifficulty(layout);
        onLevelLoaded();
        // Fills the board and clears the plain pieces again until a valid move exists. Each fill
        // avoids runs of three, so the board starts with no match.
        while (true) {
            fillBoard();
            if (hasPossibleMove()) {
                return;
            }
            dropDisplaced();
        }
    }

    protected boolean canSwapWith(int x, int y, int dx, int dy) {
        // Both cells must exist, hold a selectable sprite and be enabled, and the neighbour must
        // be on the board.
        if (this.cells[x][y] == null) {
            return false;
        }
        int nx = x + dx;
        if (nx < 0 || nx >= SaveData.get().cols) {
            return false;
        }
        int ny = y + dy;
        if (ny < 0 || ny >= SaveData.get().rows) {
            return false;
        }
        if (this.cells[nx][ny] == null || !this.cells[x][y].hasSelected() || !this.cells[nx][ny].hasSelected() ||
                !this.cells[x][y].isEnabled() || !this.cells[nx][ny].isEnabled()) {
            return false;
        }
        swapCells(x, y, nx, ny);
        boolean valid = false;
        ArrayList<Balloon> horizontal = findHorizontalMatches();
        ArrayList<Balloon> vertical = findVerticalMatches();

        // Any run of three anywhere counts, not only one at the swapped cells, so the test relies
        // on the board having no run when it is called.
        if (horizontal.size() > 2 || vertical.size() > 2) {
            valid = true;
        }
        swapCells(x, y, nx, ny);
        return valid;
    }

    /**
     * Raw score from scoreMatches; drives star rating and the label animation.
     */
    protected int score = 0;
    protected void checkGoalsComplete() {
        if(levelOver)return;
        boolean metAll = true;
        ArrayList<GoalEntry> list = goals.entries();
        // Only entries flagged as goals are tested, so the move limit does not block a win.
        for (int i = 0; i < list.size(); i++) {
            GoalEntry e = list.get(i);
            if (e.isGoal() && !e.isMet()) {
                metAll = false;
            }
        }
        if (metAll) {
            // goalsReached stops input. completeLevel may return early, and because levelOver
            // stays false it runs again on each later idle frame until it finishes.
            goalsReached = true;
            completeLevel();
        }
    }

    protected boolean levelOver = false;
    protected boolean goalsReached = false;
    protected GoalTracker goals;
    protected MenuItem shopButton;
    protected MenuItem starInfoButton;
    protected int displayedScore = -1;
    protected void completeLevel() {
        if(levelOver)return;
        ExperimentConfig.getInstance().setAttempts(0);
        // From here on every refill avoids neighbour colours. The first call plays the reward
        // pulse, later calls spend leftover specials and moves, and only then are stars computed,
        // saved and shown.
        bonusChance = 1;
        if(tryRewardBonus()){
            return;
        }
        if (useRemainingMoves()) {
            return;
        }
        levelOver = true;
        AnalyticsTracker.getInstance().trackScreen("Level Completed: "+SaveData.get().level);
        ExperimentConfig.getInstance().markLevelReached(SaveData.get().level);

        int stars = calculateStars();
        ExperimentConfig.getInstance().saveLevelResult(SaveData.get().level,stars);
        ProgressStore.getInstance().save();
        ExperimentConfig.getInstance().markLevelReached(SaveData.get().level);
        EventBus.getInstance().post(new GameDialog(stars,bonusScore));
    }
    protected void failLevel(){
        if(levelOver)return;
        levelOver = true;
        // The attempt count becomes the lose count plus one, once per screen, however often the
        // level fails after retries.
        if(!failCounted){
            failCounted = true;
            ExperimentConfig.getInstance().setAttempts(SaveData.get().loseCount+1);
        }
        AnalyticsTracker.getInstance().trackScreen("Level Failed: "+SaveData.get().level);
        EventBus.getInstance().post(new GameOverDialog(retryAllowed, goals.getMoveLimit()));
    }

    /**
     * Read by updateRetryState and passed to the game-over dialog.
     */
    protected boolean retryAllowed = true;

    protected void setDragEnabled(boolean enabled) {
        // Subclasses can disable drag and leave tap-tap swapping as the only way to move.
        dragEnabled = enabled;
    }
    protected void setTimerEnabled(boolean enabled){
        // Turning the timer off stops automatic hints entirely.
        timerEnabled = enabled;
    }

}
