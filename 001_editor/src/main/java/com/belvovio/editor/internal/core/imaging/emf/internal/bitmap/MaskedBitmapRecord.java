/*
 * Reads a bitmap record that carries both an image and a mask image. load walks the fields in a
 * fixed order, then turns the stored bits and info offsets of each image into buffer indices,
 * checks each range and decodes the image into a BmpImage2, the main bitmap first and the mask
 * second. A range outside the buffer stops load with IOException before that image is decoded, so
 * a bad mask range still leaves the main bitmap loaded.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * 
 * Represents a masked bitmap record.
 */
public final class MaskedBitmapRecord extends BaseRecord
{
	Rectangle frame;
	Rectangle bounds;
	int rop;
	Point origin;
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
		// offset points just past the 8-byte record header, so start is where the record begins;
		// the stored DIB offsets count from there.
		int start = offset - 8;

		frame = BinaryReader2.readRectangle(wmf, offset);
		offset += 16;
		// bounding rectangle in logical units
		Point ornulOrigin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;
		Dimension ornulSize = BinaryReader2.readDimension(wmf, offset);
		offset += 8;
		bounds = new Rectangle(ornulOrigin, ornulSize);

		rop = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		origin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;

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

		// Offset and size of the mask's bits, then of its info block, turned into indices like
		// dibOffset and the others above.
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
	}

	/**
	 * Verifies that a block of the given size at the given offset lies
	 * within the buffer.
	 */
	private static void checkRange(byte[] buf, int offset, int size) throws IOException
	{
		// Same overflow-safe bound test as in the other bitmap records: offset 0 with size 0
		// passes, and a negative offset or size never does.
		if (offset < 0 || size < 0 || offset > buf.length - size)
		{
			throw new IOException("Bitmap data exceeds record bounds");
		}
	}

	@Override
	public int getRecordType()
	{
		return 78;
	}
}
