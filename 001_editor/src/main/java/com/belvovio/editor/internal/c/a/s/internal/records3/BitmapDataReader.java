/*
 * Reads a bitmap header of width, height, stride, pixel format and a type word, then parses the
 * body by that type. Type 0 hands the stream to PixelDataReader, and type 1 takes every byte up to
 * the end of the stream as compressed data. Any other type raises WmfStructureException.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.enums.EmfBitmapType;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompressedImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BitmapDataReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		BitmapData2 record = new BitmapData2();
		record.setWidth(reader.readInt32());
		record.setHeight(reader.readInt32());
		record.setStride(reader.readInt32());
		record.setPixelFormat(reader.readUInt32() & 0xffffffffL);
		// The mask keeps the type in the unsigned 32-bit range before it is stored.
		record.setType(reader.readUInt32() & 0xffffffffL);
		long startPosition = reader.getBaseStream().getPosition();
		ImageRecord data;
		// The int cast maps values of 0x80000000 and above to negative numbers, and these fall
		// through to the default branch.
		switch ((int) record.getType()) {
			case 0:
				// The pixel reader is built with this record, so it receives the width, height,
				// stride and pixel format that were read above.
				data = (ImageData2) new PixelDataReader(record).read(reader);
				break;
			case 1:
				// Type 1 has no length field. It takes the rest of the stream, so it has to be the
				// last thing read from this stream.
				data = (CompressedImage) new RemainingBytesReader().read(reader);
				break;
			default:
				throw new WmfStructureException(
						StringHelper.concat("Unknown bitmap data type: ", EnumFormatter.getName(EmfBitmapType.class, record.getType())));
		}

		record.setData(data);
		return record;
	}
}
