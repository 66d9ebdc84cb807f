package com.dalvatix.forest_match.objects.grid;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.Input;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.objects.DisplayObject;

/**
 * Base for anything on the grid. Each update it eases toward its destination or falls with a
 * bounce, plays the active wobble and scale effects, fades out when disappearing, and tracks touch
 * drag offsets.
 */
public class  GridObject extends DisplayObject 
{
	private static final float 	SCALE_SPEED_INCREMENT      = 0.01f;
	private static final float 	DEFAULT_SCALE		       = 1.0f;
	private static final float 	MAX_ACTIVE_SCALE 	       = 1.1f;
	protected static final float 	DEFAULT_MOVE_X_COEF        = 0.0015f;
	protected static final float 	DEFAULT_MOVE_Y_COEF        = 0.00125f;
	private static final float 	   MAX_ROTATION_OFFSET 	   = 20.0f;
	private static final float 	   ROTATION_SPEED          = 0.75f;
	private static final float 	   SCALE_EFFECT_SPEED      = 0.06f;
	private static final float 	   SCALE_EFFECT_SPEED_DECREMENT = 0.009f;
	protected static final float 	  ALPHA_SPEED             = 0.05f;
	
	protected int     		_GridObjectType; //тип объекта сетки
	protected boolean       _IsFalling   = false; //падает ли
	protected int           _GridX, _GridY; //координаты на сетке
	protected float         _DestX, _DestY; //пункт назначения
	protected boolean       _IsActive    = false; //флаг - активен
	protected boolean       _IsDisappearing = false; //флаг - удаляется
	protected boolean       _IsDamagedThisTurn = false; //флаг - уже попал
	protected boolean 		_IsCollectedByBonus = false; //флаг - собран бонусом
	protected boolean		_IsCollide = true; //флаг - объект будет сталкивться с другими объектами
	protected boolean 		_CanFall = false; //будет ли падать вниз
	protected boolean 		_IsPreventsFall = false; //препятствует ли другим падать
	protected boolean		_CanBeDamaged = false; //можно ли разрушить этот объект
	protected boolean		_IsAllowToControl = true; //можно ли управлять камнем, когда он на данной клетке
	protected boolean 		_CanBeMatched = false;
	protected boolean 		_CanBeMoved = false;
	protected boolean 		_IsDisappearOnFall = false; //флаг - объект исчезает после падения
	
	//Номер "слоя". Используется для отображения и для обработки столкновений
	protected int 			_LayerId = 0;
	
	//Movement vars
	protected float         _MoveX, _MoveY; //перемещения на следующем кадре
	/**
	 * With a width of 800 this is 1.2 per unit of delta time.
	 */
	protected float 		_MoveXIncrement = Globals.Width * DEFAULT_MOVE_X_COEF; //приращение движения
	/**
	 * Each object gets its own factor between 0.8 and 1.2, so objects fall at slightly different
	 * rates. Field initializers read Globals, so its sizes must be set before any object is built.
	 */
	protected float 		_MoveYIncrement = Globals.Height * DEFAULT_MOVE_Y_COEF * (0.8f + (float)Math.random() * 0.4f);	
	private float         	_RotationSpeed     = ROTATION_SPEED;
	private float         	_ScaleEffectSpeed  = 0.0f;
	private boolean       	_ScaleEffectLaunched = false;
	
	//Drag vars (перетаскивание)
	private boolean 		_IsDragging    = false;
	private float 			_StartDragX    = 0.0f;
	private float 			_StartDragY    = 0.0f;
	private float 			_DragX         = 0.0f;
	private float 			_DragY         = 0.0f;	
	
	/**
	 * Does not set the type or the disappear-on-fall flag; those have their own setters.
	 */
	protected void 	InitParams (boolean collide, boolean canFall, boolean isPreventsFall, boolean canBeDamaged, boolean isAllowToControl, boolean canBeMatched, boolean canBeMoved, int layerId)
	{
		_IsCollide = collide;
		_CanFall = canFall;
		_IsPreventsFall = isPreventsFall;
		_CanBeDamaged = canBeDamaged;
		_CanBeMatched = canBeMatched;
		_IsAllowToControl = isAllowToControl;
		_LayerId = layerId;
		_CanBeMoved = canBeMoved;
	}
	
	@Override
	public void Update ()
	{
		super.Update();
		
		// A disappearing object stops moving and stops its effects; it only fades.
		if (_IsDisappearing)
			UpdateDisappearing();
		else
			UpdateMovement();
	}
	
