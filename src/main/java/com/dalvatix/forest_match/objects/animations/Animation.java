/*
 * Slices one texture into an equal grid of frames, taken row by row, and steps through them with a
 * fractional frame counter. Update adds the speed to the counter; past the last frame it either
 * stops, reverses for ping-pong, or wraps to 0. GetCurrentFrame floors the counter to pick a
 * region. Flips and frame removal change the shared frame list in place.
 */
package com.dalvatix.forest_match.objects.animations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Animation 
{
	private ArrayList<TextureRegion> 	_Frames;
	private float 						_CurrentFrame;
	private float 						_FrameSpeed;
	private Texture						_Texture;
	private boolean						_CanBeEnded = false;
	private boolean 					_IsEnded = false;
	private boolean 					_IsPingPong = false;
	private int 						_Cols;
	private int 						_Rows;
	private boolean						_FlippedX = false;
	private boolean						_FlippedY = false;
	
	public void 		Update(){
		
		//Если не достигли конца - продолжаем проигрывать анимацию
		_CurrentFrame+=_FrameSpeed;
		
		//Если достигли конца - возвращаемся к началу
		if (_CurrentFrame >= _Frames.size())
		{
			//Если анимация не проигрывается по кругу
			if (_CanBeEnded){
				// Stop on the last frame and set the ended flag; this check comes before
				// ping-pong, so it wins when both are set.
				_CurrentFrame = _Frames.size() - 1;
				_IsEnded = true;
			} else
			if (_IsPingPong)
			{
				// Clamp to the last frame and make the speed negative, so later updates count back
				// down.
				_CurrentFrame = _Frames.size() - 1;
				if (_FrameSpeed > 0.0f) _FrameSpeed = -_FrameSpeed;
			}
			else
				_CurrentFrame = 0;
		}
		
		// Going backward and reaching 0 turns it forward again: at 0.5 with speed -0.5 the counter
		// hits 0.0, is clamped, and the speed becomes +0.5.
		if (_IsPingPong && _FrameSpeed < 0.0f && _CurrentFrame <= 0.0f)
		{
			_CurrentFrame = 0.0f;
			_FrameSpeed = -_FrameSpeed;
		}
	}
	
	public Animation(Texture tex, int cols, int rows, float speed)
	{
		_Cols = cols;
		_Rows = rows;
		_FrameSpeed = speed;
		
		Initialize(tex, _Cols, _Rows, _FrameSpeed);
	}
	
	private void 	Initialize(Texture tex, int cols, int rows, float speed)
	{
		_Texture = tex;
		
		_Frames = new ArrayList<TextureRegion>();
		
		// Frame size uses integer division: a 100 px wide texture with 3 columns gives 33 px
		// frames, leaving the last pixel column unused.
		for (int y = 0; y < rows; y++)
		for (int x = 0; x < cols; x++)
			_Frames.add(new TextureRegion(tex, (tex.getWidth() / cols) * x, (tex.getHeight() / rows) * y, (tex.getWidth() / cols), (tex.getHeight() / rows)));
		
		_FrameSpeed = speed;
	}
	
	public TextureRegion	GetCurrentFrame() { return _Frames.get(GetFrame()); }
	/**
	 * Index is the size halved and truncated, so 5 frames give index 2.
	 */
	public TextureRegion	GetMiddleFrame()  { return _Frames.get((int)(_Frames.size()/2f)); }
	public TextureRegion 	GetFirstFrame()   { return _Frames.get(0); }
	public Texture			GetTexture() { return _Texture; }
	public void				SetFrameSpeed(float speed) { _FrameSpeed = speed; }
	
	//Убирает несколько кадров из анимации, начиная с "from"
	public void		 		RemoveFrames(int from, int num)
	{
		// Clamps num so removal stops at the list end; each removal at the same index shifts later
		// frames down into it.
		if (from + num > _Frames.size())
			num = _Frames.size() - from;
		
		for (int i = 0; i < num; i++)
		{
			_Frames.remove(from);
		}
	}
	
	public void		 		RemoveLastFrames(int num)
	{
		for (int i = 0; i < num; i++)
		{
			_Frames.remove(_Frames.size() - 1);
		}
	}
	
	public void				SetFlip(boolean x, boolean y)
	{
		// Flip only on a change, because flip toggles every region and repeating the same value
		// would undo it.
		if (_FlippedX != x)	 SetFlipX(x);
		if (_FlippedY != y)  SetFlipY(y);
	}
	
	private void			SetFlipX(boolean state)
	{
		_FlippedX = state;
		
		for (int i = 0; i < _Frames.size(); i++)
			_Frames.get(i).flip(true, false);
	}
	
	private void			SetFlipY(boolean state)
	{
		_FlippedY = state;
		
		for (int i = 0; i < _Frames.size(); i++)
			_Frames.get(i).flip(false, true);
	}
	
	public void		 		SetCanBeEndedState(boolean state) { _CanBeEnded = state; }
	public boolean	 		IsEnded(){ return _IsEnded; }
	
	/** Выставление текущего кадра анимации */
	public void		 		SetFrame(int frame) 
	{
		_CurrentFrame = frame;
		// The ended flag is cleared only for frames before the last one; setting the last frame
		// keeps it.
		if (_CurrentFrame < _Frames.size() - 1)
		_IsEnded = false; 
	}
	/** Получение текущего кадра анимации */
	public int              GetFrame() { return (int) Math.floor(_CurrentFrame); }
	
	/** Включение воспроизведения в обе стороны */
	public void				SetPingPong() { _IsPingPong = true; };
}
