/*
 * Static state shared across the game: compile-time developer switches, the screen size filled in
 * by Application.create, and the per-frame DeltaTime, which stays 1 until the first render.
 */
package com.dalvatix.forest_match.logic;

public class Globals
{
	public static final boolean DevResetData = false;
	public static final boolean DevEnglish = false;
	public static final boolean DevLevels = false;
	public static final boolean DevBonuses = false;
	public static final boolean DevGold = false;

	// Device Settings
	public static int Width;
	public static int Height;
	
	// Delta Time 
	public static float DeltaTime = 1;
}
