/*
 * Writes a hatch brush as its style, written as an unsigned 32-bit value, followed by the fore
 * color and then the back color, each passed through RectangleWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PairRecordWriter extends RecordWriter
{

	public void write(SizedObject item, BinaryWriter writer) {
		HatchBrush2 obj = (HatchBrush2)item;
		
		writer.writeUInt32(obj.getHatchStyle() & 0xFFFFFFFFL);
		new RectangleWriter().write(obj.getForeColor(), writer);
		new RectangleWriter().write(obj.getBackColor(), writer);
	}
}
