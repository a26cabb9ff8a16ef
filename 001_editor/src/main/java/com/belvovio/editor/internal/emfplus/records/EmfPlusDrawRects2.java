/*
 * Holds a rectangle-drawing record: a brush id inherited from BrushRecord, a count and an array of
 * rectangle records. Equality and hashing both use the brush id, the count and the rectangles. The
 * payload size is summed from the rectangle array.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusDrawRects2 extends BrushRecord
{
	private long count;
	private RectangleRecord[] rectData;

	/**
	 * Stamps the fixed record type for a newly built record, leaving count at 0 and the rectangles
	 * null.
	 */
	public EmfPlusDrawRects2()
	{
		this.setType((short)16394);
	}

	public EmfPlusDrawRects2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	/**
	 * Only reads a header flag. getPayloadSize does not check it and sums each rectangle's own
	 * size either way.
	 */
	public final boolean isCompressed()
	{
		return this.isFlagSet(0x0e);
	}

	public final long getCount()
	{
		return this.count;
	}

	public final void setCount(long value)
	{
		this.count = value;
	}

	public final RectangleRecord[] getRectData()
	{
		return this.rectData;
	}

	public final void setRectData(RectangleRecord[] value)
	{
		this.rectData = value;
	}

	protected final boolean isSameRects(EmfPlusDrawRects2 rect)
	{
		// The brush id comes from the base-class accessor, so it counts in equality along with the
		// count and the rectangles.
		return this.getBrushId() == rect.getBrushId() && this.count == rect.count && DrawingUtils.arraysEqual(this.rectData, rect.rectData);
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

		return this.isSameRects((EmfPlusDrawRects2)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = this.getBrushId();
		// Casting the long count keeps its low 32 bits.
		hashCode = (hashCode * 397) ^ (int)this.count;
		hashCode = (hashCode * 397) ^ ((this.rectData != null) ? ArrayHelper2.boxArray((Object)this.rectData).hashCode() : 0);
		return hashCode;
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, Count: {1}, RectData: {2}", new Object[] { super.toString(), this.count, this.rectData });
	}

	@Override
	public int getPayloadSize()
	{
		// Starts at 8 and adds each rectangle's size: two rectangles of size 16 give 40, and a
		// null array gives 8.
		int length = 8;
		if (this.getRectData() != null)
		{
			for (RectangleRecord rect : this.getRectData())
			{
				length += rect.size();
			}
		}

		return length;
	}
}
