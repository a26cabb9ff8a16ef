/*
 * Parses record type 81 and on replay draws the decoded bitmap from srcRect into destRect with the
 * stored raster operation. The destination point is read early, but its size comes only at the end
 * of the fixed fields, after the bitmap offsets, colour usage and raster operation. The bitmap
 * header and bits lie at offsets counted from the record start, eight bytes before offs, and are
 * range-checked before BmpImage2 decodes them.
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
import java.io.IOException;

public final class StretchDibitsRecord extends BaseRecord {
	Rectangle bounds;
	Rectangle destRect;
	Rectangle srcRect;
	int colorUsage;
	int rasterOp;
	BmpImage2 image;

	@Override
	public void load(byte[] bytes, int offs, int size) throws EmfException2, IOException {
		// start of the record, before its 8-byte header
		int offset = offs - 8;
		
		this.bounds = BinaryReader2.readRectangle(bytes, offs);
		offs += 16;

		// Kept until the destination size is read further on, since the two together make up
		// destRect.
		Point destPoint = BinaryReader2.readPoint(bytes, offs);
		offs += 8;
		Point srcPoint = BinaryReader2.readPoint(bytes, offs);
		offs += 8;
		Dimension srcSize = BinaryReader2.readDimension(bytes, offs);
		offs += 8;

		this.srcRect = new Rectangle(srcPoint, srcSize);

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
		this.rasterOp = BinaryReader2.readInt(bytes, offs);
		offs += 4;

		Dimension destSize = BinaryReader2.readDimension(bytes, offs);
		offs += 8;

		this.destRect = new Rectangle(destPoint, destSize);

		// A negative offset or size, a start index below zero, or a range past the array end each
		// raise IOException here.
		checkRange(bytes, offset, bmiOffset, bmiSize);
		checkRange(bytes, offset, bmiBitsOffset, bmiBitsSize);

		// Header and bits are both located as the record start plus their offset, so each is an
		// absolute index into bytes.
		offs = offset + bmiOffset;
		this.image = new BmpImage2();
		this.image.readDibData(bytes, offs, bmiSize, offset + bmiBitsOffset, bmiBitsSize);
	}

	private static void checkRange(byte[] bytes, int base, int start, int length) throws IOException {
		long from = (long) base + start;
		if (start < 0 || length < 0 || from < 0 || from + length > bytes.length) {
			throw new IOException("Bitmap data lies outside the metafile data");
		}
	}

	@Override
	public int getRecordType() {
		return 81;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		graphics.drawRasterOp(this.rasterOp, this.image.getImage(), this.destRect, this.srcRect);
	}
}
