/*
 * Reads an image-drawing record: an unsigned attributes id, a source unit, a float source
 * rectangle, then a destination rectangle whose form depends on compression. The filled
 * DrawImageRecord is placed in slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.DrawImageRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;

public class LinkHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		DrawImageRecord dir = new DrawImageRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		dir.setImageAttributesId(reader.readUInt32());
		dir.setSrcUnit(reader.readInt32());
		// The source rectangle is always read as floats, whatever the compression flag says.
		dir.setSrcRect((FloatRectangle) (new FloatRectangleReader()).read(reader));
		// Only the destination rectangle depends on compression: setRectData takes the short
		// form or the float form.
		if (dir.isCompressed()) {
			dir.setRectData((ShortRectangle) (new FourFieldRecordReader()).read(reader));
		} else {
			// The double cast means a value that is not a FloatRectangle fails with
			// ClassCastException before setRectData is reached.
			dir.setRectData(
					(RectangleRecord) (FloatRectangle) (new FloatRectangleReader()).read(reader));
		}
		r[0] = dir;
		return true;
	}

}
