/*
 * Integer codes for a gem's bonus effect. 0 means no bonus, and 1 to 5 are the horizontal,
 * vertical, color, cross and splash bonuses.
 */
package com.dalvatix.forest_match.logic.grid_objects;

public class GemBonusType
{
    public static final int BONUS_TYPE_NONE = 0;
    public static final int BONUS_TYPE_HORIZONTAL = 1;
    public static final int BONUS_TYPE_VERTICAL = 2;
    public static final int BONUS_TYPE_COLOR = 3;
    public static final int BONUS_TYPE_CROSS = 4;
    public static final int BONUS_TYPE_SPLASH = 5;
}
