/*
 * Writes a length int followed by the path through ArrayRecordWriter; the length is taken from
 * getLength as stored, not computed from the bytes the path writer produces.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodePath;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SimpleRecordWriter extends RecordWriter {

	public void write(SizedObject item, BinaryWriter writer) {
		RegionNodePath obj = (RegionNodePath)item;
		writer.writeInt(obj.getLength());
		new ArrayRecordWriter().write(obj.getPath(), writer);
	}
}
