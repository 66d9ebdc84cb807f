package com.dalvatix.forest_match.objects.grid;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

import java.util.ArrayList;

/**
 * Holds the grid objects stacked on one cell, with no duplicates.
 */
public class GridCeil extends GridObject
{	
	private ArrayList<GridObject> _GridObjects = new ArrayList<GridObject>();
	
	public GridCeil()
	{
		SetTexture(TexturesInterface.TexGridCeil);
		// The cell is exactly one gem wide and high.
		SetSize(LevelSettings.Get().GemSize , LevelSettings.Get().GemSize);
	}
	
	/**
	 * Добавить к данной ячейке объект сетки
	 */
	public void AddGridObject(GridObject gridObject)
	{
		// Adding an object twice is ignored. Sorting is only needed once there are two objects.
		if (!_GridObjects.contains(gridObject))
		{
			_GridObjects.add(gridObject);
			if (_GridObjects.size() > 1)
			SortGridObjects();
		}
	}
	
	public void RemoveGridObject(GridObject gridObject)
	{
		if (_GridObjects.contains(gridObject))
			_GridObjects.remove(gridObject);
	}
	
	/**
	 * Вернет камень, если он был в данной ячейке. Если нет - null
	 */
	public Gem GetGem()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			// Returns the first object of gem type (type 1) in list order.
			if (_GridObjects.get(i).IsGem())
			return (Gem)_GridObjects.get(i);
		}
		
		return null;
	}
	
	/** 
	 * Содержит ли данная ячейка камень
	 * */
	public boolean ContainsGem()
	{
		if (GetGem() != null) return true;
		else return false;
	}
	
	/** Содержит ли данная ячейка блок, который может двигаться */
	public boolean ContainsObjectToMove()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).CanBeMoved())
			return true;
		}
		
		return false;
	}
	
	/** Получить блок (любой), который может двигаться.
	 * Возвращает NULL, если такого нет
	 */
	public GridObject GetObjectCanBeMoved()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).CanBeMoved())
			return _GridObjects.get(i);
		}
		
		return null;
	}
	
	/**
	 * Содержит ли ячейка хотя бы 1 объект, с которым может быть коллизия
	 */
	public boolean ContainsCollideObject()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).CanCollide())
			return true;
		}
		
		return false;
	}
	
	/**
	 *  Содержит ли ячейка хоть один объект, который может падать
	 */
	public boolean ContainsObjectCanFall()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).CanFall())
			return true;
		}
		
		return false;
	}
	
	
	/**
	 *  Вернет падающий объект, если он есть в ячейке.
	 */
	public GridObject GetObjectCanFall()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).CanFall())
			return _GridObjects.get(i);
		}
		
		return null;
	}
	
	/** Вернет количество объектов, которые не являются камнями */
	public int GetBarriersNum()
	{
		// Counts every non-gem, including objects that are already disappearing.
		int barrierNum = 0;
		
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (!_GridObjects.get(i).IsGem())
			barrierNum++;
		}
		
		return barrierNum;
	}
	
	/** Содержит ли объект сетки данного типа? */
	public boolean ContainsGridObjectType(int type)
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).GetGridObjectType() == type)
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean NeedToWait()
	{	
		// The cell waits while it is not at its destination itself, or while any object on it is
		// not.
		if (!super.NeedToWait())
		{	
			for (int i = 0; i < _GridObjects.size(); i++)
			{
				if (_GridObjects.get(i).NeedToWait())
				return true;
			}
		}
		else
			return true;
		
		return false;
	}
	
	
	@Override
	public void OnGemCollectedInsideCeil()
	{
		// The object with the highest layer id takes the hit. With the strict comparison, ties go
		// to the earliest in the list. Starting at -1 means layer 0 objects are found.
		int topObjIndex     = -1;
		int topObjLayerId   = -1;
		
		//определяем объект, который нужно пнуть
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).GetLayerId() > topObjLayerId)
			{
				topObjIndex = i;
				topObjLayerId = _GridObjects.get(i).GetLayerId();	
			}
		}
		
		if (topObjIndex != -1)
		{
			_GridObjects.get(topObjIndex).OnGemCollectedInsideCeil();
			// An object that started disappearing is dropped from the cell at once, so later
			// queries here no longer see it.
			if (_GridObjects.get(topObjIndex).IsDisappearing())
			_GridObjects.remove(topObjIndex);
		}
	}
	
	@Override
	public void OnMatchesCollected()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			_GridObjects.get(i).OnMatchesCollected();
		}
	}
	
	/**
	 * Содержит ли ячейка хотя бы 1 объект, который будет удален.
	 * При этом объекты удаляются не сразу, поэтому нужно проверять, ждать ли их удаления
	 */
	public boolean ContainsObjectsToDelete()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).IsToDelete())
			return true;
		}
		
		return false;
	}
	
	/** Содержит ли ячейка хотя бы один объект, который исчезнет в момент падения? */
	public boolean ContainsObjectDisappearingOnFall()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).IsDisappearOnFall())
			return true;
		}
		
		return false;
	}
	
	
	/** Получить объект с признаком DisappearOnFall
	 * Этот признак определяет, что после падения объект исчезает
	 * Этот метод вернет NULL, если такого объекта нет */
	public GridObject GetObjectDisappearingOnFall()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).IsDisappearOnFall())
			return _GridObjects.get(i);
		}
		
		return null;
	}
	
	/** Возвращает объект, который может быть удален */
	public GridObject GetObjectToDelete()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).IsToDelete())
			return _GridObjects.get(i);
		}
		
		return null;
	}
	
	
	/** Сортировка объектов сетки внутри ячейки по LayerId */
	private void SortGridObjects()
	{
		for (int i = 0; i < _GridObjects.size()-1; i++)
		{
			for (int n = i+1; n < _GridObjects.size(); n++)
			{	
				//если id первого больше, но при этом он отрисовывается раньше второго,
				//то меняем их местами
				if (_GridObjects.get(i).GetLayerId() > _GridObjects.get(n).GetLayerId())
				{
					// Swaps only when the higher layer is drawn before the lower one. The parent's
					// children are swapped too, so draw order follows layer order. The parent must
					// exist, and both objects must be its children.
					if (GetParent().GetChildIndex(_GridObjects.get(i)) < GetParent().GetChildIndex(_GridObjects.get(n)))
					{
						GridObject higher = _GridObjects.get(i);
						GridObject lower = _GridObjects.get(n);
						_GridObjects.set(i, lower);
						_GridObjects.set(n, higher);
						
						// After the swap, i holds the former n object. The same pair is swapped in
						// the parent.
						GetParent().SwapChilds(_GridObjects.get(i), _GridObjects.get(n));
					}
				 } 
			}
		}
	}
	
	/** Содержит ли хотя бы один объект, который мешает другим падать? */
	@Override
	public boolean IsPreventsFall() 
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (_GridObjects.get(i).IsPreventsFall())
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean IsAllowToControl() 
	{
		// Control is allowed only if every object allows it. An empty cell allows it.
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			if (!_GridObjects.get(i).IsAllowToControl())
			return false;
		}
		
		return true;
	}
	
	@Override
	public void OnGemCollectedNearCeil()
	{
		for (int i = 0; i < _GridObjects.size(); i++)
		{
			_GridObjects.get(i).OnGemCollectedNearCeil();
		}
	}
	
	/** Что-то на данной ячейке есть, что можно подвергнуть проверке на мачинг */
	public boolean ContainsMatchingGem()
	{
		// Calls GetGem twice, so a cell without a gem is never matched.
		if (GetGem() != null)
			return GetGem().CanBeMatched();
		else
			return false;
	}
}
