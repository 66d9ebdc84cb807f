/*
 * Single-character codes for the kinds of grid barrier: cave, ice, chained ice, chain, three block
 * strengths, and relict.
 */
package com.dalvatix.forest_match.logic.grid_objects;

public class BarrierId
{
    public static final char CAVE = '6';

    public static final char ICE_WEAK = '1';
    public static final char ICE_MEDIUM = '2';

    public static final char CHAIN_ICE_WEAK = '4';
    public static final char CHAIN_MEDIUM_ICE = '5';
    public static final char CHAIN = '3';

    public static final char BLOCK_HARD = '9';
    public static final char BLOCK_MEDIUM = '8';
    public static final char BLOCK_WEAK = '7';

    public static final char RELICT_FALL = 'v';
}
