package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Transition value base.
*/
public class TransitionValueBase implements ITransitionValueBase
{
	int value;

	TransitionValueBase(int value)
	{
		this.value = value;
	}

	public boolean equals(Object obj)
	{
		if (TypeHelper.isInstance2(obj, TransitionValueBase.class))
		{
			return isEqualTo((ITransitionValueBase)obj);
		}

		return false;
	}

	public int hashCode()
	{
		// Every instance returns the same hash. This always agrees with equals, but all instances
		// fall into one hash bucket.
		return 23454;
	}

	/** 
	 Determines whether objects are equal.
	 
	 @param other Instance of object to compare with.
	 @return True if objects are equal; false otherwise.
	*/
	boolean isEqualTo(ITransitionValueBase other)
	{
		if (other == null)
		{
			return false;
		}

		// other must be a TransitionValueBase. Any other ITransitionValueBase implementation
		// throws ClassCastException here.
		TransitionValueBase _other = (TransitionValueBase)other;
		return value == _other.value;
	}
}
