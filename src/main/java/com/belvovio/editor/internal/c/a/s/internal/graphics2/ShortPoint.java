/*
 * Holds a point with 16-bit x and y coordinates. It gives value equality, hashing, a text form, a
 * PointF2 conversion and a fixed byte size.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ShortPoint  extends AbstractRecord
{
	//Fields
	private short x;

	///#region Properties
	/** 
	 Gets or sets the x.
	 
	*/
	public final short getX()
	{
		return this.x;
	}
	public final void setX(short value)
	{
		this.x = value;
	}

	/** 
	 Gets or sets the y.
	 
	*/
	public final short getY()
	{
		return this.y;
	}
	public final void setY(short value)
	{
		this.y = value;
	}
	///#endregion

	private short y;

	@Override
	public String toString()
	{
		return StringHelper.format("X: {0}, Y: {1}", this.x, this.y);
	}

	private boolean equalsFields(ShortPoint other)
	{
		// Both coordinates must match exactly.
		return this.x == other.x && this.y == other.y;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (!TypeHelper.isInstance2(obj, ShortPoint.class))
		{
			return false;
		}
		return equalsFields((ShortPoint)obj);
	}

	@Override
	public int hashCode()
	{
		// Each coordinate is hashed through Int16.hashInt16, then combined with a multiply by 397
		// and an XOR.
		int result = Int16.hashInt16(this.x);
		result = (result * 397) ^ Int16.hashInt16(this.y);
		return result;
	}

	@Override
	public final PointF2 toPointF()
	{
		// Java widens the short coordinates to the parameter type of the PointF2 constructor.
		return new PointF2(this.x, this.y);
	}

	@Override
	public int size()
	{
		// Two 2-byte coordinates give 4 bytes.
		return Short.BYTES * 2;
	}
}
