/*
 * Runs one level of a match-three board. It builds a fixed grid of cells, reads barriers and goals
 * from a colon-separated level string, and fills the board with gems that form no starting runs;
 * Update then drives play each frame. Player input (tap-to-select, drag, or an armed bonus item)
 * leads to a swap or a forced collection, which sets a flag. CheckForMatches then collects runs,
 * creates and fires bonus gems, scores with a combo multiplier, drops gems into gaps and spawns
 * new ones, and repeats on later frames until nothing is left. While any cell reports it is
 * animating, input, match checks and goal checks pause. Goals live in a ConditionData: meeting or
 * failing them ends the game, stores the star rating and coins, and opens a result window.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.Input;
import com.dalvatix.forest_match.logic.Point;
import com.dalvatix.forest_match.logic.Tools;
import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.logic.game_logic.Achievments;
import com.dalvatix.forest_match.logic.game_logic.Economics;
import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.logic.game_logic.Tutorials;
import com.dalvatix.forest_match.logic.grid_objects.BarrierId;
import com.dalvatix.forest_match.logic.grid_objects.GemBonusType;
import com.dalvatix.forest_match.logic.levels.AdaptiveDifficult;
import com.dalvatix.forest_match.logic.levels.LevelData;
import com.dalvatix.forest_match.logic.levels.conditions.Condition;
import com.dalvatix.forest_match.logic.levels.conditions.ConditionData;
import com.dalvatix.forest_match.logic.levels.conditions.ConditionType;
import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.logic.player_data.PlayerItem;
import com.dalvatix.forest_match.objects.Background;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.grid.Gem;
import com.dalvatix.forest_match.objects.grid.GridCeil;
import com.dalvatix.forest_match.objects.grid.GridObject;
import com.dalvatix.forest_match.objects.grid.GridObjectType;
import com.dalvatix.forest_match.objects.grid.barriers.Block;
import com.dalvatix.forest_match.objects.grid.barriers.Chain;
import com.dalvatix.forest_match.objects.grid.barriers.FallGem;
import com.dalvatix.forest_match.objects.grid.barriers.Ice;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.buttons.ButtonBonus;
import com.dalvatix.forest_match.objects.gui.elements.decorate.EffectHorizontalLightning;
import com.dalvatix.forest_match.objects.gui.elements.decorate.EffectVerticalLightning;
import com.dalvatix.forest_match.objects.gui.elements.decorate.TooltipScore;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.gui.windows.WindowLevelCompleted;
import com.dalvatix.forest_match.objects.gui.windows.WindowLevelFailed;
import com.dalvatix.forest_match.objects.gui.windows.WindowPause;
import com.dalvatix.forest_match.objects.gui.windows.WindowShop;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.GameSound;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

import java.util.ArrayList;

public class SceneGame extends Scene {
    /**
     * The grid may span at most 85% of screen width and 65% of screen height, and GRID_CY_COEF
     * puts 40% of the leftover vertical space above the grid; InitGameSettings has a worked size.
     */
    private static final float GRID_W_COEF = 0.85f;
    private static final float GRID_H_COEF = 0.65f;
    private static final float GRID_CY_COEF = 0.4f;
    private static final int GRID_WIDTH = 6;
    private static final int GRID_HEIGHT = 8;
    /**
     * Cap for _ComboNum, which multiplies the score of each consecutive collection within one
     * turn; the combo starts at 1 and returns to 1 once a check finds nothing to collect.
     */
    private static final int MAX_COMBO_NUM = 4;
    private static final float SCORE_PER_COLLECTED_BY_BONUS_COEF = 0.75f;
    /**
     * Share of refilled cells that get a type differing from all four neighbours instead of a
     * fully random type, used in GenerateEmptyGems.
     */
    private static final float CHANCE_TO_GEN_NOT_MATCHING_GEM = 0.3f;
    /**
     * Countdown start for the idle hint, reduced by Globals.DeltaTime on each controllable frame;
     * at zero, FindHint highlights a gem that can be moved into a match.
     */
    private static final int TIME_TO_HINT = 240;
    /**
     * Horizontal step, as a fraction of the interface width, between bottom-panel bonus buttons,
     * and also the scale of the shop button.
     */
    private static final float BOTTOM_PANEL_ICON_SCALE = 0.18f;
    /**
     * Fractions of the starting turn count that must still remain for two and for three stars in
     * CalculateRating.
     */
    private static final float TURNS_LEFT_FOR_2_STARS_COEF = 0.2f;
    private static final float TURNS_LEFT_FOR_3_STARS_COEF = 0.4f;

    /**
     * Cells indexed [x][y], with x in 0..GridWidth-1 and y in 0..GridHeight-1; y grows downward,
     * since gems fall from y to y+1. A null entry is a cave cell removed by the level data, so
     * every loop must test for null before using a cell.
     */
    private GridCeil[][] _Grid;
    private DisplayObject _SpriteGrid;
    protected DisplayObject _SpriteInterface;
    private DisplayObject _SpriteEffects;
    private DisplayObject _PanelGameTop;
    private Label _LabelTurns;
    private Label _LabelScore;
    private Button _ButtonPause;
    protected Button _ButtonShop;

    /**
     * Objects already taken out of their cells but still drawn while they play a disappearing or
     * falling-away animation; UpdateEffects detaches them from _SpriteGrid once they report
     * IsToDelete.
     */
    private ArrayList<GridObject> _DisappearingObjects = new ArrayList<>();

    /**
     * The pair from the latest SwapObjects call, in argument order. CheckForMatches swaps them
     * back when the move made no match, CheckBonuses prefers them as the spot for a new bonus gem,
     * and ApplyBonusCombinations reads them for bonus-on-bonus swaps.
     * ResetParametersOnMatchesCollected clears both.
     */
    private GridObject _SwappedObjectA;
    private GridObject _SwappedObjectB;

    /**
     * Object the player has selected by tap or drag, or null when nothing is selected; it is
     * highlighted through SetActiveState while it is held.
     */
    private GridObject _ActiveObject;
    /**
     * Multiplier used in CalculateScore; it rises after each collection, up to MAX_COMBO_NUM.
     */
    private int _ComboNum = 1;
    protected int _Score;
    protected ArrayList<ButtonBonus> _BonusButtons = new ArrayList<>();
    /**
     * While _IsBonusActivated is true, _ActiveBonusType holds the PlayerItem bonus already taken
     * from the player's stock; the next gem tap or swap uses it.
     */
    private boolean _IsBonusActivated = false;
    private int _ActiveBonusType = 0;

    /**
     * Recomputed from the cells at the start of each Update. CheckForMatches also forces it true
     * after a collection, so that controls and goal checks skip the rest of that frame.
     */
    private boolean _NeedToWait = false;
    protected boolean _IsGameEnded = false;
    /**
     * Marks a player swap whose turn cost is charged only once the swap produces a match, in
     * CheckMadeTurn.
     */
    private boolean _IsMadeTurn = false;
    /**
     * Stays set across frames, so cascades are examined again after each fall animation ends; only
     * a check that finds nothing clears it.
     */
    private boolean _NeedCheckMatches = false;
    /**
     * False right after a player swap and true once that swap, or a swap bonus, has produced a
     * collection. When a check finds nothing, this flag decides between reverting the swap and
     * accepting the board as settled.
     */
    private boolean _IsMatchesFoundAfterSwap = false;
    /**
     * Requests one CanMakeTurnWithMatches scan on the next controllable frame; it is set after
     * board generation and after each collection.
     */
    private boolean _NeedToCheckAvailableTurns = false;

    protected ConditionData _ConditionData;
    /**
     * _TimerHint and _GemHint work together: while _GemHint is set, the timer does not run, and
     * ResetHint clears the gem and restarts the timer.
     */
    private float _TimerHint = TIME_TO_HINT;
    private Gem _GemHint = null;

    /**
     * Score tooltips and lightning effects placed on _SpriteEffects; each is removed once it
     * reports IsToDelete.
     */
    private ArrayList<DisplayObject> _EffectList = new ArrayList<>();

    public SceneGame(){
        GameSound.PlayBackgroundMusic(GameSound.MusicGameTheme);

        // Order matters. InitGameSettings computes GemSize and the offsets used by InitGrid and
        // InitInterface, and InitSprites creates the layers that InitGrid and InitLevel add to.
        // InitLevel must follow InitGrid because it places barriers into cells and nulls out caves
        // before gems are generated. InitInterface needs _ConditionData for its label font and for
        // the turns value that UpdateLabels reads.
        InitBackground();
        InitGameSettings();
        InitSprites();
        InitGrid();
        InitLevel();
        InitInterface();
        CheckTutorials();
    }
    private void CheckTutorials(){
        // Tutorials are checked only in story mode, and only for level indices 0 and 1.
        if (LevelSettings.Get().GetGameType() == GameType.GAME_TYPE_STORY) {
            if (LevelSettings.Get().CurrentLevel == 0) {
                Tutorials.CheckTutorial(Tutorials.TUTORIAL_SWAP);
            }

            if (LevelSettings.Get().CurrentLevel == 1) {
                Tutorials.CheckTutorial(Tutorials.TUTORIAL_BARRIERS);
            }
        }
    }
    protected void InitLevel(){
        // Level text is a sequence of key:value fields split on ':'. Key "0" gives a score goal
        // parsed as an integer, key "3" gives a barrier map, and other keys are skipped. An odd
        // number of fields would make params[i + 1] throw.
        _ConditionData = new ConditionData();
        String level = LevelData.GetLevel(LevelSettings.Get().CurrentLevel);
        String[] params = level.split(":");
        for(int i=0; i<params.length; i+=2){
            switch (params[i]){
                case "0":
                    _ConditionData.AddCondition(new Condition(ConditionType.TYPE_SCORE, Integer.parseInt(params[i + 1])));
                    break;
                case "3":{
                    int barriersCount = 0;
                    // The barrier map holds one character per cell, read at index y * GridWidth +
                    // x; with a 6-wide grid, cell (2, 1) is character 8. The map needs at least
                    // GridWidth * GridHeight characters, or charAt throws.
                    String barriers = params[i + 1];
                    for (int y = 0; y < LevelSettings.Get().GridHeight; y++) {
                        for (int x = 0; x < LevelSettings.Get().GridWidth; x++) {
                            ArrayList<GridObject> objects = new ArrayList<GridObject>();
                            switch (barriers.charAt(y * LevelSettings.Get().GridWidth + x)) {
                                case BarrierId.ICE_WEAK: {
                                    objects.add(new Ice(0));
                                    break;
                                }
                                case BarrierId.ICE_MEDIUM: {
                                    objects.add(new Ice(1));
                                    break;
                                }
                                case BarrierId.BLOCK_WEAK: {
                                    objects.add(new Block(Block.TYPE_WEAK));
                                    break;
                                }
                                case BarrierId.BLOCK_MEDIUM: {
                                    objects.add(new Block(Block.TYPE_MEDIUM));
                                    break;
                                }
                                case BarrierId.BLOCK_HARD: {
                                    objects.add(new Block(Block.TYPE_HARD));
                                    break;
                                }
                                case BarrierId.CHAIN: {
                                    objects.add(new Chain());
                                    break;
                                }
                                // A cave removes the cell from the display and from _Grid, so
                                // later fills, falls and match scans treat that spot as a hole.
                                case BarrierId.CAVE: {
                                    _SpriteGrid.RemoveChild(_Grid[x][y]);
                                    _Grid[x][y] = null;
                                    break;
                                }
                                case BarrierId.RELICT_FALL:{
                                    objects.add(new FallGem());
                                    break;
                                }
                                // Combined markers add two objects to the same cell, so such a
                                // cell counts twice toward barriersCount.
                                case BarrierId.CHAIN_ICE_WEAK:{
                                    objects.add(new Ice(0));
                                    objects.add(new Chain());
                                    break;
                                }
                                case BarrierId.CHAIN_MEDIUM_ICE:{
                                    objects.add(new Ice(1));
                                    objects.add(new Chain());
                                    break;
                                }
                            }
                            for(GridObject object: objects) {
                                PlaceObjectAtGrid(object, x, y);
                            }

                            // Counts the objects built for the cell, including any that
                            // PlaceObjectAtGrid declined, to give the starting goal size;
                            // CheckBarriers later overwrites the condition value with the live
                            // count.
                            barriersCount += objects.size();
                        }
                    }
                    if(barriersCount>0) {
                        _ConditionData.AddCondition(new Condition(ConditionType.TYPE_BARRIERS, barriersCount));
                    }
                    break;
                }
            }
        }
        // A level with neither a score goal nor a barrier goal gets a 50000-point score goal. The
        // same pair is appended to the level text so that CalculateTurns sees it too.
        if(!_ConditionData.HasConditionOfType(ConditionType.TYPE_SCORE) && !_ConditionData.HasConditionOfType(ConditionType.TYPE_BARRIERS)){
            level += ":0:50000";
            _ConditionData.AddConditionP(ConditionType.TYPE_SCORE, 50000);
        }
        // The turn budget comes from AdaptiveDifficult, which is given the full level text and the
        // level index modulo 7.
        int turns = AdaptiveDifficult.Get().CalculateTurns(level, LevelSettings.Get().CurrentLevel % 7);
        _ConditionData.AddCondition(new Condition(ConditionType.TYPE_TURNS, turns));

        // Gems are generated last, so cave cells, already null, are skipped.
        GenerateGemsWithoutMatches();
    }
    private void InitBackground(){
        AddChild(new Background(Textures.TexBackground));
    }
    protected void InitInterface(){
        // One button is made per bonus item id from FIRST_BONUS to LAST_BONUS. The x centre is
        // 0.05 + 0.18 * (i - 0.5), so ids 1 and 2 would sit at 0.14 and 0.32 of the interface
        // width.
        for(int i = PlayerItem.FIRST_BONUS; i <= PlayerItem.LAST_BONUS; i++){
            ButtonBonus bonusButton = new ButtonBonus(_SpriteInterface, 0.171f, i, true);
            bonusButton.SetCenterCoef(0.049999982f + BOTTOM_PANEL_ICON_SCALE * (i + 0.5f - 1), 0.915f);
            _BonusButtons.add(bonusButton);
        }

        _ButtonShop = _SpriteInterface.CreateButton(TexturesInterface.TexButtonShop, BOTTOM_PANEL_ICON_SCALE, 0.86f, 0.915f);
        _PanelGameTop = new DisplayObject(TexturesInterface.TexPanelGameTop);
        _SpriteInterface.AddChild(_PanelGameTop);
        // The value passed is 90% of OffsetY, expressed as a fraction of screen height, so the top
        // panel fits the space above the grid. The pause button and label frames are then placed
        // as fractions of that panel.
        _PanelGameTop.ScaleToHeight(LevelSettings.Get().OffsetY / Globals.Height * 0.9f);
        _PanelGameTop.SetCenterCoefX(0.5f);

        _ButtonPause = new Button(TexturesInterface.TexButtonPause);
        _PanelGameTop.AddChild(_ButtonPause);
        _ButtonPause.ScaleToHeight(0.55f);
        _ButtonPause.SetCenterCoef(0.18f, 0.61f);

        DisplayObject labelScorePanel = new DisplayObject(TexturesInterface.TexLabelFrameLarge);
        _PanelGameTop.AddChild(labelScorePanel);
        labelScorePanel.ScaleToHeight(0.35f);
        labelScorePanel.SetCenterCoef(0.475f, 0.61f);

        DisplayObject labelTurnsPanel = new DisplayObject(TexturesInterface.TexLabelFrameSmall);
        _PanelGameTop.AddChild(labelTurnsPanel);
        labelTurnsPanel.ScaleToHeight(0.35f);
        labelTurnsPanel.SetCenterCoef(0.8f, 0.61f);

        // With a score goal the label shows "score/target" text, so the smaller font is chosen in
        // that case.
        _LabelScore = new Label(_ConditionData.HasConditionOfType(ConditionType.TYPE_SCORE) ? Fonts.FontSmall : Fonts.FontMedium, "");
        labelScorePanel.AddChild(_LabelScore);
        _LabelTurns = new Label(Fonts.FontMedium, "");
        labelTurnsPanel.AddChild(_LabelTurns);
        UpdateLabels();
    }
    private void InitSprites(){
        _SpriteGrid = new DisplayObject();
        AddChild(_SpriteGrid);
        // The three full-screen layers are added in the order grid, effects, interface, so effects
        // and interface are later children of the scene than the grid.
        _SpriteGrid.SetSizeOfScreen();

        _SpriteEffects = new DisplayObject();
        AddChild(_SpriteEffects);
        _SpriteEffects.SetSizeOfScreen();

        _SpriteInterface = new DisplayObject();
        AddChild(_SpriteInterface);
        _SpriteInterface.SetSizeOfScreen();
    }
    private void InitGameSettings(){
        LevelSettings.Get().GridWidth = GRID_WIDTH;
        LevelSettings.Get().GridHeight = GRID_HEIGHT;

        // GemSize fits six columns into 85% of the width, unless eight rows would exceed 65% of
        // the height. On a 720x1280 screen, 720 * 0.85 / 6 = 102, and 102 * 8 = 816 is under 832,
        // so GemSize stays 102. OffsetX = (720 - 612) * 0.5 = 54 centres the grid, and OffsetY =
        // (1280 - 816) * 0.4 = 185.6.
        LevelSettings.Get().GemSize =  Globals.Width * GRID_W_COEF / LevelSettings.Get().GridWidth;
        if(LevelSettings.Get().GemSize * LevelSettings.Get().GridHeight > Globals.Height * GRID_H_COEF){
            LevelSettings.Get().GemSize = Globals.Height * GRID_H_COEF / LevelSettings.Get().GridHeight;
        }
        LevelSettings.Get().OffsetX = (Globals.Width - LevelSettings.Get().GemSize * LevelSettings.Get().GridWidth) * 0.5f;
        LevelSettings.Get().OffsetY = (Globals.Height - LevelSettings.Get().GemSize * LevelSettings.Get().GridHeight) * GRID_CY_COEF;

        LevelSettings.Get().PreGameInitialize();
    }
    private void InitGrid(){
        DisplayObject gridBackground = new DisplayObject(TexturesInterface.TexGridBackground);
        _SpriteGrid.AddChild(gridBackground);
        // The grid backdrop is half a gem wider and one gem taller than the cells and starts at
        // 90% of OffsetY, so it frames the cells.
        gridBackground.SetW(LevelSettings.Get().GemSize * (LevelSettings.Get().GridWidth + 0.5f));
        gridBackground.SetCenterCoefX(0.5f);
        gridBackground.SetH(LevelSettings.Get().GemSize * (LevelSettings.Get().GridHeight+1));
        gridBackground.SetY(LevelSettings.Get().OffsetY * 0.9f);

        // Every cell starts present; InitLevel may null some of them out afterwards.
        _Grid = new GridCeil[LevelSettings.Get().GridWidth][LevelSettings.Get().GridHeight];
        for(int i = 0; i< LevelSettings.Get().GridWidth; i++){
            for (int j = 0; j< LevelSettings.Get().GridHeight; j++){
                _Grid[i][j] = new GridCeil();
                _SpriteGrid.AddChild(_Grid[i][j]);
                _Grid[i][j].PlaceAtGrid(i, j);
            }
        }
    }

    //Main update loop
    @Override
    public void Update(){
        // Game logic runs only while no window is open, so the pause, shop and result windows
        // freeze play.
        super.Update();

        if(WindowGui.Get().IsEmpty()) {
            // Per-frame wait flag taken from the cells; it must be set before the checks below
            // read it.
            _NeedToWait = NeedToWait();

            // After the game ends, matching, input and goal checks stop, but buttons, labels,
            // effects and object cleanup keep updating.
            if (!_IsGameEnded) {
                CheckForMatches();
                UpdateControls();
                UpdateConditions();
            }

            UpdateInterface();
            UpdateEffects();
            ClearObjects();
        }
    }
    protected void UpdateInterface(){
        // Opening a window here means that from the next frame WindowGui is no longer empty and
        // the game logic in Update halts.
        if(_ButtonPause.IsPressed()){
            WindowGui.Get().AddWindow(new WindowPause());
        }
        if(_ButtonShop.IsPressed()){
            WindowGui.Get().AddWindow(new WindowShop());
        }

        UpdateLabels();
    }
    private void UpdateLabels(){
        // The score label shows the running total and, when there is a score goal, that goal's
        // start value, for example "1200/5000". The start value is used because the goal's current
        // value counts down as points are scored.
        String textScore = "" + _Score;
        if (_ConditionData.HasConditionOfType(ConditionType.TYPE_SCORE)) {
            textScore+= "/" + _ConditionData.GetConditionOfType(ConditionType.TYPE_SCORE).GetStartValue();
        }
        _LabelScore.SetText(textScore);
        _LabelScore.SetCenterCoef(0.5f, 0.5f);
        // Shows the turns condition's current value, which DecreaseTurn lowers after each
        // successful swap.
        _LabelTurns.SetText("" + _ConditionData.GetConditionOfType(ConditionType.TYPE_TURNS).GetValue());
        _LabelTurns.SetCenterCoef(0.5f, 0.5f);
    }
    private void UpdateEffects(){
        // The index steps back after each removal, so the element that shifts into slot i is not
        // skipped; the second loop follows the same rule.
        for(int i=0; i<_DisappearingObjects.size(); i++){
            if(_DisappearingObjects.get(i).IsToDelete()){
                _SpriteGrid.RemoveChild(_DisappearingObjects.get(i));
                _DisappearingObjects.remove(i--);
            }
        }
        for(int i=0; i<_EffectList.size(); i++){
            if(_EffectList.get(i).IsToDelete()){
                _SpriteEffects.RemoveChild(_EffectList.get(i));
                _EffectList.remove(i--);
            }
        }
    }
    private void UpdateControls(){
        // No selection, dragging, bonus use or reshuffle check happens while any cell is
        // animating.
        if(!_NeedToWait) {
            CheckAvailableTurns();
            UpdateHintTimer();
            UpdateTouch();
            UpdateBonusButtons();
        }
    }
    private void UpdateTouch(){
        UpdateDrag();
        // A gem being dragged blocks tap handling, so its release is resolved only through
        // UpdateDrag.
        if(_ActiveObject == null || !_ActiveObject.IsDragging())
            UpdateGemTouch();
    }
    private void UpdateDrag(){
        // Handles the release of a drag. A drag shorter than half the object's width on both axes
        // is ignored and keeps the selection. Otherwise the longer axis picks the direction, and a
        // tie goes to the vertical branch. For example, with width 100, a drag of (60, -20)
        // targets the right neighbour when x < GridWidth - 1.
        if(_ActiveObject!=null && _ActiveObject.IsStopDragging()){
            int ax = _ActiveObject.GetGridX();
            int ay = _ActiveObject.GetGridY();
            GridCeil ceil = null;
            if(Math.abs(_ActiveObject.GetDragX())>= _ActiveObject.GetW() / 2
                    || Math.abs(_ActiveObject.GetDragY())>=_ActiveObject.GetW() / 2){ //Check if dragging is long enough to swap
                if(Math.abs(_ActiveObject.GetDragX())>Math.abs(_ActiveObject.GetDragY())){
                    if(_ActiveObject.GetDragX()<0 && ax>0 ){
                        ceil = _Grid[ax-1][ay];
                    }
                    if(_ActiveObject.GetDragX()>0 && ax<LevelSettings.Get().GridWidth-1){
                        ceil = _Grid[ax+1][ay];
                    }
                }else{
                    if(_ActiveObject.GetDragY()<0 && ay>0 ){
                        ceil = _Grid[ax][ay-1];
                    }
                    if(_ActiveObject.GetDragY()>0 && ay<LevelSettings.Get().GridHeight-1){
                        ceil = _Grid[ax][ay+1];
                    }
                }
                // The swap needs a movable, controllable object in the target cell. Either way,
                // the selection is cleared once the drag was long enough.
                if(ceil!=null && ceil.ContainsObjectToMove() && ceil.IsAllowToControl()){
                    InitiateSwapObjects(_ActiveObject, ceil.GetObjectCanBeMoved());
                }
                DeactivateActiveObject();
            }
        }
    }
    private void UpdateHintTimer(){
        // The timer runs only while no hint is shown, and it is restarted before FindHint, so when
        // no hint is found the search repeats after another full TIME_TO_HINT.
        if(_GemHint == null) {
            if (_TimerHint > 0) {
                _TimerHint -= Globals.DeltaTime;
            }
            if (_TimerHint <= 0) {
                _TimerHint = TIME_TO_HINT;
                FindHint();
            }
        }
    }
    private void UpdateBonusButtons(){
        for(int i=0; i<_BonusButtons.size(); i++) {
            if (_BonusButtons.get(i).IsPressed()) {
                int bonusType = _BonusButtons.get(i).GetBonusType();
                // Items are taken from stock when a bonus is armed, so pressing any button while
                // one is armed first refunds that item. Pressing the same button only disarms it;
                // pressing another button arms that bonus instead.
                if(_IsBonusActivated) {
                    PlayerData.Get().ChangeItemNum(_ActiveBonusType, 1);
                    if(_ActiveBonusType==bonusType){
                        DeactivateActiveBonus();
                    }else{
                        ActivateBonus(bonusType);
                    }
                }else{
                    ActivateBonus(bonusType);
                }
            }
        }
    }
    private void UpdateGemTouch(){
        // Only a fresh touch is handled, and the first touched cell in a row-by-row scan wins;
        // every branch returns after handling one object.
        if(Input.IsJustTouched()) {
            int i, j;
            for (j = 0; j < LevelSettings.Get().GridHeight; j++) {
                for (i = 0; i < LevelSettings.Get().GridWidth; i++) {
                    if (_Grid[i][j]!= null &&
                            _Grid[i][j].ContainsObjectToMove() &&
                            _Grid[i][j].GetObjectCanBeMoved().IsTouched()) {

                        GridObject obj = _Grid[i][j].GetObjectCanBeMoved();
                        // With a bonus armed, a tap on a gem spends it. Crash collects the gem
                        // alone; cross and color first turn a non-bonus gem into that bonus kind,
                        // so that ApplyBonuses fires it. A cross or color tap on a gem that is
                        // already a bonus spends nothing and falls through to normal selection.
                        if (_IsBonusActivated && obj.IsGem()){
                            Gem gem = (Gem)obj;
                            if(_ActiveBonusType == PlayerItem.ITEM_BONUS_CRASH){
                                ForceCollectGem(gem);
                                DeactivateActiveBonus();
                                return;
                            }else if (_ActiveBonusType == PlayerItem.ITEM_BONUS_CROSS && !gem.IsBonus()){
                                gem.SetBonusType(GemBonusType.BONUS_TYPE_CROSS);
                                ForceCollectGem(gem);
                                DeactivateActiveBonus();
                                return;
                            }else if (_ActiveBonusType == PlayerItem.ITEM_BONUS_COLOR && !gem.IsBonus()){
                                gem.SetBonusType(GemBonusType.BONUS_TYPE_COLOR);
                                // The color bonus clears gems of its applied type, so the applied
                                // type is set to the gem's own type.
                                gem.SetAppliedType(gem.GetGemType());
                                ForceCollectGem(gem);
                                DeactivateActiveBonus();
                                return;
                            }
                        }
                        // First tap selects and starts a drag, tapping the selection again
                        // deselects it, and tapping another object tries a swap. If that object is
                        // not adjacent, nothing changes and the first object stays selected.
                        if(_Grid[i][j].IsAllowToControl()){
                            if (_ActiveObject == null) {
                                ActivateObject(obj);
                                obj.StartDrag();
                            } else if(_ActiveObject == obj){
                                DeactivateActiveObject();
                            } else {
                                InitiateSwapObjects(_ActiveObject, obj);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
    private void UpdateConditions(){
        // Goals are evaluated only on settled frames. Barriers are recounted first, and completion
        // is checked before failure. Because OnLevelComplete sets _IsGameEnded, a frame that both
        // meets the goals and reports a failed condition ends as completed.
        if(!_NeedToWait) {
            CheckBarriers();
            CheckLevelCompleted();
            CheckLevelFailed();
        }
    }
    protected void OnLevelFailed(){
        // The guard limits the analytics event and the result window to one per game.
        if(!_IsGameEnded) {
            _IsGameEnded = true;
            GoogleAnalyticsApi.Get().SendEvent("Level Failed: " + LevelSettings.Get().CurrentLevel);
            WindowGui.Get().AddWindow(new WindowLevelFailed());
        }
    }
    private void OnLevelComplete(){
        if(!_IsGameEnded) {
            _IsGameEnded = true;
            GoogleAnalyticsApi.Get().SendEvent("Level Completed: " + LevelSettings.Get().CurrentLevel);

            // The coin reward uses the rating stored after SetLevelRating minus the rating stored
            // before, so the value SetLevelRating keeps decides how many star coins are paid. For
            // example, going from 1 stored to 3 stored pays COINS_PER_LEVEL + 2 * COINS_PER_STAR.
            int oldRating = PlayerData.Get().GetLevelRating(LevelSettings.Get().CurrentLevel);
            int rating = CalculateRating();
            PlayerData.Get().SetLevelRating(LevelSettings.Get().CurrentLevel, rating);

            Achievments.Get().OnLevelCompleted();

            int ratingDifference = PlayerData.Get().GetLevelRating(LevelSettings.Get().CurrentLevel) - oldRating;
            int coins = CalculateReward(ratingDifference);
            PlayerData.Get().ChangeCoins(coins);

            WindowGui.Get().AddWindow(new WindowLevelCompleted(rating, coins));
        }
    }
    private void OnGemsSwapped(){
        // After a player swap or a swap-bonus swap, this clears the selection, requests a match
        // check and marks that the swap has not yet produced a match, so a fruitless check reverts
        // it.
        DeactivateActiveObject();
        InitiateCheckMatches();
        _IsMatchesFoundAfterSwap = false;
    }
    private void OnTurnStarted(){

    }
    private void OnGemCollected(Gem gem){

    }
    private void OnMatchesCollected(){
        // Notifies every existing cell once per collection round.
        for(int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for(int j = 0; j< LevelSettings.Get().GridWidth; j++){
                if(_Grid[j][i] != null) {
                    _Grid[j][i].OnMatchesCollected();
                }
            }
        }
    }
    private void CheckAvailableTurns(){
        // Runs once per request. If no single swap can make a match, every gem drops off screen
        // and a fresh match-free set is generated and brought in from above.
        if(_NeedToCheckAvailableTurns){
            _NeedToCheckAvailableTurns = false;
            if(!CanMakeTurnWithMatches()){
                FallAllGems();
                GenerateGemsWithoutMatches();
                PlaceGemsAtTop();
            }
        }
    }
    /**
     * Tries each cell with each of its four neighbours; CheckCombinationsIfMove rejects pairs
     * outside the grid and pairs that cannot be controlled. Because that test scans the whole
     * board, a run that already exists also counts as a possible turn.
     */
    private boolean CanMakeTurnWithMatches(){
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                if(  CheckCombinationsIfMove(j, i, 1, 0) ||
                        CheckCombinationsIfMove(j, i,-1, 0) ||
                        CheckCombinationsIfMove(j, i, 0, 1) ||
                        CheckCombinationsIfMove(j, i, 0, -1)){
                    return true;
                }
            }
        }
        return false;
    }
    private void FallAllGems(){
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                // Gems leave their cells at once but stay drawn in _DisappearingObjects while they
                // fall away.
                if(_Grid[j][i]!=null && _Grid[j][i].ContainsGem()){
                    _Grid[j][i].GetGem().FallOutOfScreen();
                    _DisappearingObjects.add(_Grid[j][i].GetGem());
                    _Grid[j][i].RemoveGridObject(_Grid[j][i].GetGem());
                }
            }
        }
    }
    private void PlaceGemsAtTop(){
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                if(_Grid[j][i]!=null && _Grid[j][i].ContainsGem()){
                    // Each new gem is shifted up by one screen height and then falls back to its
                    // cell position.
                    _Grid[j][i].GetGem().Move(0, -Globals.Height);
                    _Grid[j][i].GetGem().Fall();
                }
            }
        }
    }
    private int CalculateRating(){
        // The float cast avoids integer division. With 20 starting turns, 3 left gives 0.15 and
        // one star, 6 left gives 0.3 and two stars, and 8 left gives 0.4 and three stars.
        float turnsCoef = ((float)_ConditionData.GetConditionOfType(ConditionType.TYPE_TURNS).GetValue()/
                _ConditionData.GetConditionOfType(ConditionType.TYPE_TURNS).GetStartValue());
        int rating = 1;
        if(turnsCoef >= TURNS_LEFT_FOR_2_STARS_COEF){
            rating = 2;
        }
        if(turnsCoef >= TURNS_LEFT_FOR_3_STARS_COEF){
            rating = 3;
        }

        return rating;
    }
    private void InitiateSwapObjects(GridObject objA, GridObject objB){
        // Any swap attempt removes the hint highlight and restarts the hint timer.
        ResetHint();
        // Swap bonus: there is no adjacency test, the turn is charged at once, and
        // _IsMatchesFoundAfterSwap is set after OnGemsSwapped so the swap is kept even when it
        // makes no match. _IsMadeTurn stays false, so CheckMadeTurn does not charge the turn a
        // second time.
        if(_IsBonusActivated && _ActiveBonusType == PlayerItem.ITEM_BONUS_SWAP) {
            SwapObjects(objA, objB);
            OnGemsSwapped();

            DeactivateActiveBonus();
            DecreaseTurn();

            _IsMatchesFoundAfterSwap = true;
            _NeedToCheckAvailableTurns = true;
        } else {
            // Ordinary swaps need a grid distance of exactly 1; their turn is charged later, in
            // CheckMadeTurn, and only if matches appear.
            if (GetDistanceBetweenGridObjects(objA, objB) == 1) {
                _IsMadeTurn = true;
                SwapObjects(objA, objB);
                OnGemsSwapped();
            }
        }
    }
    private void DeactivateActiveBonus(){
        // Turns off the highlight of the armed bonus's button. The item count is not touched here,
        // so callers refund the item when needed.
        for(int i=0; i<_BonusButtons.size(); i++) {
            if (_BonusButtons.get(i).GetBonusType() == _ActiveBonusType) {
                _BonusButtons.get(i).SetActive(false);
            }
        }
        _IsBonusActivated = false;
    }
    private void ActivateBonus(int bonusType){
        if (_IsBonusActivated) {
            DeactivateActiveBonus();
        }
        // An item is consumed only when the player owns at least one; with none, the bonus stays
        // unarmed, and any bonus armed before is already disarmed above.
        if (PlayerData.Get().GetItemNum(bonusType) > 0) {
            PlayerData.Get().ChangeItemNum(bonusType, -1);

            _ActiveBonusType = bonusType;

            for (int i = 0; i < _BonusButtons.size(); i++) {
                if (_BonusButtons.get(i).GetBonusType() == bonusType) {
                    _BonusButtons.get(i).SetActive(true);
                }
            }

            _IsBonusActivated = true;
        }
    }
    private void ForceCollectGem(Gem gem){
        // Marks the gem so that ApplyGemsToForceCollect adds it on the next check even when it is
        // not part of a run.
        gem.SetToForceCollect();
        DeactivateActiveObject();
        InitiateCheckMatches();
    }
    private void ApplyGemsToForceCollect(ArrayList<Gem> matches){
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                // Gems flagged NotToMatch, such as bonus gems created in this round, are left out.
                if(_Grid[j][i]!=null && _Grid[j][i].ContainsGem() && _Grid[j][i].GetGem().IsToForceCollect()
                        && !_Grid[j][i].GetGem().IsNotToMatch()){
                    matches.add(_Grid[j][i].GetGem());
                }
            }
        }
    }
    private void CheckForMatches(){
        if(!_NeedToWait && _NeedCheckMatches){
            // Candidates come from three sources: runs of three or more, bonus-on-bonus effects of
            // the last swap, and gems marked for forced collection.
            ArrayList<Gem> matches = GetMatches();
            ApplyBonusCombinations(matches);
            ApplyGemsToForceCollect(matches);

            if (matches.size() > 0) {
                // Order matters. The turn is charged, new bonus gems are chosen from the groups
                // before any bonus widens the list, bonuses cascade, and the score is counted on
                // the final list before gems are removed. Falling runs twice, around the removal
                // of objects that vanish on reaching the floor, so columns close up behind them
                // before new gems spawn.
                CheckMadeTurn();
                CheckBonuses(matches);
                ApplyBonuses(matches);
                AddScore(matches);
                RemoveMatches(matches);
                FallGems();
                CheckFallingObjects();
                FallGems();
                GenerateEmptyGems();
                OnMatchesCollected(); //for all gems
                // This forces a wait for the rest of the frame. _NeedCheckMatches stays true, so
                // cascades are checked once the falls end.
                ResetParametersOnMatchesCollected();
            }else{//If there no matches
                // A check with nothing to collect ends the chain: the combo resets, and a swap
                // that never produced a match is swapped back. _NeedCheckMatches is then cleared,
                // so the reverse swap is not checked itself.
                _ComboNum = 1;
                if(!_IsMatchesFoundAfterSwap){
                    SwapObjects(_SwappedObjectA, _SwappedObjectB);
                }else{
                    OnTurnStarted();
                }
                _NeedCheckMatches = false;
            }
        }
    }
    private void ResetParametersOnMatchesCollected(){
        // After a collection, the swap counts as successful and a reshuffle check is queued. The
        // swapped pair is forgotten, so later cascades neither revert it nor place bonuses at it.
        _IsMatchesFoundAfterSwap = true;
        _NeedToCheckAvailableTurns = true;
        _NeedToWait = true;
        _SwappedObjectA = null;
        _SwappedObjectB = null;
    }
    private void AddGemToList(Gem gem, ArrayList<Gem> list){
        // A linear contains check keeps each gem in the list once.
        if(!list.contains(gem)){
            list.add(gem);
        }
    }
    private void CheckFallingObjects(){
        // Repeats full scans until a pass removes nothing. An object that disappears on fall is
        // removed only when every cell below it in its column is a cave (null) or when it sits on
        // the last row; being above empty but existing cells is not enough.
        boolean canExit = false;
        while(!canExit){
            canExit = true;
            for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
                for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                    if(_Grid[j][i]!=null && _Grid[j][i].ContainsObjectDisappearingOnFall()){
                        GridObject object = _Grid[j][i].GetObjectDisappearingOnFall();
                        boolean isOnFloor = true;
                        for(int k=i+1; k< LevelSettings.Get().GridHeight; k++){
                            if(_Grid[j][k]!=null){
                                isOnFloor = false;
                            }
                        }
                        if(isOnFloor){
                            _Grid[j][i].RemoveGridObject(object);
                            object.Disappear();
                            _DisappearingObjects.add(object);
                            canExit = false;
                        }
                    }
                }
            }
        }
    }
    private void ApplyBonuses(ArrayList<Gem> matches){
        // Repeats until a whole pass fires nothing, because each fired bonus can add more bonus
        // gems to the list. The inner loop reads matches.size() on every step, so gems appended
        // during a pass are visited in that same pass. Each gem fires only once, since ApplyBonus
        // marks it applied.
        boolean bonusApplied;
        do{
            bonusApplied = false;
            for (int i = 0; i < matches.size(); i++) {
                Gem gem = matches.get(i);
                if (gem.IsBonus() && !gem.IsBonusApplied() && !gem.IsNotToMatch()) {
                    AddBonusEffect(gem);
                    ApplyBonus(gem, matches);
                    bonusApplied = true;
                }
            }
        }while(bonusApplied);
    }
    private void AddBonusEffect(Gem gem){
        AddBonusEffect(gem.GetBonusType(), gem.GetGridX(), gem.GetGridY());
    }
    /**
     * A cross shows both lightnings; splash, color and other types show no effect here.
     */
    private void AddBonusEffect(int bonusType, int x, int y){
        DisplayObject effect = null;
        switch (bonusType){
                case GemBonusType.BONUS_TYPE_HORIZONTAL:
                    effect = new EffectHorizontalLightning(y);
                    break;
                case GemBonusType.BONUS_TYPE_VERTICAL:
                    effect = new EffectVerticalLightning(x);
                    break;
                case GemBonusType.BONUS_TYPE_CROSS:{
                    DisplayObject eff1 = new EffectHorizontalLightning(y);
                    DisplayObject eff2 = new EffectVerticalLightning(x);
                    AddEffect(eff1);
                    AddEffect(eff2);
                    break;
                }
                default:
                    break;
        }
        if(effect!=null){
            AddEffect(effect);
        }
    }
    private void AddEffect(DisplayObject effect){
        _EffectList.add(effect);
        _SpriteEffects.AddChild(effect);
    }
    private void ApplyBonus(Gem gem, ArrayList<Gem> matches) {
        // Gems hit by line and splash bonuses take the firing gem's type as their applied type,
        // while the color bonus uses its own applied type as the color to clear.
        if (gem.IsBonus() && !gem.IsBonusApplied()) {
            int type = gem.GetGemType();
            switch (gem.GetBonusType()) {
                case GemBonusType.BONUS_TYPE_HORIZONTAL:
                    ApplyHorizontalBonus(gem.GetGridY(), matches, type);
                    break;
                case GemBonusType.BONUS_TYPE_VERTICAL:
                    ApplyVerticalBonus(gem.GetGridX(), matches, type);
                    break;
                case GemBonusType.BONUS_TYPE_CROSS:
                    ApplyHorizontalBonus(gem.GetGridY(), matches, type);
                    ApplyVerticalBonus(gem.GetGridX(), matches, type);
                    break;
                case GemBonusType.BONUS_TYPE_COLOR:
                    ApplyColorBonus(gem.GetAppliedType(), matches);
                    break;
                case GemBonusType.BONUS_TYPE_SPLASH:
                    ApplySplashBonus(gem.GetGridX(), gem.GetGridY(), matches, type);
                    break;
            }

            gem.SetBonusApplied();
        }
    }
    private void ApplySplashBonus(int gridX, int gridY, ArrayList<Gem> matches, int type){
        // Takes every gem within grid distance 2 of the centre, as Tools.GetDistance measures it,
        // and flags each as collected by bonus.
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                if(_Grid[j][i]!=null &&
                        _Grid[j][i].ContainsGem() &&
                        Tools.GetDistance(gridX, gridY, j, i) <= 2){
                    _Grid[j][i].GetGem().SetAppliedType(type);
                    AddGemToMatches(_Grid[j][i].GetGem(), matches, true);
                }
            }
        }
    }
    private void ApplyColorBonus(int color, ArrayList<Gem> matches){
        for (int i = 0; i< LevelSettings.Get().GridHeight; i++){
            for (int j = 0; j< LevelSettings.Get().GridWidth; j++){
                // Collects every gem of the given type in a cell that ContainsMatchingGem accepts,
                // flagging each hit as collected by bonus.
                if((_Grid[j][i]!=null &&
                        _Grid[j][i].ContainsMatchingGem()) &&
                        _Grid[j][i].GetGem().GetGemType()==color){
                    AddGemToMatches(_Grid[j][i].GetGem(), matches, true);
                }
            }
        }
    }
    private void CheckMadeTurn(){
        // Charges one turn per successful player swap, however many cascades follow it.
        if(_IsMadeTurn) {
            DecreaseTurn();
            _IsMadeTurn = false;
        }
    }
    private void ApplyHorizontalBonus(int gridY, ArrayList<Gem> matches, int type) {
        // Every gem in the row gets the applied type. AddGemToMatches then skips gems that are
        // already listed or flagged NotToMatch, but those gems still have their applied type set.
        // ApplyVerticalBonus does the same for a column.
        for (int i = 0; i < LevelSettings.Get().GridWidth; i++) {
            if (_Grid[i][gridY]!=null && _Grid[i][gridY].ContainsGem()) {
                _Grid[i][gridY].GetGem().SetAppliedType(type);
                AddGemToMatches(_Grid[i][gridY].GetGem(), matches, true);
            }
        }
    }
    private void ApplyVerticalBonus(int gridX, ArrayList<Gem> matches, int type){
        for(int j=0; j<LevelSettings.Get().GridHeight; j++) {
            if (_Grid[gridX][j]!=null && _Grid[gridX][j].ContainsGem()) {
                _Grid[gridX][j].GetGem().SetAppliedType(type);
                AddGemToMatches(_Grid[gridX][j].GetGem(), matches, true);
            }
        }
    }
    private void CheckBonuses(ArrayList<Gem> matches){
        // The copy lets grouping consume its own list without changing matches.
        ArrayList<Gem> allGems = new ArrayList<>();
        for(int i=0; i< matches.size(); i++){
            allGems.add(matches.get(i));
        }

        // Splits the matched gems into groups of one type joined through neighbours at distance 1,
        // growing each group until a pass adds nothing. The break restarts the inner scan for the
        // gem that shifted into slot i.
        while(allGems.size()>0){
            ArrayList<Gem> currentGems = new ArrayList<>();
            currentGems.add(allGems.get(0));
            allGems.remove(0);
            boolean wasGemAdded = true;

            while(wasGemAdded){
                wasGemAdded = false;
                for(int i=0; i<allGems.size(); i++){
                    for(int j=0; j<currentGems.size(); j++){
                        Gem gemA = allGems.get(i);
                        Gem gemB = currentGems.get(j);
                        if(gemA.GetGemType() == gemB.GetGemType() && Tools.GetDistance(gemA.GetGridX(), gemA.GetGridY(), gemB.GetGridX(), gemB.GetGridY()) == 1){
                            currentGems.add(allGems.get(i));
                            allGems.remove(i--);
                            wasGemAdded = true;
                            break;
                        }
                    }
                }
            }

            // A group of four or more yields one bonus gem: the first swapped gem if it is in the
            // group, else the second, else a random member. For example, swapping a gem into a row
            // of three others makes the swapped gem the bonus.
            if(currentGems.size()>3){
                if(_SwappedObjectA!=null && _SwappedObjectA.IsGem() && currentGems.indexOf(_SwappedObjectA)!=-1){
                    SetGemAsBonus((Gem)_SwappedObjectA, currentGems);
                }else if(_SwappedObjectB!=null && _SwappedObjectB.IsGem() && currentGems.indexOf(_SwappedObjectB)!=-1){
                    SetGemAsBonus((Gem)_SwappedObjectB, currentGems);
                }else{
                    SetGemAsBonus(currentGems.get((int)Math.floor(Math.random() * currentGems.size())), currentGems);
                }
            }
        }
    }
    private void SetGemAsBonus(Gem gem, ArrayList<Gem> matches){
        // The shape decides the bonus. When all members share one row or one column, 4 gems give a
        // random horizontal or vertical line and 5 or more give a color bonus. Any other shape,
        // such as an L or a T, gives splash for 4 or 5 gems and color for 6 or more. Gems that
        // already hold a bonus are left unchanged.
        if(gem.GetBonusType() == GemBonusType.BONUS_TYPE_NONE) {
            int type = GemBonusType.BONUS_TYPE_NONE;
            boolean isHorizontal = true;
            for (int i = 0; i < matches.size() - 1; i++) {
                if (matches.get(i).GetGridY() != matches.get(i + 1).GetGridY()) {
                    isHorizontal = false;
                }
            }
            boolean isVertical = true;
            for (int i = 0; i < matches.size() - 1; i++) {
                if (matches.get(i).GetGridX() != matches.get(i + 1).GetGridX()) {
                    isVertical = false;
                }
            }
            if (isHorizontal) {
                if (matches.size() > 4) {
                    type = GemBonusType.BONUS_TYPE_COLOR;
                } else {
                    if (Math.random() > 0.5) {
                        type = GemBonusType.BONUS_TYPE_HORIZONTAL;
                    } else {
                        type = GemBonusType.BONUS_TYPE_VERTICAL;
                    }
                }
            }
            if (isVertical) {
                if (matches.size() > 4) {
                    type = GemBonusType.BONUS_TYPE_COLOR;
                } else {
                    if (Math.random() > 0.5) {
                        type = GemBonusType.BONUS_TYPE_HORIZONTAL;
                    } else {
                        type = GemBonusType.BONUS_TYPE_VERTICAL;
                    }
                }
            }
            if (!isHorizontal && !isVertical) {
                if (matches.size() > 5) {
                    type = GemBonusType.BONUS_TYPE_COLOR;
                } else {
                    type = GemBonusType.BONUS_TYPE_SPLASH;
                }
            }

            // NotToMatch keeps the new bonus gem on the board through this collection, because
            // AddGemToMatches, ApplyBonuses, ApplyGemsToForceCollect and CollectGem's removal all
            // skip it.
            if(type!=GemBonusType.BONUS_TYPE_NONE) {
                gem.SetBonusType(type);
                gem.SetNotToMatch();
            }
        }
    }
    private void AddScore(ArrayList<Gem> matches)  {
        // The score uses the current combo before it rises, so the first collection of a turn uses
        // 1, the next uses 2, and so on up to 4.
        int scoreToAdd = CalculateScore(matches);
        _Score += scoreToAdd;
        if(_ComboNum < MAX_COMBO_NUM) {
            _ComboNum++;
        }

        // The score goal counts down by the points earned.
        if(_ConditionData.HasConditionOfType(ConditionType.TYPE_SCORE)) {
            _ConditionData.GetConditionOfType(ConditionType.TYPE_SCORE).DecreaseValue(scoreToAdd);
        }

        AddScoreTooltip(scoreToAdd, matches);
    }
    private void AddScoreTooltip(int score, ArrayList<Gem> matches){
        // The tooltip sits at the integer average of the matched gems' centres. The caller reaches
        // this only with a non-empty list, so the division never sees zero.
        int x = 0, y = 0;
        for(int i=0; i<matches.size(); i++){
            x += matches.get(i).GetCenterX();
            y += matches.get(i).GetCenterY();
        }
        x/= matches.size();
        y/= matches.size();
        TooltipScore tooltip = new TooltipScore(score, x, y);
        tooltip.SetCenterPosition(x, y);
        AddEffect(tooltip);
    }
    private int CalculateScore(ArrayList<Gem> matches){
        int collectedByBonus = 0;
        for(int i=0; i<matches.size(); i++){
            if(matches.get(i).IsCollectedByBonus()){
                collectedByBonus++;
            }
        }
        // Each part is scored by the square of its size: 100 per square unit for ordinary gems and
        // 75 for bonus hits, times the combo. For example, 4 ordinary gems and 2 bonus hits at
        // combo 2 give 4*4*100*2 + 2*2*75*2 = 3200 + 600 = 3800.
        int collectedNotByBonus = matches.size() - collectedByBonus;
        int scorePerSimpleCollected = collectedNotByBonus * collectedNotByBonus * 100 * _ComboNum;
        int scorePerCollectedByBonus = collectedByBonus * collectedByBonus * 75 * _ComboNum;
        return scorePerCollectedByBonus + scorePerSimpleCollected;
    }
    private int CalculateReward(int ratingDifference){
        // Base coins plus coins per gained star; a ratingDifference of 0 pays only the base.
        return Economics.COINS_PER_LEVEL + Economics.COINS_PER_STAR * ratingDifference;
    }
    private void GenerateEmptyGems(){
        ArrayList<Point> points = new ArrayList<>();
        int i, j;

        // A cell gets a new gem only if neither it nor any cell above it in its column holds a
        // collide object; caves above do not block. Positions are gathered first, so gems created
        // in this call do not count as blockers for the cells below them.
        for(i = 0; i< LevelSettings.Get().GridWidth; i++){
            for(j = 0; j< LevelSettings.Get().GridHeight; j++){
                if(_Grid[i][j]!=null) {
                    boolean canGenerate = true;
                    for (int k = j; k >= 0; k--) {
                        if (_Grid[i][k]!=null && _Grid[i][k].ContainsCollideObject()) {
                            canGenerate = false;
                        }
                    }
                    if (canGenerate) {
                        points.add(new Point(i, j));
                    }
                }
            }
        }
        for(int k=0; k<points.size(); k++){
            i = points.get(k).X;
            j = points.get(k).Y;
            // Each new gem starts above the grid at -GemSize * (GridHeight + 1 - j), which keeps
            // the column order. With 8 rows, row 7 starts at -2 * GemSize and row 0 at -9 *
            // GemSize.
            float y = -LevelSettings.Get().GemSize * (LevelSettings.Get().GridHeight + 1 - j);
            Gem gem;
            if(Math.random() < CHANCE_TO_GEN_NOT_MATCHING_GEM){
                gem = GenerateGemAt(i, j, GetGemTypeToGenerateWithoutMatches(i, j));
            }else {
                gem = GenerateGemAt(i, j);
            }
            gem.SetY(y);
            gem.Fall();
        }
    }
    private int GetGemTypeToGenerateWithoutMatches(int x, int y){
        // Excludes the types of the four direct neighbours; if those cover every type, a fully
        // random type is returned instead.
        ArrayList<Integer> typesAround = GetGemTypesAroundPoint(x, y);
        ArrayList<Integer> availableTypes = new ArrayList<>();
        for (int i=0; i<LevelSettings.NUM_OF_GEM_TYPES; i++){
            if(!typesAround.contains(i)){
                availableTypes.add(i);
            }
        }
        if(availableTypes.size() == 0){
            return (int)Math.floor(Math.random() * LevelSettings.NUM_OF_GEM_TYPES);
        }
        return availableTypes.get((int)Math.floor(Math.random() * availableTypes.size()));
    }
    private ArrayList<Integer> GetGemTypesAroundPoint(int x, int y){
        ArrayList<Integer> result = new ArrayList<Integer>();
        if(x - 1 >= 0 &&
                _Grid[x - 1][y] != null &&
                _Grid[x - 1][y].ContainsGem()){
            result.add(_Grid[x - 1][y].GetGem().GetGemType());
        }
        if(x + 1 < LevelSettings.Get().GridWidth&&
                _Grid[x + 1][y] != null &&
                _Grid[x + 1][y].ContainsGem()){
            result.add(_Grid[x + 1][y].GetGem().GetGemType());
        }
        if(y - 1 >= 0 &&
                _Grid[x][y - 1] != null &&
                _Grid[x][y - 1].ContainsGem()){
            result.add(_Grid[x][y - 1].GetGem().GetGemType());
        }
        if(y + 1 < LevelSettings.Get().GridHeight&&
                _Grid[x][y + 1] != null &&
                _Grid[x][y + 1].ContainsGem()){
            result.add(_Grid[x][y + 1].GetGem().GetGemType());
        }
        return result;
    }
    private void CollectGem(Gem gem){
        // The gem's own cell and each existing orthogonal neighbour are told of the collection.
        // This happens even for NotToMatch gems, which then stay in place.
        int x = gem.GetGridX();
        int y = gem.GetGridY();

        _Grid[x][y].OnGemCollectedInsideCeil();
        if(x>0  && _Grid[x - 1][y]!=null){
            _Grid[x-1][y].OnGemCollectedNearCeil();
        }
        if(x<LevelSettings.Get().GridWidth-1  && _Grid[x + 1][y]!=null){
            _Grid[x+1][y].OnGemCollectedNearCeil();
        }
        if(y>0  && _Grid[x][y-1]!=null){
            _Grid[x][y-1].OnGemCollectedNearCeil();
        }
        if(y<LevelSettings.Get().GridHeight-1 && _Grid[x][y+1]!=null){
            _Grid[x][y+1].OnGemCollectedNearCeil();
        }

        if (!gem.IsNotToMatch()) {
            _Grid[x][y].RemoveGridObject(gem);
            _DisappearingObjects.add(gem);
            gem.Disappear();
            OnGemCollected(gem);
        }
    }
    private boolean HasBonusTypes(Gem gemA, Gem gemB, int bonusType1, int bonusType2){
        // The test ignores order, so either gem may hold either of the two bonus types.
        return (gemA.GetBonusType() == bonusType1 && gemB.GetBonusType() == bonusType2) ||
                (gemA.GetBonusType() == bonusType2 && gemB.GetBonusType() == bonusType1);
    }
    private void DecreaseTurn(){
        // Turns are lowered only when the level has a turns condition.
        if(_ConditionData.HasConditionOfType(ConditionType.TYPE_TURNS)){
            _ConditionData.GetConditionOfType(ConditionType.TYPE_TURNS).DecreaseValue(1);
        }
    }
    private float GetDistanceBetweenGridObjects(GridObject objA, GridObject objB){
        return Tools.GetDistance(objA.GetGridX(), objA.GetGridY(), objB.GetGridX(), objB.GetGridY());
    }
    private void InitiateCheckMatches(){
        _NeedCheckMatches = true;
    }
    protected void CheckLevelCompleted(){
        if(!_IsGameEnded) {
            // Starts true, so a level with no IsToComplete condition counts as completed at once.
            boolean isLevelCompleted = true;
            ArrayList<Condition> conditions = _ConditionData.GetConditions();
            for (int i = 0; i < conditions.size(); i++) {
                Condition condition = conditions.get(i);
                if (condition.IsToComplete() && !condition.IsCompleted()) {
                    isLevelCompleted = false;
                }
            }
            if (isLevelCompleted) {
                OnLevelComplete();
            }
        }
    }
    private void CheckLevelFailed(){
        if(!_IsGameEnded) {
            boolean isLevelFailed = false;
            ArrayList<Condition> conditions = _ConditionData.GetConditions();
            for (int i = 0; i < conditions.size(); i++) {
                Condition condition = conditions.get(i);
                if (condition.IsToLose() && condition.IsFailed()) {
                    isLevelFailed = true;
                }
            }
            if (isLevelFailed) {
                OnLevelFailed();
            }
        }
    }
    private void CheckBarriers(){
        // Each settled frame, the barriers goal is set to the live sum of GetBarriersNum over all
        // existing cells.
        int barriersNum = 0;
        int iceNum = 0;
        int chainsNum = 0;
        for (int i = 0; i < LevelSettings.Get().GridHeight; i++) {
            for (int j = 0; j < LevelSettings.Get().GridWidth; j++) {
                if(_Grid[j][i]!=null) {
                    if (_Grid[j][i].ContainsGridObjectType(GridObjectType.TYPE_ICE)) {
                        iceNum++;
                    }
                    if (_Grid[j][i].ContainsGridObjectType(GridObjectType.TYPE_CHAIN)) {
                        chainsNum++;
                    }
                    barriersNum+= _Grid[j][i].GetBarriersNum();
                }
            }
        }
        if(_ConditionData.HasConditionOfType(ConditionType.TYPE_BARRIERS)) {
            _ConditionData.GetConditionOfType(ConditionType.TYPE_BARRIERS).SetValue(barriersNum);
        }
    }
    private void ClearObjects(){
        // Removes at most one object flagged for deletion per cell per frame; any further ones go
        // on later frames.
        for (int i = 0; i < LevelSettings.Get().GridHeight; i++) {
            for (int j = 0; j < LevelSettings.Get().GridWidth; j++) {
                if(_Grid[j][i] != null && _Grid[j][i].ContainsObjectsToDelete()){
                    GridObject obj = _Grid[j][i].GetObjectToDelete();
                    _Grid[j][i].RemoveGridObject(obj);
                    _SpriteGrid.RemoveChild(obj);
                }
            }
        }
    }
    protected void GenerateGemsWithoutMatches(){
        // Fills row by row, avoiding the type directly above and the type directly to the left, so
        // no two generated neighbours share a type and no run exists at start. When the up and
        // left types differ, the retry loop needs at least three gem types to finish.
        for (int i = 0; i < LevelSettings.Get().GridHeight; i++) {
            for (int j = 0; j < LevelSettings.Get().GridWidth; j++) {
                if(_Grid[j][i] != null) {
                    int upType = -1;
                    int leftType = -1;
                    if (i > 0 && _Grid[j][i-1]!=null && _Grid[j][i-1].ContainsGem()) {
                        upType = _Grid[j][i-1].GetGem().GetGemType();
                    }
                    if (j > 0 && _Grid[j - 1][i]!=null && _Grid[j - 1][i].ContainsGem()) {
                        leftType = _Grid[j - 1][i].GetGem().GetGemType();
                    }
                    int type = -1;
                    while(type == -1 || type == upType || type == leftType) {
                        type = (int) Math.floor(Math.random() * LevelSettings.NUM_OF_GEM_TYPES);
                    }
                    GenerateGemAt(j, i, type);
                }
            }
        }
        // A fresh board is checked for a possible move on the next controllable frame.
        _NeedToCheckAvailableTurns = true;
    }
    private Gem GenerateGemAt(int i, int j, int type){
        Gem gem;
        // Returns null for a cave cell. A type of -1 means a random type.
        if(_Grid[i][j]==null){
            gem = null;
        }else {
            int gemType = (type == -1) ? GetRandomGemType() : type;
            gem = new Gem(gemType);
            PlaceObjectAtGrid(gem, i, j);
        }
        return gem;
    }
    private Gem GenerateGemAt(int i, int j){
        return GenerateGemAt(i, j, -1);
    }
    private void PlaceObjectAtGrid(GridObject object, int i, int j){
        if(_Grid[i][j]!=null) {
            // A cell holds at most one collide object: a second one is reported on standard output
            // and not placed, and a cave cell ignores the call.
            if (object.CanCollide() && _Grid[i][j].ContainsCollideObject()) {
                System.out.println("CANT ADD COLLIDE OBJECT WHEN THERE IS OTHER COLLIDE OBJECT!");
            } else {
                object.PlaceAtGrid(i, j);
                _SpriteGrid.AddChild(object);
                _Grid[i][j].AddGridObject(object);
            }
        }
    }
    private int GetRandomGemType(){
        return (int)Math.floor(Math.random() * LevelSettings.NUM_OF_GEM_TYPES);
    }
    private void FallGems() {
        boolean canExit = false;
        while (!canExit) {
            canExit = true;
            // Repeats whole passes until nothing moves. For each falling object, the scan below
            // skips caves and moves the object into the first real cell if that cell has no
            // collide object; otherwise the object stays. A gem stays when its cell prevents
            // falling, but non-gems ignore that. For example, a gem at row 2 with a cave at row 3
            // and an empty row 4 moves to row 4, and since j rises within a pass, it can keep
            // falling.
            for (int i = 0; i < LevelSettings.Get().GridWidth; i++) {
                for (int j = 0; j < LevelSettings.Get().GridHeight - 1; j++) {
                    if (_Grid[i][j] != null && _Grid[i][j].ContainsObjectCanFall()) {
                        GridObject obj = _Grid[i][j].GetObjectCanFall();
                        if (!_Grid[i][j].IsPreventsFall() || !obj.IsGem()) {
                            for (int k = j + 1; k >= 0 && k <= LevelSettings.Get().GridHeight - 1; k++) {
                                if (_Grid[i][k] == null) {
                                    continue;
                                }
                                if (!_Grid[i][k].ContainsCollideObject()) {
                                    _Grid[i][j].RemoveGridObject(obj);
                                    _Grid[i][k].AddGridObject(obj);
                                    obj.SetGridPosition(i, k);
                                    obj.MoveToGridPosition(i, k);
                                    obj.Fall();
                                    canExit = false;
                                    break;
                                } else
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
    private void ActivateObject(GridObject obj){
        _ActiveObject = obj;
        obj.SetActiveState(true);
    }
    private void DeactivateActiveObject(){
        if(_ActiveObject!=null){
            _ActiveObject.SetActiveState(false);
            _ActiveObject = null;
        }
    }
    /**
     * Both objects leave their cells before either is added. Their grid coordinates are then
     * updated, and each animates to the other's spot.
     */
    private void SwapObjects(GridObject objA, GridObject objB){
        int x1, x2, y1, y2;
        x1 = objA.GetGridX();
        y1 = objA.GetGridY();
        x2 = objB.GetGridX();
        y2 = objB.GetGridY();
        GridCeil ceilA = _Grid[x1][y1];
        GridCeil ceilB = _Grid[x2][y2];

        ceilA.RemoveGridObject(objA);
        ceilB.RemoveGridObject(objB);

        ceilA.AddGridObject(objB);
        ceilB.AddGridObject(objA);

        objA.SetGridPosition(x2, y2);
        objA.MoveToGridPosition(x2, y2);
        objB.SetGridPosition(x1, y1);
        objB.MoveToGridPosition(x1, y1);

        _SwappedObjectA = objA;
        _SwappedObjectB = objB;
    }
    private void ApplyBonusCombinations(ArrayList<Gem> matches){
        // Runs only when both swapped objects are gems and at least one of them is a bonus.
        if(_SwappedObjectA!=null && _SwappedObjectB!=null && _SwappedObjectA.IsGem() && _SwappedObjectB.IsGem()){
            Gem swappedGemA = (Gem)_SwappedObjectA;
            Gem swappedGemB = (Gem)_SwappedObjectB;

            if(swappedGemA.IsBonus() || swappedGemB.IsBonus()){
                Gem gems[] = new Gem[]{swappedGemA, swappedGemB};

                boolean isBonusActivated = false;
                boolean needResetBonus = false;
                // A line with a splash clears three rows centred on the line gem, clipped at the
                // grid edges; the next case does the same with three columns.
                if(CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_HORIZONTAL, GemBonusType.BONUS_TYPE_SPLASH)) {
                    isBonusActivated = true;
                    needResetBonus = true;

                    for(int i=gems[0].GetGridY()-1; i<=gems[0].GetGridY()+1; i++){
                        if(i>=0 && i<LevelSettings.Get().GridHeight){
                            ApplyHorizontalBonus(i, matches, gems[0].GetGemType());
                            AddBonusEffect(GemBonusType.BONUS_TYPE_HORIZONTAL, gems[0].GetGridX(), i);
                        }
                    }
                }
                if(CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_VERTICAL, GemBonusType.BONUS_TYPE_SPLASH)) {
                    isBonusActivated = true;
                    needResetBonus = true;

                    for(int i=gems[0].GetGridX()-1; i<=gems[0].GetGridX()+1; i++){
                        if(i>=0 && i<LevelSettings.Get().GridWidth){
                            ApplyVerticalBonus(i, matches, gems[0].GetGemType());
                            AddBonusEffect(GemBonusType.BONUS_TYPE_VERTICAL, i, gems[0].GetGridY());
                        }
                    }
                }
                // A line with a color bonus turns every gem of the line gem's type into a random
                // line bonus and force collects it. The color gem is listed, and the line gem's
                // own line fires. needResetBonus stays false here, so ApplyBonuses then fires each
                // created line.
                if(CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_HORIZONTAL, GemBonusType.BONUS_TYPE_COLOR) ||
                        CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_VERTICAL, GemBonusType.BONUS_TYPE_COLOR)){
                    isBonusActivated = true;

                    for (int i = 0; i < LevelSettings.Get().GridHeight; i++) {
                        for (int j = 0; j < LevelSettings.Get().GridWidth; j++) {
                            if (_Grid[j][i] != null && _Grid[j][i].ContainsGem()) {
                                Gem gem = _Grid[j][i].GetGem();
                                if (gem.GetGemType() == gems[0].GetGemType()) {
                                    gem.SetBonusType((Math.random() > 0.5) ? GemBonusType.BONUS_TYPE_HORIZONTAL : GemBonusType.BONUS_TYPE_VERTICAL);
                                    gem.SetToForceCollect();
                                }
                            }
                        }
                    }

                    AddGemToList(gems[1], matches);

                    if(gems[0].GetBonusType() == GemBonusType.BONUS_TYPE_HORIZONTAL){
                        ApplyHorizontalBonus(gems[0].GetGridY(), matches, gems[0].GetGemType());
                        AddBonusEffect(GemBonusType.BONUS_TYPE_HORIZONTAL, gems[0].GetGridX(), gems[0].GetGridY());
                    }else{
                        ApplyVerticalBonus(gems[0].GetGridX(), matches, gems[0].GetGemType());
                        AddBonusEffect(GemBonusType.BONUS_TYPE_VERTICAL, gems[0].GetGridX(), gems[0].GetGridY());
                    }
                }
                // Two color bonuses clear every column, which is the whole board.
                if(CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_COLOR, GemBonusType.BONUS_TYPE_COLOR)){
                    needResetBonus = true;
                    isBonusActivated = true;
                    for(int i=0; i < LevelSettings.Get().GridWidth; i++) {
                        ApplyVerticalBonus(i, matches, gems[0].GetGemType());
                        AddBonusEffect(GemBonusType.BONUS_TYPE_VERTICAL, i, gems[0].GetGridY());
                    }
                }
                // A color bonus with a splash clears the color gem's type across the board, plus
                // every gem within distance 2 of the splash gem.
                if(CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_COLOR, GemBonusType.BONUS_TYPE_SPLASH)){
                    isBonusActivated = true;
                    needResetBonus = true;
                    ApplyColorBonus(gems[0].GetGemType(), matches);
                    ApplySplashBonus(gems[1].GetGridX(), gems[1].GetGridY(), matches, gems[1].GetGemType());

                }
                // Two line bonuses of any orientation are force collected with their bonuses not
                // marked applied, so ApplyBonuses fires each one's own line.
                if( CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_HORIZONTAL, GemBonusType.BONUS_TYPE_VERTICAL) ||
                        CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_HORIZONTAL, GemBonusType.BONUS_TYPE_HORIZONTAL) ||
                        CheckBonusTypes(gems, GemBonusType.BONUS_TYPE_VERTICAL, GemBonusType.BONUS_TYPE_VERTICAL)){
                    isBonusActivated = true;

                    gems[0].SetToForceCollect();
                    gems[1].SetToForceCollect();
                }
                // Marks both gems as fired, so ApplyBonuses does not fire them again after the
                // combined effect.
                if(needResetBonus){
                    gems[0].SetBonusApplied();
                    gems[1].SetBonusApplied();
                }
                // Both swapped gems are listed, so the swap counts as a match even when it forms
                // no run.
                if(isBonusActivated){
                    AddGemToList(gems[0], matches);
                    AddGemToList(gems[1], matches);
                }
            }
        }
    }
    // Orders the pair so that gems[0] carries bonusType1 when both types match
    private boolean CheckBonusTypes(Gem[] gems, int bonusType1, int bonusType2){
        boolean hasTypes = true;
        // When the pair does not hold exactly these two types, the method returns false and leaves
        // the array order unchanged.
        if (HasBonusTypes(gems[0], gems[1], bonusType1, bonusType2)){
            if(gems[0].GetBonusType() == bonusType2){
                Gem tmp = gems[0];
                gems[0] = gems[1];
                gems[1] = tmp;
            }
        } else {
            hasTypes = false;
        }
        return hasTypes;
    }
    private boolean NeedToWait(){
        // Returns true as soon as any existing cell reports that it is waiting.
        for(int j=0; j < LevelSettings.Get().GridHeight; j++) {
            for (int i = 0; i < LevelSettings.Get().GridWidth; i++) {
                if (_Grid[i][j]!= null && _Grid[i][j].NeedToWait()) {
                    return true;
                }
            }
        }
        return false;
    }
    private boolean AddGemToMatches(Gem gem, ArrayList<Gem> matches, boolean byBonus){
        boolean added = false;
        // Returns whether the gem was added. Duplicates and NotToMatch gems are rejected, and only
        // gems actually added are flagged as collected by bonus.
        if(!matches.contains(gem) && !gem.IsNotToMatch()){
            matches.add(gem);
            if(byBonus) {
                gem.SetCollectedByBonus();
            }
            added = true;
        }
        return added;
    }
    private void RemoveGemsNotToMatch(ArrayList<Gem> matches){
        for(int i=0; i<matches.size(); i++){
            if(matches.get(i).IsNotToMatch()){
                GridObject obj = matches.get(i);
                _Grid[obj.GetGridX()][obj.GetGridY()].OnGemCollectedInsideCeil();
                matches.remove(i--);
            }
        }
    }
    private void RemoveMatches(ArrayList<Gem> matches) {
        for (int i = 0; i < matches.size(); i++) {
            CollectGem(matches.get(i));
        }
        // One sound plays per collection round, however many gems were collected.
        GameSound.PlaySound(GameSound.SoundCollectGem, 0.75f);
    }
    private ArrayList<Gem> GetMatches(){
        // The union of vertical and horizontal runs; a gem in both, as at an L or T corner,
        // appears only once.
        ArrayList<Gem> matches = new ArrayList<Gem>();
        ArrayList<Gem> vert = GetAllVerticalMatches();
        ArrayList<Gem> horiz = GetAllHorizontalMatches();

        for(int i=0; i<vert.size(); i++){
            if(!matches.contains(vert.get(i))){
                matches.add(vert.get(i));
            }
        }

        for(int i=0; i<horiz.size(); i++){
            if(!matches.contains(horiz.get(i))){
                matches.add(horiz.get(i));
            }
        }
        return matches;
    }
    private ArrayList<Gem> GetAllVerticalMatches(){
        ArrayList<Gem> matches = new ArrayList<Gem>();
        ArrayList<Gem> matchesAt;
        for(int i = 0; i< LevelSettings.Get().GridWidth; i++){
            // A run needs three cells, so start rows stop at GridHeight - 3. Starts inside a
            // longer run give shorter runs whose gems are already listed, and starts that give
            // fewer than three are dropped. For example, a column with types A,A,A,A,B gives 4
            // from row 0, 3 from row 1 and 2 from row 2.
            for(int j = 0; j< LevelSettings.Get().GridHeight-2; j++){
                matchesAt = GetVerticalMatchesAt(i,j);
                if(matchesAt.size()>=3){
                    for(int k = 0; k< matchesAt.size(); k++){
                        if(!matches.contains(matchesAt.get(k))){
                            matches.add(matchesAt.get(k));
                        }
                    }
                }
            }
        }
        return matches;
    }
    private ArrayList<Gem> GetVerticalMatchesAt(int i, int j){
        ArrayList<Gem> matches = new ArrayList<Gem>();
        // Collects the run of equal types going down from (i, j); a cave cell or a cell without a
        // gem ends the run.
        if(_Grid[i][j]!=null) {
            GridObject matchObject = _Grid[i][j].GetGem();
            if (matchObject!=null && matchObject.IsGem()) {
                matches.add((Gem)matchObject);
                for (int nextJ = j + 1; nextJ < LevelSettings.Get().GridHeight && _Grid[i][nextJ]!=null; nextJ++) {
                    GridObject nextMatchObject = _Grid[i][nextJ].GetGem();
                    if (nextMatchObject!=null && nextMatchObject.IsGem() && ((Gem)nextMatchObject).GetGemType() == ((Gem)matchObject).GetGemType()) {
                        matches.add((Gem)nextMatchObject);
                    } else {
                        return matches;
                    }
                }
            }
        }
        return matches;
    }
    private ArrayList<Gem> GetAllHorizontalMatches(){
        ArrayList<Gem> matches = new ArrayList<Gem>();
        ArrayList<Gem> matchesAt;
        // Horizontal runs follow the same rules as the vertical ones, scanning rightward from each
        // start column up to GridWidth - 3.
        for(int j = 0; j< LevelSettings.Get().GridHeight; j++){
            for(int i = 0; i< LevelSettings.Get().GridWidth-2; i++){
                matchesAt = GetHorizontalMatchesAt(i,j);
                if(matchesAt.size()>=3){
                    for(int k = 0; k< matchesAt.size(); k++){
                        if(!matches.contains(matchesAt.get(k))){
                            matches.add(matchesAt.get(k));
                        }
                    }
                }
            }
        }
        return matches;
    }
    private ArrayList<Gem> GetHorizontalMatchesAt(int i, int j){
        ArrayList<Gem> matches = new ArrayList<Gem>();
        if(_Grid[i][j]!=null) {
            GridObject matchObject = _Grid[i][j].GetGem();
            if (matchObject!=null && matchObject.IsGem()) {
                {
                    matches.add((Gem)matchObject);
                    for (int nextI = i + 1; nextI < LevelSettings.Get().GridWidth && _Grid[nextI][j]!=null; nextI++) {
                        GridObject nextMatchObject = _Grid[nextI][j].GetGem();
                        if (nextMatchObject!=null && nextMatchObject.IsGem() && ((Gem)nextMatchObject).GetGemType() == ((Gem)matchObject).GetGemType()) {
                            matches.add((Gem)nextMatchObject);
                        } else {
                            return matches;
                        }
                    }
                }
            }
        }
        return matches;
    }
    protected Gem[] GetPairOfGemsForMatch(){
        // Finds the first cell, row by row, with a neighbour (tried right, left, down, up) whose
        // swap yields a match. result[0] is the gem that would sit in a run after the swap; if
        // both would, the gem first at (i, j) wins, because the second test overwrites the first.
        // Returns null when no swap works, and the entries stay null when the only runs found are
        // elsewhere.
        Gem[] result = new Gem[2];
        for(int j=0; j<LevelSettings.Get().GridHeight; j++){
            for(int i=0; i<LevelSettings.Get().GridWidth; i++){
                int nearI = i;
                int nearJ = j;
                boolean matchFound = false;

                if(CheckCombinationsIfMove(i, j, 1, 0)){
                    matchFound = true;
                    nearI++;
                }else if (CheckCombinationsIfMove(i, j, -1, 0)) {
                    matchFound = true;
                    nearI--;
                }else if (CheckCombinationsIfMove(i, j, 0, 1)) {
                    matchFound = true;
                    nearJ++;
                }else if (CheckCombinationsIfMove(i, j, 0, -1)){
                    matchFound = true;
                    nearJ--;
                }
                if(matchFound) {
                    SwapGemsWithoutMoving(i, j, nearI, nearJ); //Swap two elements to see which of them forms a match

                    ArrayList<Gem> matches = new ArrayList<>();
                    matches.addAll(GetAllHorizontalMatches());
                    matches.addAll(GetAllVerticalMatches());

                    if (matches.contains(_Grid[i][j].GetGem())) {
                        result[0] = _Grid[i][j].GetGem();
                        result[1] = _Grid[nearI][nearJ].GetGem();
                    }
                    if (matches.contains(_Grid[nearI][nearJ].GetGem())) {
                        result[0] = _Grid[nearI][nearJ].GetGem();
                        result[1] = _Grid[i][j].GetGem();
                    }
                    // The trial swap is undone before returning, so the board is left as it was.
                    SwapGemsWithoutMoving(i, j, nearI, nearJ); //Swap back
                    return result;
                }
            }
        }
        return null;
    }
    private void SwapGemsWithoutMoving(int x1, int y1, int x2, int y2){
        // Exchanges only the cell contents. Gems keep their stored grid coordinates and screen
        // positions, so calling this twice restores the board, while match scans, which read
        // cells, see the trial layout.
        Gem tmp = _Grid[x1][y1].GetGem();
        _Grid[x1][y1].RemoveGridObject(tmp);
        _Grid[x1][y1].AddGridObject(_Grid[x2][y2].GetGem());
        _Grid[x2][y2].RemoveGridObject(_Grid[x2][y2].GetGem());
        _Grid[x2][y2].AddGridObject(tmp);
    }
    protected boolean CheckCombinationsIfMove(int i, int j, int mx, int my){
        boolean hasMatch = false;
        // Both cells must exist inside the grid, hold gems and allow control; otherwise the method
        // returns false without touching the board.
        if(_Grid[i][j] != null &&
                i+mx>=0 && i+mx< LevelSettings.Get().GridWidth &&
                j+my>=0 && j+my< LevelSettings.Get().GridHeight &&
                _Grid[i+mx][j+my] != null &&
                _Grid[i][j].ContainsGem() && _Grid[i+mx][j+my].ContainsGem() &&
                _Grid[i][j].IsAllowToControl() && _Grid[i+mx][j+my].IsAllowToControl()) {
            SwapGemsWithoutMoving(i, j, i + mx, j + my);
            hasMatch = false;
            // A list longer than 2 means that at least one run of three exists somewhere on the
            // board.
            if(GetAllHorizontalMatches().size() > 2 || GetAllVerticalMatches().size() > 2){
                hasMatch = true;
            }
            SwapGemsWithoutMoving(i, j, i + mx, j + my);
        }
        return hasMatch;
    }
    private void FindHint(){
        // _GemHint is set only when a pair is found; otherwise UpdateHintTimer keeps counting and
        // searches again later.
        Gem[] result = GetPairOfGemsForMatch();
        if(result != null) {
            _GemHint = result[0];
            if (_GemHint != null) {
                _GemHint.SetActiveState(true);
            }
        }
    }
    private void ResetHint(){
        // Clears any highlight and restarts the countdown, so a new hint appears only after a full
        // TIME_TO_HINT without a swap.
        if (_GemHint!=null){
            _GemHint.SetActiveState(false);
            _GemHint = null;
        }
        _TimerHint = TIME_TO_HINT;
    }
}
