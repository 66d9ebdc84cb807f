/*
 * Key prefixes for saved data; indexed entries append their index, so level 3 uses the LEVEL
 * prefix followed by 3.
 */
package com.dalvatix.forest_match.logic.player_data;

public class PlayerSaveParameter
{
	public static final String SAVE_EXISTS		= "exists";
	public static final String LEVEL			= "level";
	public static final String TUTORIAL			= "tutor";
	public static final String ITEM				= "item";
	public static final String VOTED			= "voted";
}
