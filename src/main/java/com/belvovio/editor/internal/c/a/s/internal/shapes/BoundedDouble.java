/*
 * Holds one double, which the constructor rejects if it falls outside -51206400 to 51206400. The
 * field is final, so duplicate and cloneT just build a new instance from the stored value.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Double value restricted to the range -51206400 to 51206400.
 */
public class BoundedDouble implements IGenericCloneable
{
	private final double value;
	public double getValue()
	{
		return  ((Double)value).doubleValue();
	}
	
	public BoundedDouble(double value)
	{
		// Both bounds are inclusive: 51206400 is accepted, while 51206400.5 throws
		// ArgumentOutOfRangeException.
		if (!(-5.12064E07 > value) && !(5.12064E07 < value))
		{
			this.value = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("value", "Value should be between -51206400 and 51206400.");
		}
	}
	
	public BoundedDouble duplicate()
	{
		return new BoundedDouble(value);
	}
	
	@Override
	public Object cloneT()
	{
		return duplicate();
	}
}
