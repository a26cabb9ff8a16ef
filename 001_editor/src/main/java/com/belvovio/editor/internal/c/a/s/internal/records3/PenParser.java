/*
 * Reads pen data in which each field is present in the stream only when its bit is set in the
 * flags given to the constructor. The checks run from bit 0x1 upward, and that is the order in
 * which the fields are stored, so reordering the blocks would misread every field after the
 * change. Fields whose bit is clear stay unset on the returned PenDescriptor.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushReference;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomEndCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.DashedLineData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PenParser extends RecordReader
{
	private final long flags;

	public PenParser(long info)
	{
		flags = info;
	}

	public SizedObject read(BinaryReader2 reader)
	{
		PenDescriptor pen = new PenDescriptor();
		// For example, flags 0x12 read a start cap (0x2) and then a miter limit (0x10), and skip
		// the transform, end cap and join.
		if ((flags & 1L) > 0L)
		{
			pen.setTransform((Matrix2) new HeaderReader().read(reader));
		}
		if ((flags & 2L) > 0L)
		{
			pen.setStartCap((reader.readInt32() & 0xFFFFFFFFL));
		}
		if ((flags & 4L) > 0L)
		{
			pen.setEndCap((reader.readInt32() & 0xFFFFFFFFL));
		}
		if ((flags & 8L) > 0L)
		{
			pen.setJoin(reader.readInt32());
		}
		if ((flags & 0x10L) > 0L)
		{
			pen.setMiterLimit(reader.readFloat());
		}
		if ((flags & 0x20L) > 0L)
		{
			pen.setLineStyle(reader.readInt32());
		}
		if ((flags & 0x40L) > 0L)
		{
			pen.setDashCapType(reader.readInt32());
		}
		if ((flags & 0x80L) > 0L)
		{
			pen.setDashOffset(reader.readFloat());
		}
		if ((flags & 0x100L) > 0L)
		{
			pen.setDashData((DashedLineData) new DashedLineDataReader().read(reader));
		}
		if ((flags & 0x200L) > 0L)
		{
			pen.setAlignment(reader.readInt32());
		}
		if ((flags & 0x400L) > 0L)
		{
			pen.setCompoundData((CompoundLineData) new CompoundLineDataReader().read(reader));
		}
		if ((flags & 0x800L) > 0L)
		{
			pen.setCustomStartCap((BrushReference) new ListReader().read(reader));
		}
		if ((flags & 0x1000L) > 0L)
		{
			pen.setCustomEndCap((CustomEndCapData) new CustomEndCapReader().read(reader));
		}

		return pen;
	}

}
