/*
 * Holds the store page address that PlayerData.Vote opens in the browser.
 */
package com.dalvatix.forest_match.logic.settings;

public class GameSettings
{

	public static final String  GAME_URL																= "https://play.google.com/store/apps/details?id=com.dalvatix.forest_match";
}