	/** Обновление анимации исчезновения */
	protected void   		   UpdateDisappearing()
	{
		// The fade is scaled by delta time. Deletion fires only when GetAlpha returns exactly 0.
		SetAlpha(GetAlpha() - ALPHA_SPEED * Globals.DeltaTime);
		
		//Если исчезновение завершено
		if (GetAlpha() == 0)
			SetToDelete();
	}
	
	/** Метод, отвечающий за части обновления объекта, связанные с его движениями */
	private void 			UpdateMovement()
	{
		// The effects and the step speed are computed first. A single Move then applies _MoveX and
		// _MoveY.
		UpdateScaleEffect();
		UpdateRotationEffect();
		UpdateDragging();
		
		//Падение
		//Если объект падает - используем один алгоритм движения
		if (_IsFalling)
			UpdateFalling();
		else //в противном случае - используем другой алгоритм
			UpdateMoving();
		
		Move(_MoveX, _MoveY);
	}
	
	/** Обработка эффекта вращения */
	private void 			UpdateRotationEffect()
	{
		if (_IsActive)
		{
			SetRotation(GetRotation() + _RotationSpeed);

			// Direction flips only after passing ±20 while heading outward, so the wobble stays
			// near -20..20 at 0.75 per update.
			if (GetRotation() > +MAX_ROTATION_OFFSET && _RotationSpeed > 0.0f) _RotationSpeed = -ROTATION_SPEED;
			if (GetRotation() < -MAX_ROTATION_OFFSET && _RotationSpeed < 0.0f) _RotationSpeed = +ROTATION_SPEED;
		}
		
		//В противном случае угол должен быть 0
		if (!_IsActive && GetRotation() != 0.0f)
		{
			// Decays by 10% per update and snaps to 0 below 1 degree.
			SetRotation(GetRotation() * 0.9f); //постепенное уменьшение
			if (Math.abs(GetRotation()) < 1.0f) SetRotation(0.0f);
		}
	}
	
	/** Обработка эффекта увеличения размера */
	private void 			UpdateScaleEffect()
	{
		// Grows toward 1.1 while active and can overshoot by one step.
		if (_IsActive && GetScale() < MAX_ACTIVE_SCALE)
			SetScale(GetScale() + SCALE_SPEED_INCREMENT * Globals.DeltaTime);
				
		// Shrinks back to 1 unless the pop effect is running, so the two never fight.
		if (!_IsActive && !_ScaleEffectLaunched && GetScale() > DEFAULT_SCALE)
		{
			SetScale(GetScale() - SCALE_SPEED_INCREMENT * Globals.DeltaTime);
			if (GetScale() < DEFAULT_SCALE) SetScale(DEFAULT_SCALE);
		}
		
		//Запуск эффекта увеличения при нажатии
		if (_ScaleEffectLaunched)
		{
			// Speed drops each update. The pop ends once speed is negative and scale is back under
			// 1, and then snaps to 1.
			SetScale(GetScale() + _ScaleEffectSpeed); //увеличение
			_ScaleEffectSpeed -= SCALE_EFFECT_SPEED_DECREMENT * Globals.DeltaTime; //уменьшение скорости
			if (_ScaleEffectSpeed < 0.0f && GetScale() < DEFAULT_SCALE) 
			{
				SetScale(DEFAULT_SCALE);
				_ScaleEffectSpeed = 0.0f;
				_ScaleEffectLaunched = false;
			}
		}
	}
	
	/** обновление падения */
	private void 			UpdateFalling()
	{
		//Если объект вошел в зону свободного падения, т.е. его должно тащить только гравитацией. 
		_MoveY += _MoveYIncrement * Globals.DeltaTime;
		
		//Если в результате суммы перемещения падающий должен выйти за границы клетки,
		//то вместо этого он остается в клетке.
		if (GetY() + _MoveY >= _DestY)
		{
			//Если объект "ушибся" - отскочить
			if (_MoveY > (_MoveYIncrement * 10.0f) && _MoveY > 0.0f )
			{
				// A hard landing, faster than 10 increments, bounces back at 1/16 to 1/18 of its
				// speed. For example, 20 becomes about -1.1 to -1.25.
				_MoveY = (float)(-_MoveY / (16.0f + Math.random()*2.0f));
			}
			else
			{
				//Выравнивание по точке назначения
				SetY(_DestY);
				// A slow landing snaps to the destination and ends the fall.
				_MoveY = 0.0f;
				_IsFalling = false;
			}
		}
		
		//Затухание движения по X
		if (_MoveX != 0.0f)
		{
			// Sideways motion loses 7.5% per update while falling and never reaches exactly 0 on
			// its own.
			_MoveX = (float)(_MoveX * 0.925);
		}
	}
	
