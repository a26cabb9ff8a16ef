/*
 * Reads and writes the body of a child anchor record as four 32-bit integers: two corner points on
 * disk, held in memory as an origin and a width-height extent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Origin and extent, each packed from two 32-bit values.
 */
final class EscherChildAnchor extends OfficeArtRecord
{
	EscherChildAnchor()
	{
		super(61449, 1);
	}

	private long origin = 0;

	final long getOrigin()
	{
		return origin;
	}

	final void setOrigin(long value)
	{
		origin = value;
	}

	private long extent = 0;

	final long getExtent()
	{
		return extent;
	}

	final void setExtent(long value)
	{
		extent = value;
	}

	@Override
	protected final void readBody(BinaryReader2 input) throws Exception
	{
		int x1 = input.readInt();
		int y1 = input.readInt();
		int x2 = input.readInt();
		int y2 = input.readInt();
		origin = MapUtil.packLong(x1, y1);
		// For example, reading (10, 20, 110, 70) stores origin (10, 20) and extent (100, 50).
		extent = MapUtil.packLong(x2 - x1, y2 - y1);
	}

	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception
	{
		writer.write((int)origin);
		writer.write((int)(origin >> 32));
		// The far corner is rebuilt by adding the extent's low and high 32-bit halves to the
		// matching halves of the origin.
		writer.write((int)origin + (int)extent);
		writer.write((int)(origin >> 32) + (int)(extent >>> 32));
	}
}
