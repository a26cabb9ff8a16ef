package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Represents an offset in the form of <c>float</c> values for X and Y axis.
 */
class OffsetF extends PropertyBase
{
	/**
	 * Represents the horizontal component of offset.
	 */
	public float x;
	/**
	* Represents the vertical component of offset.
	*/
	public float y;

	/** 
	 Represents an empty offset.
	*/
	public static final OffsetF EMPTY = new OffsetF();

	/**
	 * EMPTY is one shared instance whose fields are public, so a write to EMPTY.x or EMPTY.y is
	 * seen by every user of EMPTY.
	 */
	static
	{
		EMPTY.x = 0;
		EMPTY.y = 0;
	}

	/** 
	 Initializes an empty OffsetF.
	*/
	public OffsetF()
	{
	}

	/** 
	 Calculates and returns algebraic sum of all offset components.
	 Returns zero for an empty offset or else in case the sum itself is zero.
	 
	*/
	public final float getSum()
	{
		// Plain float addition: (2.5, -1) gives 1.5, and (1.5, -1.5) gives 0 as well.
		return x + y;
	}

	/** 
	 Initializes OffsetF in compliance with provided horizontal and vertical components.
	 
	 @param x Horizontal component.
	 @param y Vertical component.
	*/
	public OffsetF(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/** 
	 Shifts one offset by another.
	 
	 @param a An offset.
	 @param b Offset that shifts the first one.
	 @return Offset shifted by another one.
	*/
	public static OffsetF add(OffsetF a, OffsetF b)
	{
		// Always returns a new instance and leaves a and b unchanged; (1, 2) plus (3, -1) gives
		// (4, 1).
		OffsetF result = new OffsetF();
		result.x = MathHelper.add(a.x, b.x);
		result.y = MathHelper.add(a.y, b.y);
		return result;
	}


	/** 
	 Copies current instance properties into valid (non-null) object.
	
	 @param target The copy target.
	*/
	public void copyTo(OffsetF target)
	{
		// Overwrites both fields of target; a null target throws NullPointerException.
		target.x = x;
		target.y = y;
	}

	/** 
	 Makes deep copy of the current <see cref="T:Aspose.Slides.OffsetF"/>.
	 @return The exact copy of OffsetF.
	*/
	public OffsetF copy()
	{
		OffsetF newOffset = new OffsetF();
		copyTo(newOffset);
		return newOffset;
	}

	@Override
	public Object clone()
	{
		return copy();
	}


	private boolean equalsFields(OffsetF another)
	{
		// Exact float comparison, so a NaN component never matches, while 0.0f and -0.0f do.
		return another.x == x && another.y == y;
	}

	@Override
	public int hashCode()
	{
		return HashUtil.combine(x, y);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Reference equality comes second, so an instance holding NaN is still equal to itself.
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		else if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		else if (!(obj instanceof OffsetF))
		{
			return false;
		}
		else
		{
			return equalsFields((OffsetF) obj);
		}
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// Any argument that is not an OffsetF throws ClassCastException.
		copyTo((OffsetF) obj);
	}
}