	private void 	 		UpdateMoving()
	{
	    //Перемещение направо
		if (GetX() < _DestX)
		{
			_MoveX += _MoveXIncrement * Globals.DeltaTime;
			// Arrives when the remaining distance is within one step, so it never overshoots.
			// Speed resets to 0, so each move starts from rest.
			if (Math.abs(GetX() - _DestX) <= Math.abs(_MoveX))
			{
				SetX(_DestX);
				_MoveX = 0.0f;
			}
		}
		
		//Перемещение налево
		if (GetX() > _DestX)
		{
			_MoveX -= _MoveXIncrement * Globals.DeltaTime;
			if (Math.abs(GetX() - _DestX) <= Math.abs(_MoveX))
			{
				SetX(_DestX);
				_MoveX = 0.0f;
			}
		}
		
		//Перемещение вниз
		if (GetY() < _DestY)
		{
			_MoveY += _MoveYIncrement * Globals.DeltaTime;
			// The root of a square equals the absolute value, the same test as in the other
			// directions.
			if (Math.sqrt(Math.pow(GetY() - _DestY, 2)) <= Math.abs(_MoveY))
			{
				SetY(_DestY);
				_MoveY = 0.0f;
			}
		}
		
		//Перемещение вверх
		if (GetY() > _DestY)
		{
			_MoveY -= _MoveYIncrement * Globals.DeltaTime;
			if (Math.abs(GetY() - _DestY) <= Math.abs(_MoveY))
			{
				SetY(_DestY);
				_MoveY = 0.0f;	
			}
		}
	}
	
	
	/** Обновление позиции объекта при перетаскивании */
	private void 			UpdateDragging()
	{
		if (_IsDragging)
		{
			_DragX = Input.GetTouchX();
			_DragY = Input.GetTouchY();
		}
	}
	
	
	/** Активация перетаскивания */
	public void  	   		StartDrag()
	{
		_IsDragging   = true;
		
		//Запоминаем изначальные координаты, чтобы в дальнейшем получать дельту перетаскивания
		_StartDragX = _DragX = Input.GetTouchX();
		// Start and current positions are the same, so the drag offset begins at 0.
		_StartDragY = _DragY = Input.GetTouchY();
	}
	
	
	/** Идет ли перетаскивание */
	public boolean          	IsDragging()
	{
		return _IsDragging;
	}
	
	
	/** Завершилось ли перетаскивание */
	public boolean 			IsStopDragging()
	{
		// Returns true only once, on the first check after the touch is released.
		boolean result = false;
		
		if (_IsDragging)
		{
			if (!Input.IsTouched())
			{
				_IsDragging = false;
				result = true;
			}
		}
		
		return result;
	}
	
	
	/** Получить горизонтальную дельту перетаскивания */
	public float 			GetDragX()
	{
		return _DragX - _StartDragX;
	}
	
	/** Получить вертикальную дельту перетаскивания */
	public float 			GetDragY()
	{
		return _DragY - _StartDragY;
	}
	
	/** Определяет, будет ли данный камень эффектно воспринимать действия пользователя */
	public void 			SetActiveState(boolean state) { _IsActive = state; }
	
	/** Позиция на сетке */
	public void 			SetGridPositionX(int x) { _GridX = x; }
	public int     			GetGridX() { return _GridX; }
	public void    			SetGridPositionY(int y) { _GridY = y; }
	public int     			GetGridY() { return _GridY; }
	public void 			SetGridPosition(int x, int y) { SetGridPositionX(x); SetGridPositionY(y);   }
	/**
	 * The destination is set to the new position, so the object does not move afterwards.
	 */
	public void 			PlaceAtGrid(int x, int y) { SetGridPosition(x, y); SetPosition(GetXByGridX(x), GetYByGridY(y)); SetDestination(GetX(), GetY()); }
	
	/**
	 * Centres an object larger than a gem on its cell. With offset 10, gem 64, x 2 and width 80:
	 * 10 + 128 - 8 = 130.
	 */
	public float 			GetXByGridX(int x) { return LevelSettings.Get().OffsetX + x * LevelSettings.Get().GemSize - (GetW() - LevelSettings.Get().GemSize) / 2.0f; }
	public float 			GetYByGridY(int y) { return LevelSettings.Get().OffsetY + y * LevelSettings.Get().GemSize - (GetH() - LevelSettings.Get().GemSize) / 2.0f; }
	public void      		UpdateGridDestination() { SetDestination(GetXByGridX(_GridX), GetYByGridY(_GridY)); }
	public void             MoveToGridPosition(int x, int y) { SetDestination(GetXByGridX(x), GetYByGridY(y)); }
	
