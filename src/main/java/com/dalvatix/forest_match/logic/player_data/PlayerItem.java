/*
 * Defines item ids that double as indexes into the player's item counts, with ITEM_COUNT giving
 * their number. FIRST_BONUS to LAST_BONUS spans the bonus items and leaves out gold at index 0.
 * The static lookups map an id to its icon and its shop price.
 */
package com.dalvatix.forest_match.logic.player_data;

import com.dalvatix.forest_match.logic.game_logic.Economics;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PlayerItem
{
	public static final int ITEM_GOLD					= 0;
	public static final int	ITEM_BONUS_CRASH			= 1;
	public static final int	ITEM_BONUS_SWAP				= 2;
	public static final int	ITEM_BONUS_CROSS			= 3;
	public static final int	ITEM_BONUS_COLOR			= 4;
	
	public static final int LAST_BONUS = 4;
	public static final int FIRST_BONUS = 1;
	public static final int ITEM_COUNT = 5;
	
	/**
	 * Returns texture of the item
	 * @param itemId Id of the item
	 * @return Texture
	 */
	public static TextureRegion GetItemTexture(int itemId)
	{
		// Stays null for any id outside the five known items.
		TextureRegion itemTexture = null;
		
		switch(itemId)
		{
		case ITEM_GOLD:
			itemTexture = TexturesInterface.TexCoin;
			break;
		case ITEM_BONUS_CRASH:
			itemTexture = TexturesInterface.TexBonusCrash;
			break;
		case ITEM_BONUS_CROSS:
			itemTexture =  TexturesInterface.TexBonusCross;
			break;
		case ITEM_BONUS_SWAP:
			itemTexture =  TexturesInterface.TexBonusSwap;
			break;
		case ITEM_BONUS_COLOR:
			itemTexture = TexturesInterface.TexBonusColor;
			break;
		}
		
		return itemTexture;
	}
	/**
	 * Returns cost of given item
	 * @param itemId Id of the item
	 * @return Cost
	 */
	public static int GetItemCost(int itemId)
	{
		// Gold and unknown ids fall through and cost 0.
		int cost = 0;
		
		switch(itemId)
		{
		case ITEM_BONUS_CRASH:
			cost = Economics.COST_BONUS_CRASH;
			break;
		// Color and cross share a fixed price of 80, while crash and swap take their prices from
		// Economics.
		case ITEM_BONUS_COLOR:
		case ITEM_BONUS_CROSS:
			cost = 80;
			break;
		case ITEM_BONUS_SWAP:
			cost = Economics.COST_BONUS_SWAP;
			break;
		}
		
		return cost;
	}
}
