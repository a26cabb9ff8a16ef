/*
 * Reads a header record: a version value, unsigned flags, then the logical DPI for X and for Y, in
 * that order, into an EmfPlusHeader2 that replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusHeader2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;

public final class TableCellHandler extends RecordReader {
	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		EmfPlusHeader2 header = new EmfPlusHeader2(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		// The version object must be set before process is called, because the next line reaches
		// it through getVersion.
		header.setVersion(new GraphicsVersion());
		header.getVersion().process(Integer.valueOf(reader.readInt32()));
		header.setEmfPlusFlags(reader.readUInt32());
		header.setLogicalDpiX(reader.readInt32());
		header.setLogicalDpiY(reader.readInt32());
		r[0] = header;

		return true;
	}

}