	/** Установка места назначения для камня */
	public void   	  		SetDestX(float newDestX) { _DestX = newDestX; }
	public void   	  		SetDestY(float newDestY) { _DestY = newDestY; }
	public void 			SetDestination(float newDestX, float newDestY) { SetDestX(newDestX); SetDestY(newDestY); }
	
	public void 	  		Fall()
	{
		_IsFalling  = true;
	}
	
	public boolean    NeedToWait()
	{
		if (!IsAtDestination())
			return true;
		else 
			return false;
	}
	
	/** Находится ли данный объект в своем назначении на сетке */
	public boolean    IsAtDestination()
	{
		// Exact float equality. It holds only because arrival snaps the position to the
		// destination.
		return (GetX() == _DestX && GetY() == _DestY);
	}
	
	/** Определяет, какого типа в данный момент данный объект на сетке */
	public int 		  GetGridObjectType()
	{
		return _GridObjectType;
	}
	
	/** Установить тип объекта сетки */
	public void 		  SetGridObjectType(int id)
	{
		_GridObjectType = id;
	}
	
	/** Может ли данный объект на сетке падать */
	public boolean 		  CanFall()
	{
		return _CanFall;
	}
	
	public boolean 		  IsGem()
	{
		//1 - тип объекта сетки "камень"
		if (_GridObjectType == GridObjectType.TYPE_GEM)
			return true;
		else
			return false;
	}
	
	/** Мешает ли данный объект другим падать? */
	public boolean 		  IsPreventsFall()
	{
		return _IsPreventsFall;
	}
	
	/** Устанавливает признак того, что объект будет исчезать после падения */
	public void 		  SetDisappearOnFall()
	{
		_IsDisappearOnFall = true;
	}
	
	/** Возвращает значение признака того, что проверяет исчезнет ли этот объект после падения 
	 * <p> True - если при падении объект исчезнет.*/
	public boolean 		  IsDisappearOnFall()
	{
		return _IsDisappearOnFall;
	}
	
	/** Может ли данный объект сталкиваться с другими */
	public boolean 		  CanCollide()
	{
		// A disappearing object no longer blocks others.
		if (_IsCollide && !_IsDisappearing) return true; //возвращаем true только если объект настроен сталкиваться с другими
		else return false;                              //и только если он не находится в процессе уничтожения
	}
	
	/** Может ли блок двигаться?
	 * <p> (true означает, что блок по своей природе может двигаться) */
	public boolean 		  CanBeMoved()
	{
		return _CanBeMoved;
	}
	
	/**
	 * Has no effect unless the object can be damaged; Disappear always starts the fade.
	 */
	public void 		  Damage() { if (_CanBeDamaged) _IsDisappearing = true; }; //уничтожение объекта
	
	public boolean 		  IsDisappearing() { return _IsDisappearing; };
	
	public void 		  Disappear() { _IsDisappearing = true; };
	
	public boolean 		  IsAllowToControl() { return _IsAllowToControl; };
	
	public int 			  GetLayerId() { return _LayerId; }
	
	public void 		  SetLayerId(int layer) { _LayerId = layer; }
	
	/** Вызывается в том случае, если на данной ячейке взорвался камень.
	 * Это означает, что можно режнуть объект на данной ячейке, если объекты могут ломаться 
	 * */
	public void 		  OnGemCollectedInsideCeil () 
	{
		if (_CanBeDamaged) 
			Damage(); 
	}
	
	public void 		  OnMatchesCollected() { _IsDamagedThisTurn = false; } //можно снова пробить своим камушком
	
	public boolean 		  CanBeMatched()
	{
		return _CanBeMatched;
	}
	
	/** Вызывается в том случае, если ПОДЛЕ данной ячейки взорвался камень.
	 * Это означает, что можно оцарапать объект на данной ячейке, если он рядом с камнем
	 * */
	public void 		  OnGemCollectedNearCeil() 
	{
		// Damage from a neighbouring cell hits at most once per turn. OnMatchesCollected resets
		// this.
		if (_IsCollide && _CanBeDamaged && !_IsDamagedThisTurn)
		{
			Damage();
			_IsDamagedThisTurn = true;
		}
	}
	
	public void 		  SetCollectedByBonus() { _IsCollectedByBonus = true; }
	
	public boolean 		  IsCollectedByBonus() { return _IsCollectedByBonus; }
	
}
