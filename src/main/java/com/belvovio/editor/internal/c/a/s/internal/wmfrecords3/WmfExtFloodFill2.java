/*
 * Reads a flood-fill record into a MixedRecord built from records[0]. The 16-bit mode must be
 * defined in FloodFillMode, or the method logs and returns false. On success the mode is stored as
 * the id, a color is read through BrushRecordReader and cast to RgbQuad, and two signed 16-bit
 * values end the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.graphics.gdi.constants.FloodFillMode;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.MixedRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfExtFloodFill2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		MixedRecord textRun = new MixedRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		int pv = binaryReader.readUInt16();
		if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(FloodFillMode.class), pv)) {
			Debug2.writeLine("Invalid Mode value for WmfExtFloodFill");
			return false;
		} else {

			textRun.setId(pv & 65535);
			textRun.setTarget((RgbQuad) new BrushRecordReader().readBrush(binaryReader));
			// The first short read goes to right and the second to left, so swapping these lines
			// swaps the two values.
			textRun.setRight(binaryReader.readInt16());
			textRun.setLeft(binaryReader.readInt16());
			records[0] = textRun;
			return true;
		}
	}
}
