/*
 * Two-axis integer point built from BoolIntPair values. The int and long constructors unpack a
 * long into X from the low 32 bits and Y from the high 32 bits, each with the flag false.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FixedPoint
{
	private BoolIntPair horizontal;
	private BoolIntPair vertical;
	
	FixedPoint()
	{
		this(0L);
	}
	
	FixedPoint(final int x, final int y)
	{
		this(MapUtil.packInts(x, y));
	}
	
	/**
	 * Creates integer coordinate from a packed long
	 * @param xy Low 32 bits: X, high 32 bits: Y
	 */
	FixedPoint(final long xy)
	{
		// The cast keeps the low 32 bits for X, and the arithmetic shift then cast yields the high
		// 32 bits for Y. For 0x0000000500000003, X is 3 and Y is 5.
		this(new BoolIntPair((int)(xy), false), new BoolIntPair((int)(xy >> 32), false));
	}
	
	FixedPoint(final BoolIntPair horizontal, final BoolIntPair vertical)
	{
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	final BoolIntPair getHorizontal()
	{
		return this.horizontal;
	}

	final BoolIntPair getVertical()
	{
		return this.vertical;
	}
	
	@Override public final String toString()
	{
		// Each axis is rendered through its own toString.
		return StringFormatter.format("X:{0}, Y:{1}", new Object[] { horizontal.toString(), vertical.toString() });
	}
}
