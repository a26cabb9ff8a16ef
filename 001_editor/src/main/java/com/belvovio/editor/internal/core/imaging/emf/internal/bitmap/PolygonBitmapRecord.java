/*
 * Reads a bitmap record meant for drawing into a parallelogram and draws it warped. load reads the
 * frame, three corner points, a destination rectangle, a transform, and the same image and mask
 * blocks as the masked record, decoding each after a range check. Last, it maps three corners of
 * the destination rectangle through the transform. renderRecord hands the image, the stored
 * corners and these mapped points to drawImageWarped, so it needs load to have finished.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

public final class PolygonBitmapRecord extends BaseRecord
{
	Rectangle frame;
	/**
	 * Exactly three points, read in order from the record; load fills this array in place.
	 */
	Point[] corners = new Point[3];
	Rectangle dest;
	Point2D[] transformedCorners;

	AffineTransform matrix;
	Color color;
	int usage;
	BmpImage2 bitmap;

	Point maskOrigin;
	int secondUsage;
	BmpImage2 maskBitmap;

	@Override
	public void load(byte[] wmf, int offset, int length) throws EmfException2, IOException
	{
		// start is the record's first byte, 8 bytes before the content offset passed in; the
		// stored DIB offsets are added to it.
		int start = offset - 8;

		frame = BinaryReader2.readRectangle(wmf, offset);
		offset += 16;
		// three corner points
		for (int i = 0; i < 3; i++)
		{
			corners[i] = BinaryReader2.readPoint(wmf, offset);
			offset += 8;
		}
		Point ornulOrigin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;
		Dimension ornulSize = BinaryReader2.readDimension(wmf, offset);
		offset += 8;
		dest = new Rectangle(ornulOrigin, ornulSize);

		matrix = BinaryReader2.readTransform(wmf, offset);
		offset += 24;

		color = BinaryReader2.readColor(wmf, offset);
		offset += 4; // 4 bytes
		usage = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		int dibOffset = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibSize = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibInfoOffset = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibInfoSize = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		maskOrigin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;
		secondUsage = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		int offset1 = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int length1 = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int offset2 = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int length2 = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		int bitsOffset = start + dibOffset;
		int infoOffset = start + dibInfoOffset;

		checkRange(wmf, bitsOffset, dibSize);
		checkRange(wmf, infoOffset, dibInfoSize);

		bitmap = new BmpImage2();
		bitmap.readDibData(wmf, bitsOffset, dibSize, infoOffset, dibInfoSize);

		bitsOffset = start + offset1;
		infoOffset = start + offset2;

		checkRange(wmf, bitsOffset, length1);
		checkRange(wmf, infoOffset, length2);

		maskBitmap = new BmpImage2();
		maskBitmap.readDibData(wmf, bitsOffset, length1, infoOffset, length2);

		// Top-left, top-right and bottom-left of dest, in that order, then transformed in place;
		// e.g. dest 0,0 10x5 and a translation by 3,4 give 3,4, 13,4 and 3,9. This runs only after
		// both images decoded, so a failed range check leaves it null.
		transformedCorners = new Point2D[] { new Point2D.Float(dest.x, dest.y),
				new Point2D.Float(dest.x + dest.width, dest.y), new Point2D.Float(dest.x, dest.y + dest.height) };
		matrix.transform(transformedCorners, 0, transformedCorners, 0, 3);
	}

	/**
	 * Verifies that a block of the given size at the given offset lies
	 * within the buffer.
	 */
	private static void checkRange(byte[] buf, int offset, int size) throws IOException
	{
		// Throws when a block reaches past the end of buf; the subtraction avoids the overflow
		// offset + size could hit.
		if (offset < 0 || size < 0 || offset > buf.length - size)
		{
			throw new IOException("Bitmap data exceeds record bounds");
		}
	}

	@Override
	public int getRecordType()
	{
		return 79;
	}

	@Override
	protected void renderRecord(GraphicsModeController modes, Metafile metafile, int iPlayRecord) throws EmfException2
	{
		modes.drawImageWarped(bitmap.getImage(), corners, transformedCorners);
	}
}
