/*
 * Keeps the record's payload as raw bytes: it reads exactly the record's data size from the stream
 * into a RawDataRecord and places that record in slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RawDataRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ValueRefreshHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		RawDataRecord rdr = new RawDataRecord(r[0]);
		BinaryReader2 reader = new BinaryReader2(s);
		rdr.setData(reader.readBytes(rdr.getDataSize()));
		r[0] = rdr;

		return true;
	}

}
