/*
 * Writes the optional fields of a pen description, each only when its bit is set in the flags
 * given to the constructor. Fields are written in ascending bit order from 0x01 to 0x1000, so the
 * byte layout depends on both the flags and that fixed order. Bits above 0x1000 are ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlagsRecordWriter extends RecordWriter{
	private final long flags;
	
	public FlagsRecordWriter(long penFlags)
	{
		this.flags = penFlags;
	}
	
	public void write(SizedObject item, BinaryWriter writer) {
		PenDescriptor obj = (PenDescriptor)item;
	
		// flags is a long and every mask is positive, so "> 0" works as a nonzero test. With flags
		// 0x12, only the start cap and then the miter limit are written, with nothing between
		// them.
		if ((flags & 0x01) > 0)
		{
			new PenWriter().write(obj.getTransform(), writer);
		}
	    if ((flags & 0x02) > 0)
	    {
	      writer.writeInt((int)obj.getStartCap());
	    }
	    if ((flags & 0x04) > 0)
	    {
	      writer.writeInt((int)obj.getEndCap());
	    }
	    if ((flags & 0x08) > 0)
	    {
	      writer.writeInt(obj.getJoin());
	    }
	    if ((flags & 0x10) > 0)
	    {
	      writer.writeSingle(obj.getMiterLimit());
	    }
	    if ((flags & 0x20) > 0)
	    {
	      writer.writeInt(obj.getLineStyle());
	    }
	    if ((flags & 0x40) > 0)
	    {
	      writer.writeInt(obj.getDashCapType());
	    }
	    if ((flags & 0x80) > 0)
	    {
	      writer.writeSingle(obj.getDashOffset());
	    }
	    if ((flags & 0x100) > 0)
	    {
	      new FontWriter().write(obj.getDashData(), writer);
	    }
	    if ((flags & 0x200) > 0)
	    {
	      writer.writeInt(obj.getAlignment());
	    }
	    if ((flags & 0x400) > 0)
	    {
	      new CompoundLineWriter().write(obj.getCompoundData(), writer);
	    }
	    if ((flags & 0x800) > 0)
	    {
	      new ObjectRecordWriter().write(obj.getCustomStartCap(), writer);
	    }
	    if ((flags & 0x1000) > 0)
	    {
	      new CustomEndCapWriter().write(obj.getCustomEndCap(), writer);
	    }
	}
}
