/*
 * Reads an arc record: the start and sweep angles as single-precision values, then the bounding
 * rectangle. The rectangle is read in short form through FourFieldRecordReader when flag 14 is
 * set, or as floats otherwise, and the ArcRecord3 replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.ArcRecord3;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;

public class ItemHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		ArcRecord3 ar = new ArcRecord3(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		// Both angles come before the rectangle, so they are read first whichever rectangle form
		// follows.
		ar.setStartAngle(reader.readSingle());
		ar.setSweepAngle(reader.readSingle());
		if (ar.isFlag14Set()) {
			ar.setRect((ShortRectangle) (new FourFieldRecordReader().read(reader)));
		} else {
			ar.setRect((FloatRectangle) (new FloatRectangleReader()).read(reader));
		}
		r[0] = ar;

		return true;
	}

}
