package com.dalvatix.forest_match.logic.levels.conditions;

/**
 * Goal or limit of a level: its value counts down toward zero, and the start value is kept
 * unchanged.
 */
public class Condition
{
	private int _Type;
	private int _Value;
	private int _StartValue;
	
	/**
	 * Default constructor
	 * @param type Type of condition
	 * @param value Value of the condition
	 */
	public Condition(int type, int value)
	{
		_Type = type;
		_Value = value;
		// The start value is set only here, so it still holds the initial amount after later
		// decreases.
		_StartValue = value;
	}
	/**
	 * Returns value
	 * @return Value
	 */
	public int GetValue()
	{
		return _Value;
	}
	/**
	 * Returns type of condition
	 * @return Type
	 */
	public int GetType()
	{
		return _Type;
	}
	/**
	 * Sets value to given value, if it is less than zero sets it to zero
	 * @param value New value
	 */
	public void SetValue(int value)
	{
		_Value = value;
		if(_Value < 0)
			_Value = 0;
	}
	/**
	 * Decreases value by given value, if result is less than zero sets it to zero
	 * @param value Amount to subtract
	 */
	public void DecreaseValue(int value)
	{
		// Clamped so that an overshoot reads as exactly done, e.g. 3 minus 5 gives 0, not -2.
		_Value -= value;

		if(_Value < 0)
			_Value = 0;
	}
	/**
	 * Increases value by given value
	 * @param value Amount to add
	 */
	public void IncreaseValue(int value)
	{
		// Not clamped and has no upper bound.
		_Value += value;
	}
	/**
	 * Returns start value of the condition
	 * @return Start value
	 */
	public int GetStartValue()
	{
		return _StartValue;
	}
	/**
	 * Checks if condition is destined to complete level
	 * @return True if can complete level, false otherwise
	 */
	public boolean IsToComplete()
	{
		boolean isToComplete = false;
		
		switch(_Type)
		{
		// Score and barriers share one result; either completes the level once its value reaches
		// 0.
		case ConditionType.TYPE_BARRIERS:
		case ConditionType.TYPE_SCORE:
			isToComplete = true;
			break;
		}	
		
		return isToComplete;
	}
	/**
	 * Checks if condition is destined to lose the level
	 * @return True if can lose level, false otherwise
	 */
	public boolean IsToLose()
	{
		boolean isToLose = false;
		
		switch(_Type)
		{
		case ConditionType.TYPE_TURNS:
			isToLose = true;
			break;
		}	
		
		return isToLose;
	}
	/**
	 * Checks if condition is completed
	 * @return True if completed, false otherwise
	 */
	public boolean IsCompleted()
	{
		// Only score and barrier conditions can complete; a turns condition never does, and
		// unknown types neither complete nor fail.
		return IsToComplete() && _Value <= 0;
	}
	/**
	 * Checks if condition is failed
	 * @return True if failed, false otherwise
	 */
	public boolean IsFailed()
	{
		return IsToLose() && _Value <= 0;
	}
}
