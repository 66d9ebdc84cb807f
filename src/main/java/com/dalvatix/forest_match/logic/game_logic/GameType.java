/*
 * Integer codes for the two game modes, matched by the switch in LevelSettings.StartGame.
 */
package com.dalvatix.forest_match.logic.game_logic;

public class GameType {
    public static final int GAME_TYPE_ARCADE = 1;
    public static final int GAME_TYPE_STORY = 0;
}
