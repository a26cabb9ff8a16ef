/*
 * Parses record type 77, a stretched bitmap copy with its own raster operation, and on replay
 * draws the decoded bitmap from srcRect into destRect through that operation. The destination
 * point and size come first. The source point follows the raster operation, and the source size
 * comes only after the bitmap offsets, so the two rectangles are built at different steps. The
 * bitmap header and bits are found by offsets from the record start and are range-checked before
 * decoding.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class StretchBltRecord extends BaseRecord {
	Rectangle bounds;
	Rectangle destRect;
	int rasterOp;
	Rectangle srcRect;
	AffineTransform transform;
	Color bkColor;
	int colorUsage;
	BmpImage2 bitmap;

	@Override
	public void load(byte[] bytes, int offs, int size) throws EmfException2, IOException {
		// start of the record, before its 8-byte header
		int offset = offs - 8;
		this.bounds = BinaryReader2.readRectangle(bytes, offs);
		offs += 16;

		Point srcPoint = BinaryReader2.readPoint(bytes, offs);
		offs += 8;
		Dimension srcSize = BinaryReader2.readDimension(bytes, offs);
		offs += 8;
		// Despite the variable names, this first point and size pair forms the destination
		// rectangle.
		this.destRect = new Rectangle(srcPoint, srcSize);

		this.rasterOp = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		// The same variable now holds the source point, which is paired with the size read after
		// the bitmap fields.
		srcPoint = BinaryReader2.readPoint(bytes, offs);
		offs += 8;

		this.transform = BinaryReader2.readTransform(bytes, offs);
		offs += 24;

		this.bkColor = BinaryReader2.readColor(bytes, offs);
		offs += 4;

		this.colorUsage = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		int bmiOffset = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		int bmiSize = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		int bmiBitsOffset = BinaryReader2.readInt(bytes, offs);
		offs += 4;
		int bmiBitsSize = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		srcSize = BinaryReader2.readDimension(bytes, offs);
		offs += 8;

		this.srcRect = new Rectangle(srcPoint, srcSize);

		checkRange(bytes, offset, bmiOffset, bmiSize);
		checkRange(bytes, offset, bmiBitsOffset, bmiBitsSize);

		offs = offset + bmiOffset;
		this.bitmap = new BmpImage2();
		this.bitmap.readDibData(bytes, offs, bmiSize, offset + bmiBitsOffset, bmiBitsSize);
	}

	private static void checkRange(byte[] bytes, int base, int start, int length) throws IOException {
		long from = (long) base + start;
		// A range that ends exactly at the array end passes. With array length 200, base 40, start
		// 100 and size 60, the end is 200 and is accepted; size 61 is rejected.
		if (start < 0 || length < 0 || from < 0 || from + length > bytes.length) {
			throw new IOException("Bitmap data lies outside the metafile data");
		}
	}

	@Override
	public int getRecordType() {
		return 77;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		graphics.drawRasterOp(this.rasterOp, this.bitmap.getImage(), this.destRect, this.srcRect);
	}
}
