/*
 * Drawing record that reads and writes a shape's bounds as four ints: left, top, right, bottom. In
 * memory it keeps them as a packed origin point and a packed width and height.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DataReader;
import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.ObjectHelper;

final class ShapeOffsetRecord extends DrawingRecord
{
	private long origin = 0L;
	private long extent = 0L;

	ShapeOffsetRecord()
	{
		super(61449, 1);
	}

	@Override
	protected final void readData(DataReader reader) throws Exception
	{
		int left = reader.readInt();
		int top = reader.readInt();
		int right = reader.readInt();
		int bottom = reader.readInt();
		this.origin = ObjectHelper.packPoint(left, top);
		// Width and height are derived by subtraction, so left 10 and right 110 give width 100.
		this.extent = DocumentListUtil.packSize(right - left, bottom - top);
	}

	@Override
	protected final void writeData(DataWriter writer) throws Exception
	{
		// The low 32 bits are taken as left and width, and the high 32 bits as top and height. So
		// origin (10, 20) with extent 100 by 50 writes 10, 20, 110, 70.
		writer.write((int)this.origin);
		writer.write((int)(this.origin >> 32));
		writer.write((int)this.origin + (int)this.extent);
		writer.write((int)(this.origin >> 32) + (int)(this.extent >>> 32));
	}

	final long getOrigin()
	{
		return this.origin;
	}

	final void setOrigin(long origin)
	{
		this.origin = origin;
	}

	final long getExtent()
	{
		return this.extent;
	}

	final void setExtent(long extent)
	{
		this.extent = extent;
	}
}
