package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 Represents a label on a table frame.
 */
public class LabelInfo extends PropertyBase
{
	/**
	 The origin.
	 */
	private PointF2 origin;
	/**
	 The size.
	 */
	private PointF2 size;
	/**
	 The offset.
	 */
	private PointF2 offset;

	/**
	 Initializes a new instance of the LabelInfo class.
	 */
	public LabelInfo()
	{
		origin = new PointF2();
		size = new PointF2();
		offset = new PointF2();
	}

	/**
	 Sets the origin.
	 */
	public final void setOrigin(PointF2 value)
	{
		// The value is copied into the existing origin, so later changes to the argument do not
		// affect this label. A null value throws.
		value.copyTo(this.origin);
	}
	/**
	 Gets the size.
	 */
	public final PointF2 getSize()
	{
		return this.size;
	}
	public final void setSize(PointF2 value)
	{
		value.copyTo(this.size);
	}
	/**
	 Gets the offset.
	 */
	public final PointF2 getOffset()
	{
		return this.offset;
	}
	public final void setOffset(PointF2 value)
	{
		value.copyTo(this.offset);
	}

	/**
	 Copies data from the present object to the specified variable.
	 
	 @param variable Variable to set.
	 */
	public void copyTo(LabelInfo variable)
	{
		// Writes into the target's own point instances. The target must not be null.
		origin.copyTo(variable.origin);
		size.copyTo(variable.size);
		offset.copyTo(variable.offset);
	}

	/**
	 Copies values from the present object to a new instance.
	 
	 @return
	 */
	public LabelInfo copy()
	{
		LabelInfo result = new LabelInfo();
		this.copyTo(result);
		return result;
	}

	/**
	 * clone and Clone both return the same kind of new instance as copy.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean matches(LabelInfo thatValue)
	{
		// All three points must be equal under ObjectHelper.equals.
		LabelInfo data = (LabelInfo)thatValue;
		if (!(ObjectHelper.equals(data.origin, origin)))
			return false;
		if (!(ObjectHelper.equals(data.size, size)))
			return false;
		if (!(ObjectHelper.equals(data.offset, offset)))
			return false;
		return true;
	}

	/**
	 Return a value indicating whether the object is equivalent to another object.
	 
	 @param obj Another object to compare.
	 @return
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof LabelInfo))
			return false;
		return this.matches((LabelInfo) obj);
	}

	/**
	 Copies values from the present object to a new instance.

	 @return
	 */
	@Override
	public Object Clone()
	{
		return copy();
	}

	/**
	 Copies values from the present object to the specified variable.

	 @param variableObj Variable to set.
	 */
	@Override
	public void CloneTo(Object variableObj)
	{
		this.copyTo((LabelInfo) variableObj);
	}
}
