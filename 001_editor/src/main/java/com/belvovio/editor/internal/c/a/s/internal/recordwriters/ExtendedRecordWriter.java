/*
 * Writes a brush object as its header and a type word, then the brush body. The body writer is
 * chosen from the type value 0 through 4, and any other type writes only the first two fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class ExtendedRecordWriter extends RecordWriter {
	/**
	 * The total byte size of the brush object as the caller supplies it; OffsetRecordWriter passes
	 * whatever remains of its own size.
	 */
	private final int size;
	
	public ExtendedRecordWriter(int size)
	{
		this.size = size;
	}
	
	public void write(SizedObject item, BinaryWriter writer) {
		BrushRecord2 obj = (BrushRecord2)item;
		RecordArrayWriter.writeBitCode(obj.getHeader(), writer);
		writer.writeUInt32(obj.getType() & 0xFFFFFFFFL);
		
		// size left for the brush data once the 8 bytes of header and type are written
		int diff = size - 8;
		
		// Only type 2 receives the remaining byte count; with a size of 40, the texture writer
		// gets 32. A fresh body writer is built on every call.
		switch ((int)obj.getType())
		{
			case 0:
				new RegionWriter().write(obj.getBrushData(), writer);
				break;
			case 1:
				new PairRecordWriter().write(obj.getBrushData(), writer);
				break;
			case 2:
				new TextureBrushWriter(diff).write(obj.getBrushData(), writer);
				break;
			case 3:
				new ImageRecordWriter().write(obj.getBrushData(), writer);
				break;
			case 4:
				new ShapeRecordWriter().write(obj.getBrushData(), writer);
				break;
		}
	}
}
