/*
 * Integer codes for condition kinds; score and barriers win a level, turns lose it.
 */
package com.dalvatix.forest_match.logic.levels.conditions;

public class ConditionType
{
	public static final int TYPE_SCORE			= 0;
	public static final int TYPE_BARRIERS		= 1;
	public static final int TYPE_TURNS			= 2;
}
