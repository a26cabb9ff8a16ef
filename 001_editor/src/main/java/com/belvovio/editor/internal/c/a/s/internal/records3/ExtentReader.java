/*
 * Reads a 32-bit type, a 32-bit byte length, and then exactly that many bytes as the metafile
 * payload.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class ExtentReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		Metafile metafile = new Metafile();
		metafile.setType(reader.readUInt32() & 0xffffffffL);
		metafile.setMetafileDataSize(reader.readUInt32());
		// The length is cast to int, so the stored size and the number of bytes read can differ
		// for values above Integer.MAX_VALUE.
		metafile.setData(reader.readBytes((int) metafile.getMetafileDataSize()));
		return metafile;
	}
}
