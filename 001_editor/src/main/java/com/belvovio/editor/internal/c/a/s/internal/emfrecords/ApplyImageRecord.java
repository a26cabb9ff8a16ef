package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.BitBltRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;

public class ApplyImageRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param figure The record to replace.
	 * @param layout The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] figure, SeekableStream layout) {
		long payloadStart = layout.getPosition();
		ImageRecord subItem = new ImageRecord(figure[0]);
		BinaryReader2 figureReader = new BinaryReader2(layout);
		subItem.setWidth(figureReader.readUInt32());
		subItem.setBitmap((MetafileHeaderV2) new BitBltRecordReader().readBitBlt(figureReader));
		subItem.setHeight(figureReader.readUInt32());
		subItem.setColorSpace(figureReader.readUInt32());
		long remaining = (long) figure[0].getSize() - 8 - (layout.getPosition() - payloadStart);
		if ((subItem.getColorSpace() & 0xffffffffL) > remaining) {
			throw new IllegalStateException("Data size exceeds the record size.");
		}
		if ((subItem.getColorSpace() & 0xffffffffL) > 0) {
			subItem.setData(figureReader.readBytes((int) subItem.getColorSpace()));
		}
		figure[0] = subItem;
		return true;
	}
}
