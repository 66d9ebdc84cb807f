/*
 * Holds the list of goals for one level and lets callers look them up by condition type or pick
 * out the one that can lose the level. Conditions keep the order they were added in, and lookups
 * scan that list from the start.
 */
package com.dalvatix.forest_match.logic.levels.conditions;

import java.util.ArrayList;

public class ConditionData
{
	private ArrayList<Condition> _Conditions;
	
	public ConditionData()
	{
		_Conditions = new ArrayList<Condition>();
	}
	
	public void AddCondition(Condition cond)
	{
		_Conditions.add(cond);
	}
	public void AddConditionP(int type, int value)
	{
		_Conditions.add(new Condition(type, value));
	}
	/**
	 * Returns the first condition added with this type, or null when none matches, so with
	 * duplicate types the later ones are never returned here.
	 */
	public Condition GetConditionOfType(int type)
	{
		for(int i = 0; i < _Conditions.size(); i++)
		{
			if(_Conditions.get(i).GetType() == type)
			{
				return _Conditions.get(i);
			}
		}
		
		return null;
	}
	public ArrayList<Condition> GetConditionsOfType(int type)
	{
		ArrayList<Condition> conditions = new ArrayList<Condition>();
		
		for(int i = 0; i < _Conditions.size(); i++)
		{
			if(_Conditions.get(i).GetType() == type)
				conditions.add(_Conditions.get(i));
		}
		
		return conditions;
	}
	public boolean HasConditionOfType(int type)
	{
		return GetConditionOfType(type) != null;
	}
	/**
	 * Returns the internal list itself, so any change a caller makes to it changes this object's
	 * conditions.
	 */
	public ArrayList<Condition> GetConditions()
	{
		return _Conditions;
	}
	
	/**
	 * Returns the first condition whose IsToLose is true (the turns type), or null if the level
	 * has none.
	 */
	public Condition GetConditionLose()
	{
		for(int i = 0; i < _Conditions.size(); i++)
		{
			if(_Conditions.get(i).IsToLose())
				return _Conditions.get(i);
		}
		
		return null;
	}
}
