/*
 * Rewraps the record in slot zero as a SetCompositingModeRecord, reading nothing from the stream,
 * and always reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.SetCompositingModeRecord;

public class WrapperInsertHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		r[0] = new SetCompositingModeRecord(r[0]);
		return true;
	}

}
