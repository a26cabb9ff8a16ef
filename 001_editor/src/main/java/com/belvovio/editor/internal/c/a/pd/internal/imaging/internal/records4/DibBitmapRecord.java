/*
 * Reads, writes and draws a device-independent-bitmap record made of a 72-byte fixed part followed
 * by the bitmap's header and pixel bytes. read parses the bounds, the destination position, the
 * source rectangle, the header and bits offsets and sizes, the usage, the raster operation and the
 * destination size. It then checks both byte ranges and loads a BitmapImage from them. write lays
 * out the same fixed part and places the header and bits directly after it, and render passes the
 * raster operation, image and both rectangles to the renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class DibBitmapRecord extends Record {

	int usage;
	int rasterOp;
	Rectangle bounds;
	Rectangle destRect;
	Rectangle srcRect;
	BitmapImage bitmap;

	public DibBitmapRecord() {}

	/**
	 * Bounds and destination share the same Rectangle object, and usage stays 0.
	 */
	public DibBitmapRecord(BitmapImage bitmap, Rectangle srcRect, Rectangle destRect) {
		this.bitmap = bitmap;
		this.bounds = destRect;
		this.rasterOp = 0x00CC0020;
		this.srcRect = srcRect;
		this.destRect = destRect;
	}

	@Override
	public void read(byte[] recorddata, int offset, int datasize) throws ImageFormatException, IOException {
		// Stored offsets count from the record start, eight bytes before the payload offset. With
		// offset 8, pos is 0, and a stored bmiOffset of 80 becomes index 80.
		int pos = offset - 8;
		bounds = BinaryIO.readRectangle(recorddata, offset);
		offset += 16;
		Point destPos = BinaryIO.readPoint(recorddata, offset);
		offset += 8;
		srcRect = new Rectangle(BinaryIO.readPoint(recorddata, offset), BinaryIO.readSize(recorddata, offset + 8));
		offset += 16;
		int bmiOffset = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bmiSize = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bitsOffset = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bitsSize = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		usage = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		rasterOp = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		Dimension destSize = BinaryIO.readSize(recorddata, offset);
		offset += 8;
		// The destination rectangle joins the point read after bounds with the size read last.
		destRect = new Rectangle(destPos, destSize);
		bmiOffset += pos;
		bitsOffset += pos;
		if (!isWithin(bmiOffset, bmiSize, recorddata.length) || !isWithin(bitsOffset, bitsSize, recorddata.length)) {
			throw new IOException("Error reading DIB bitmap record");
		}
		bitmap = new BitmapImage();
		bitmap.loadDib(recorddata, bmiOffset, bmiSize, bitsOffset, bitsSize);
	}

	/**
	 * Summing as long keeps a large start plus size from wrapping to a negative int and passing
	 * the limit test.
	 */
	private static boolean isWithin(int start, int size, int limit) {
		return start >= 0 && size >= 0 && (long) start + size <= limit;
	}

	@Override
	public int getRecordType() {
		return 0x00000051;
	}

	@Override
	public int getSize() {
		int bitmapSize = (bitmap != null) ? bitmap.length() : 0;
		// 72 bytes of fixed fields come before the bitmap data.
		return 72 + bitmapSize;
	}

	@Override
	public int write(byte[] recorddata, int offset) {
		int pos = offset - 8;
		BinaryIO.writeRectangle(recorddata, offset, bounds);
		offset += 16;
		BinaryIO.writePoint(recorddata, offset, destRect.getLocation());
		offset += 8;
		BinaryIO.writePoint(recorddata, offset, srcRect.getLocation());
		offset += 8;
		BinaryIO.writeSize(recorddata, offset, srcRect.getSize());
		offset += 8;
		// All four stay zero when there is no bitmap.
		int getbmiOffset = 0;
		int getbmiSize = 0;
		int getbitsOffset = 0;
		int getbitsSize = 0;

		if (bitmap != null) {
			// 80 = 8(header) + 16(bounds) + 8(pos) +  8(pos) + 8(size) + 4*4(offsets+sizes) + 2*4(usage,rasterOp) + 8(size)
			getbmiOffset = 80;
			getbmiSize = bitmap.dibOffset();
			// Pixel bits follow the header with no gap, so their offset is 80 plus the header
			// length.
			getbitsOffset = getbmiOffset + getbmiSize;
			getbitsSize = bitmap.dibLength();
		}
		BinaryIO.writeInt(recorddata, offset, getbmiOffset);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, getbmiSize);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, getbitsOffset);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, getbitsSize);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, usage);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, rasterOp);
		offset += 4;
		BinaryIO.writeSize(recorddata, offset, destRect.getSize());
		offset += 8;
		offset = bitmap.copyTo(recorddata, offset);
		return offset;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
		renderer.drawRasterOperation(this.rasterOp, bitmap.getImage(), destRect, srcRect);
	}

	public BitmapImage getBitmap() {
		return this.bitmap;
	}
}
