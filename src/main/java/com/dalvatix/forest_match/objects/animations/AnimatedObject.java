/*
 * Shows an Animation's current frame as its texture, advancing the animation after the base
 * update; SetAnimation must be called before Update or SetFrame.
 */
package com.dalvatix.forest_match.objects.animations;

import com.dalvatix.forest_match.objects.DisplayObject;

public class AnimatedObject extends DisplayObject
{
	private Animation _Animation;
	
	public void 		SetAnimation(Animation anim) { _Animation = anim; SetTexture(_Animation.GetCurrentFrame()); }
	public void 		SetFrame(int frame) { _Animation.SetFrame(frame);}
	
	@Override
	public void Update ()
	{
		super.Update();
		_Animation.Update();
		SetTexture(_Animation.GetCurrentFrame());	
	}
}
