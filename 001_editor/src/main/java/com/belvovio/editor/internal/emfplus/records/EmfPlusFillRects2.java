/*
 * Holds a rectangle-fill record: a count and an array of rectangle records, with the object id and
 * a compressed bit read from the record flags. Equality and hashing use only the count and the
 * rectangles. toString and getPayloadSize both walk the rectangle array, so it must be set before
 * either is called.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusFillRects2 extends AbstractDrawRecord
{
	private long count;
	private RectangleRecord[] rectData;

	/**
	 * Stamps the fixed record type for a newly built record, leaving count at 0 and the rectangles
	 * null.
	 */
	public EmfPlusFillRects2()
	{
		this.setType((short)16395);
	}

	public EmfPlusFillRects2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	public final boolean isCompressed()
	{
		return this.isFlagSet(0x0e);
	}

	/**
	 * The object id is the low byte of the flags, not a stored field.
	 */
	public final byte getObjectId()
	{
		return this.getFlagsLowByte();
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

	@Override
	public String toString()
	{
		TextBuilder2 rectDataString = new TextBuilder2();
		// Each rectangle is followed by ", ", so rectangles A and B give "A, B, " with no
		// brackets.
		for (RectangleRecord rect : this.getRectData())
		{
			rectDataString.append(StringExtensions.concat(new String[] { rect.toString(), ", " }));
		}

		return StringExtensions.format("{0}, Count: {1}, RectData: {2}", new Object[] { super.toString(), this.count, rectDataString.toString() });
	}

	protected final boolean isSameRectData(EmfPlusFillRects2 theRect)
	{
		// Header fields are not compared, including the flags behind getObjectId and isCompressed.
		return this.count == theRect.count && DrawingUtils.arraysEqual(this.rectData, theRect.rectData);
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

		return this.isSameRectData((EmfPlusFillRects2)obj);
	}

	@Override
	public int hashCode()
	{
		// The low 32 bits of the count seed the hash. The rectangle array is then folded in with
		// the 397 multiplier, or 0 if it is null.
		int hashCode = (int)this.count;
		hashCode = (hashCode * 397) ^ ((this.rectData != null) ? ArrayHelper2.boxArray((Object)this.rectData).hashCode() : 0);
		return hashCode;
	}
	
	@Override
	public int getPayloadSize() 
	{
		// Starts at 4, where EmfPlusDrawRects2 starts at 8: two rectangles of size 16 give 4 + 32
		// = 36.
		int length = 4;
		for (RectangleRecord rect : this.getRectData())
		{
			length += rect.size();
		}
		return length;
	}


}
