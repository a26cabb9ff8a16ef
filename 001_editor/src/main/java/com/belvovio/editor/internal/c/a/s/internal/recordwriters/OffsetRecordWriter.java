/*
 * Writes a pen object as its header, a reserved int and the pen data. It then writes its brush
 * through ExtendedRecordWriter, passing size minus the bytes this method has already used.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class OffsetRecordWriter extends RecordWriter {
	private final int size;
	
	public OffsetRecordWriter(int size)
	{
		this.size = size;
	}
	
	public void write(SizedObject item, BinaryWriter writer) {
		PenData2 obj = (PenData2)item;
		long offset = writer.getOutput().getPosition();
		RecordArrayWriter.writeBitCode(obj.getHeader(), writer);
		writer.writeInt(obj.getReserved());
		new PenDataWriter().write(obj.getPenData(), writer);
		
		// The used count is measured from the output position rather than summed from field sizes,
		// so the output must report its position. With size 100 and 40 bytes used, the brush
		// writer gets 60 and its texture case gets 52.
		long used = writer.getOutput().getPosition() - offset;
		int diff = size - (int)used;
		new ExtendedRecordWriter(diff).write(obj.getBrushObject(), writer);
	}

}
