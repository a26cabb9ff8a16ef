/*
 * Parses a large record into an EmfStretchDibRecord. It reads a bounds rectangle, three points,
 * four integers, a transform, a brush colour and twelve 32-bit values, then makes two calls to
 * ObjectDataReader. Each call gets the record's start offset and size, four of the earlier values
 * and the low 16 bits of a fifth; the results become the matrix start and end. Every read consumes
 * the stream in order, so moving any line changes which bytes each field receives. The offset
 * arithmetic assumes the stream sits just past the 8-byte header.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfStretchDibRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadPolyBezierRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		// start of the record, before its 8-byte type and size header
		long offset = stream.getPosition() - 8;

		BinaryReader2 reader = new BinaryReader2(stream);

		EmfStretchDibRecord emfStretchDIBrecord = new EmfStretchDibRecord(record[0]);

		emfStretchDIBrecord.setBounds(new RectangleRecordReader().readRectangle(reader));

		// The array holds exactly three points, which the next three reads fill in order.
		emfStretchDIBrecord.setPoints(new Point2[3]);
		emfStretchDIBrecord.getPoints()[0] = (Point2) new PointRecordReader().readPoint(reader);
		emfStretchDIBrecord.getPoints()[1] = (Point2) new PointRecordReader().readPoint(reader);
		emfStretchDIBrecord.getPoints()[2] = (Point2) new PointRecordReader().readPoint(reader);

		emfStretchDIBrecord.setPolygonCount(reader.readInt32());
		emfStretchDIBrecord.setSrcWidth(reader.readInt32());
		emfStretchDIBrecord.setSrcHeight(reader.readInt32());
		emfStretchDIBrecord.setDestWidth(reader.readInt32());

		emfStretchDIBrecord.setBrush((TransformMatrix) new ExtPenReader().read(reader));
		emfStretchDIBrecord.setColor((RgbQuad) new BrushRecordReader().readBrush(reader));

		// Left and srcY are the only values here masked to 0..4294967295; each later gives its low
		// 16 bits to an ObjectDataReader.
		emfStretchDIBrecord.setLeft(reader.readUInt32() & 0xFFFFFFFFL);
		emfStretchDIBrecord.setTop(reader.readUInt32());
		emfStretchDIBrecord.setRight(reader.readUInt32());
		emfStretchDIBrecord.setBottom(reader.readUInt32());

		emfStretchDIBrecord.setDestX(reader.readUInt32());
		emfStretchDIBrecord.setDestY(reader.readInt32());

		emfStretchDIBrecord.setSrcX(reader.readInt32());
		emfStretchDIBrecord.setSrcY(reader.readUInt32() & 0xFFFFFFFFL);

		emfStretchDIBrecord.setBmiOffset(reader.readUInt32());
		emfStretchDIBrecord.setBmiSize(reader.readUInt32());
		emfStretchDIBrecord.setBitsOffset(reader.readUInt32());
		emfStretchDIBrecord.setBitsSize(reader.readUInt32());

		// Uses top, right, bottom and destX, plus the low 16 bits of left: a left of 0x00010200
		// passes 0x0200 (512).
		emfStretchDIBrecord.setMatrixStart(new ObjectDataReader(
			offset,
			emfStretchDIBrecord.getSize(),
			emfStretchDIBrecord.getTop(),
			emfStretchDIBrecord.getRight(),
			emfStretchDIBrecord.getBottom(),
			emfStretchDIBrecord.getDestX(), (int) (emfStretchDIBrecord.getLeft() & 0x0000FFFFL)).readObjectIfPresent(reader));

		// This runs second on the same reader, so it starts wherever the first call left the
		// stream. It uses the bitmap-info and bits offsets and sizes, plus the low 16 bits of
		// srcY.
		emfStretchDIBrecord.setMatrixEnd(new ObjectDataReader(
			offset,
			emfStretchDIBrecord.getSize(),
			emfStretchDIBrecord.getBmiOffset(),
			emfStretchDIBrecord.getBmiSize(),
			emfStretchDIBrecord.getBitsOffset(),
			emfStretchDIBrecord.getBitsSize(), (int) (emfStretchDIBrecord.getSrcY() & 0x0000FFFFL)).readObjectIfPresent(reader));

		record[0] = emfStretchDIBrecord;

		return true;


	}
}
