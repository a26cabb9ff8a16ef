/*
 * Rewraps the record in slot zero as an EmfPlusSetPixelOffsetMode without reading any bytes from
 * the stream, then reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetPixelOffsetMode;

public class ImageWrapHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		r[0] = new EmfPlusSetPixelOffsetMode(r[0]);
		return true;
	}

}
