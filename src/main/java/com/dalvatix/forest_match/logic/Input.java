/*
 * Holds one snapshot of the libGDX touch flags, taken once per frame by Update, so every reader in
 * that frame sees the same values. Touch coordinates are read live instead. DisableTouch clears
 * the just-touched flag so later readers in the same frame ignore a tap that was already handled.
 */
package com.dalvatix.forest_match.logic;

import com.badlogic.gdx.Gdx;

public final class Input
{
	private static boolean IsJustTouched = false;
	private static boolean IsTouched = false;

	public static boolean IsJustTouched() {
		return IsJustTouched;
	}
	
	public static boolean IsTouched() {
		return IsTouched;
	}

	public static float GetTouchX() {
		return Gdx.input.getX();
	}
	public static float GetTouchY() {
		return Gdx.input.getY();
	}

	public static void Update()
	{
		IsTouched = Gdx.input.isTouched();
		IsJustTouched = Gdx.input.justTouched();
	}
	
	public static void DisableTouch()
	{
		IsJustTouched = false;
	}
}
