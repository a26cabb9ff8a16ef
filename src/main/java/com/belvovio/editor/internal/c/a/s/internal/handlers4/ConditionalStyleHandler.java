package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.emfplus.records.RectDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;

/**
 * Replaces r[0] with a RectDataRecord and reads its rectangle from s.
 */
public class ConditionalStyleHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		RectDataRecord rr = new RectDataRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		// With flag 14 set, the rectangle is in the short form read by FourFieldRecordReader;
		// otherwise it is read as floats. Either form fills the record's one rectangle.
		if (rr.isFlag14()) {
			FourFieldRecordReader partReader = new FourFieldRecordReader();
			rr.setRectData((ShortRectangle) partReader.read(reader));
		} else {
			FloatRectangleReader partReader = new FloatRectangleReader();
			rr.setRectData((FloatRectangle) partReader.read(reader));
		}

		r[0] = rr;

		return true;
	}

}
