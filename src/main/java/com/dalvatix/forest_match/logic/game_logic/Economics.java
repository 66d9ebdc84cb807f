/*
 * Fixed coin rewards for levels, stars and rewarded videos, and the coin price of each of the four
 * bonus kinds.
 */
package com.dalvatix.forest_match.logic.game_logic;

public class Economics
{
    // STEADY
    public static final int COINS_PER_LEVEL = 30;
    public static final int COINS_PER_STAR = 15;
    public static final int COINS_PER_REWARDED_VIDEO = 100;

    // Bonus Prices
    public static final int COST_BONUS_SWAP = 60;
    public static final int COST_BONUS_COLOR = 80;
    public static final int COST_BONUS_CRASH = 50;
    public static final int COST_BONUS_CROSS = 80;
}
