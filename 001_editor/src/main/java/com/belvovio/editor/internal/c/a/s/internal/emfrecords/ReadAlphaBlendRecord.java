/*
 * Decodes one metafile record body into a BitBltRecord that wraps the holder's current record.
 * Fields are read strictly in stream order: a rectangle, four integers, a brush colour, two
 * integers, a transform, a second brush colour and seven 32-bit values. The last step passes the
 * record's start offset, its size and five of those values to ObjectDataReader, which reads any
 * trailing object data. The offset arithmetic assumes the stream sits just past the 8-byte header
 * when read is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadAlphaBlendRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		// start of the record, before its 8-byte type and size header
		long offset = stream.getPosition() - 8;

		BinaryReader2 reader = new BinaryReader2(stream);

		// The wrapper is built from record[0] and is written back into the holder only after every
		// field has been read, so an exception partway through leaves the holder unchanged.
		BitBltRecord bitBltRecord = new BitBltRecord(record[0]);

		bitBltRecord.setBitmap(new RectangleRecordReader().readRectangle(reader));

		bitBltRecord.setDestX(reader.readInt32());
		bitBltRecord.setDestY(reader.readInt32());
		bitBltRecord.setWidth(reader.readInt32());
		bitBltRecord.setHeight(reader.readInt32());

		bitBltRecord.setSource((RgbQuad) new BrushRecordReader().readBrush(reader));

		bitBltRecord.setSrcX(reader.readInt32());
		bitBltRecord.setSrcY(reader.readInt32());

		bitBltRecord.setXform((TransformMatrix) new ExtPenReader().read(reader));
		bitBltRecord.setBrush((RgbQuad) new BrushRecordReader().readBrush(reader));

		// Masking keeps the value in 0..4294967295, so bits 0xFFFFFFFF give 4294967295, not -1.
		bitBltRecord.setColorRef(reader.readUInt32() & 0xFFFFFFFFL);

		bitBltRecord.setUsage(reader.readUInt32());

		bitBltRecord.setBkColor(reader.readUInt32());

		bitBltRecord.setRop(reader.readUInt32());

		bitBltRecord.setMode(reader.readUInt32());

		bitBltRecord.setTextAlign(reader.readInt32());

		bitBltRecord.setFlags(reader.readInt32());

		// This must run after the usage, background colour, raster op and mode setters, because it
		// reads them back through getters. Only the low 16 bits of the colour reference are
		// passed: 0x00120034 gives 0x34.
		bitBltRecord.setMask(new ObjectDataReader(offset, bitBltRecord.getSize(), bitBltRecord.getUsage(),
				bitBltRecord.getBkColor(), bitBltRecord.getRop(), bitBltRecord.getMode(), (int) (bitBltRecord.getColorRef() & 0x0000FFFFL)).readObjectIfPresent(reader));

		record[0] = bitBltRecord;

		return true;
	}
}
