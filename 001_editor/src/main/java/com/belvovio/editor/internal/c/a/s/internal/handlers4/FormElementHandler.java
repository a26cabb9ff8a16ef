/*
 * Reads a pen record in a fixed field order. It reads the destination rectangle as four 16-bit
 * values, then two 64-bit integers, a double and a 16-bit source point. It then reads a transform
 * through HeaderReader and, only when the record has a palette, a sized palette block. The filled
 * record replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.HeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.SizedDataReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PenRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PaletteRecord;

public class FormElementHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		PenRecord pen = new PenRecord(r[0]);
		BinaryReader2 reader = new BinaryReader2(s);

		// Each read advances the stream, so these fields must stay in exactly this order; moving
		// one shifts every value read after it.
		pen.setDestX(reader.readInt16());
		pen.setDestY(reader.readInt16());
		pen.setDestWidth(reader.readInt16());
		pen.setDestHeight(reader.readInt16());
		pen.setRasterOperation(reader.readInt64());
		pen.setBackgroundColor(reader.readInt64());
		pen.setUsage(reader.readDouble());
		pen.setSourceX(reader.readInt16());
		pen.setSourceY(reader.readInt16());
		HeaderReader hr = new HeaderReader();
		pen.setTransform((Matrix2) hr.read(reader));
		// the palette is only present when the record says so
		if (pen.hasPalette()) {
			pen.setPalette((PaletteRecord) new SizedDataReader().read(reader));
		}

		r[0] = pen;

		return true;
	}

}
