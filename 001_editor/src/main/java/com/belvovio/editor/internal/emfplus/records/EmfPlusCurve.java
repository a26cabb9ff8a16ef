/*
 * Holds a curve drawing record made of a tension value, a count and an array of point records,
 * plus flag-bit views for the object id, the closed state and the point type. Equality, hashing
 * and toString all use the same three fields, so a change to one must be mirrored in isSameCurve
 * and hashCode. The payload size comes from the point array, so set the points before asking for
 * it.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusCurve extends AbstractDrawRecord
{
	private float tension;
	private int count;
	private AbstractRecord[] points;

	/**
	 * Used when building a new record: it stamps the fixed record type code and leaves tension at
	 * 0, count at 0 and points at null.
	 */
	public EmfPlusCurve()
	{
		this.setType((short)16407);
	}

	/**
	 * Builds from an existing record by passing it to the superclass constructor, and sets no type
	 * code here.
	 */
	public EmfPlusCurve(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	/**
	 * The object id is the low byte of the record flags, not a stored field.
	 */
	public final byte getObjectId()
	{
		return this.getFlagsLowByte();
	}

	public final boolean isClosed()
	{
		return this.isFlagSet(0x0e);
	}

	public final boolean isPointTypePresent()
	{
		return this.isFlagSet(0x0b);
	}

	public final float getTension()
	{
		return this.tension;
	}

	public final void setTension(float value)
	{
		this.tension = value;
	}

	public final int getCount()
	{
		return this.count;
	}

	public final void setCount(int value)
	{
		this.count = value;
	}

	public final AbstractRecord[] getPoints()
	{
		return this.points;
	}

	public final void setPoints(AbstractRecord[] value)
	{
		this.points = value;
	}

	@Override
	public String toString()
	{
		TextBuilder2 pointsString = new TextBuilder2();
		pointsString.append("[");
		// Every point, the last one included, is followed by ", ", so points A and B print as "[A,
		// B, ]".
		for (AbstractRecord point : this.points)
		{
			pointsString.append(point);
			pointsString.append(", ");
		}

		pointsString.append("]");
		return StringExtensions.format("{0}, Tension: {1}, Count: {2}, PointData: {3}", new Object[] { super.toString(), this.tension, this.count, pointsString });
	}

	protected final boolean isSameCurve(EmfPlusCurve curve)
	{
		// Tension is compared through SingleExtensions.isEqual rather than ==, and no header
		// fields are compared.
		return SingleExtensions.isEqual(this.tension, curve.tension) && this.count == curve.count && DrawingUtils.arraysEqual(this.points, curve.points);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
		{
			return false;
		}

		return this.isSameCurve((EmfPlusCurve)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = SingleExtensions.getHashCode(this.tension);
		hashCode = (hashCode * 397) ^ this.count;
		// A null point array adds 0, so hashing does not dereference it.
		hashCode = (hashCode * 397) ^ ((this.points != null) ? ArrayHelper2.boxArray((Object)this.points).hashCode() : 0);
		return hashCode;
	}

	@Override
	public int getPayloadSize()
	{
		// Starts from 8 and adds each point's own size: three points that each report size 8 give
		// 8 + 24 = 32, and a null array gives 8.
		int length = 8;
		if (this.points != null)
		{
			for (AbstractRecord point : this.getPoints())
			{
				length += point.size();
			}
		}

		return length;
	}
}
