/*
 * Parses record type 80. Its fixed fields give bounds, a destination point, a source point and
 * size, a transform, then offset and size pairs for a bitmap header and pixel bits stored later in
 * the same record. Both pairs count from the record start, eight bytes before offs, and are
 * range-checked before BmpImage2 decodes them. renderRecord then draws the decoded image at
 * destOrigin, sized by the source size, with no source rectangle.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class SetDibitsToDeviceRecord extends BaseRecord {
	Rectangle bounds;
	Point destOrigin;
	Rectangle destRect;
	AffineTransform transform;
	int colorUsage;
	int startScan;
	int scanCount;
	BmpImage2 dibImage;

	@Override
	public void load(byte[] bytes, int offs, int size) throws EmfException2, IOException {
		// start of the record, before its 8-byte header
		int offset = offs - 8;

		this.bounds = BinaryReader2.readRectangle(bytes, offs);
		offs += 16;
		this.destOrigin = BinaryReader2.readPoint(bytes, offs);
		offs += 8;
		Point srcOrigin = BinaryReader2.readPoint(bytes, offs);
		offs += 8;
		Dimension srcSize = BinaryReader2.readDimension(bytes, offs);
		offs += 8;

		// Only the size of this rectangle is used when drawing; its position is the source point.
		this.destRect = new Rectangle(srcOrigin, srcSize);

		this.transform = BinaryReader2.readTransform(bytes, offs);
		offs += 24;

		int bmiOffset = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		int bmiSize = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		int bmiBitsOffset = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		int bmiBitsSize = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		this.colorUsage = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		this.startScan = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		this.scanCount = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		// Both ranges must pass before any bitmap bytes are read, so a bad offset fails with an
		// IOException instead of reading past the array.
		checkRange(bytes, offset, bmiOffset, bmiSize);
		checkRange(bytes, offset, bmiBitsOffset, bmiBitsSize);

		offs = offset + bmiOffset;
		this.dibImage = new BmpImage2();
		this.dibImage.readDibData(bytes, offs, bmiSize, offset + bmiBitsOffset, bmiBitsSize);
	}

	private static void checkRange(byte[] bytes, int base, int start, int length) throws IOException {
		// Adding in long keeps a large start from wrapping. Base 100 plus start 2147483600 would
		// go negative as an int, but as a long it exceeds the array length and is rejected.
		long from = (long) base + start;
		if (start < 0 || length < 0 || from < 0 || from + length > bytes.length) {
			throw new IOException("Bitmap data lies outside the metafile data");
		}
	}

	@Override
	public int getRecordType() {
		return 80;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		// 13369376 is the SRCCOPY raster operation
		graphics.drawRasterOp(13369376, this.dibImage.getImage(), new Rectangle(this.destOrigin, this.destRect.getSize()), null);
	}
}
