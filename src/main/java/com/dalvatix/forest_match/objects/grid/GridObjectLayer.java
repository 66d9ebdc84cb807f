package com.dalvatix.forest_match.objects.grid;

public class GridObjectLayer 
{
	/**
	 * Within a cell, the highest layer id is drawn on top and takes the hit first. ID_GEM shares 0
	 * with ID_FALL_GEM.
	 */
	public static final int ID_FALL_GEM = 0; // - падающие объекты
	public static final int ID_ICE      = 1; // - лед
	public static final int ID_BLOCK    = 2; // - блоки
	public static final int ID_CHAIN    = 3; // - цепи
	
	public static final int ID_GEM	    = 0; // - номер слоя, на котором находятся камни
}
