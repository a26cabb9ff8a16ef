/*
 * Parses a record into a StyleRecord. It reads a bounds rectangle, four integers and a raster
 * operation that must pass UnsignedConverter.tryConvert, then two more integers, a transform, a
 * brush colour and seven 32-bit values, and finally optional object data from ObjectDataReader. If
 * the conversion fails, a message is logged and false is returned before any later bytes are read,
 * leaving the holder unchanged. The offset arithmetic assumes the stream sits just past the 8-byte
 * header.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.converters.UnsignedConverter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StyleRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadStretchBltRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		// start of the record, before its 8-byte type and size header
		long offset = stream.getPosition() - 8;

		BinaryReader2 reader = new BinaryReader2(stream);
		StyleRecord style = new StyleRecord(record[0]);

		style.setBounds(new RectangleRecordReader().readRectangle(reader));
		style.setLineWidth(reader.readInt32());
		style.setLineStyle(reader.readInt32());
		style.setStartCap(reader.readInt32());
		style.setEndCap(reader.readInt32());
		long rasterOperation = reader.readUInt32();
		// This one-element array is the out parameter that tryConvert fills.
		long[] converted = {0L};

		if (!UnsignedConverter.tryConvert(converted, rasterOperation))
		{
			Debug2.write("Invalid RasterOperation value for EmfStretchBlt");
			return false;
		}

		// The record stores the converted value, not the raw value that was read.
		style.setOffset17(converted[0]);
		style.setOrder(reader.readInt32());
		style.setIndex(reader.readInt32());

		style.setBrush((TransformMatrix) new ExtPenReader().read(reader));
		style.setPen((RgbQuad) new BrushRecordReader().readBrush(reader));

		// ExtentX is masked into 0..4294967295, and only its low 16 bits reach ObjectDataReader
		// below.
		style.setExtentX(reader.readUInt32() & 0xFFFFFFFFL);
		style.setExtentY(reader.readUInt32());
		style.setOriginX(reader.readUInt32());
		style.setOriginY(reader.readUInt32());

		style.setTimestamp(reader.readUInt32());

		style.setAlignment(reader.readInt32());
		style.setRotation(reader.readInt32());

		// This needs extentY, originX, originY and timestamp already set, since it reads them back
		// through getters. An extentX of 0x00030010 passes 0x0010 (16).
		style.setFill(new ObjectDataReader(offset, style.getSize(), style.getExtentY(), style.getOriginX(), style.getOriginY(), style.getTimestamp(), (int) (style.getExtentX() & 0x0000FFFFL)).readObjectIfPresent(reader));

		record[0] = style;

		return true;
	}
}
